package auth.options;

import com.google.android.gms.common.api.Scope;

import keys.ClientKey;

public abstract class AuthScopes {
    public static final ClientKey SCOPE_KEY = new ClientKey(10);

    static {
        // The created scopes are not stored anywhere in this class.
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
