/*
 * Process-wide static holders for settings, a session object and a cache built with argument 5.
 */
package app.assurance2;

import app.consent2.ConsentDataHandler;

public final class SharedState {

    public static final SharedState instance = new SharedState();

    public static Settings2 settings;
    public static ConstantDecoder session;

    public static final ConsentDataHandler cache = new ConsentDataHandler(5);
}
