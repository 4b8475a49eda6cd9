/*
 * Connected state with no data, used through its single shared INSTANCE.
 */
package app.state;

public final class Connected extends ConnectionState {
    public static final Connected INSTANCE = new Connected();
}
