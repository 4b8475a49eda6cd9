/*
 * Holds one shared ClientKey and builds "profile" and "email" Scope objects when the class loads.
 */
package auth.options;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.api.Api.ClientKey;

public abstract class AuthScopes {
    public static final ClientKey SCOPE_KEY = new ClientKey();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
