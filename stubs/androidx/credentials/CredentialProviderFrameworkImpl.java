// Stand-in for the device's Credential Manager service (Android 14 and later; androidx.credentials
// reaches it through this class, and this host has none that answers): a Google sign-in request gets
// a Google ID-token credential for the account named in the preferences "stub_credentials" (key
// google_account: the e-mail, then the account's name if it has one, e.g. "ada@example.com Ada Lovelace").
// Its ID token is a JWT, unsigned, whose payload carries the e-mail and the given and family name, which
// the stub server reads. With no account named the request is cancelled, as when the member closes the
// account picker.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;

public final class CredentialProviderFrameworkImpl implements CredentialProvider {
    public static final String PREFS = "stub_credentials";
    public static final String GOOGLE_ACCOUNT = "google_account";

    public CredentialProviderFrameworkImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String account = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(GOOGLE_ACCOUNT, "");
        if (account.isEmpty()) {
            executor.execute(() -> callback.onError(new GetCredentialCancellationException("No Google account was chosen.")));
            return;
        }
        String[] named = account.split(" ", 3);
        JsonObject claims = new JsonObject();
        claims.addProperty("email", named[0]);
        if (named.length > 1) claims.addProperty("given_name", named[1]);
        if (named.length > 2) claims.addProperty("family_name", named[2]);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        for (CredentialOption option : request.getCredentialOptions()) {
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) {
                GetCredentialResponse response = new GetCredentialResponse(
                        new GoogleIdTokenCredential.Builder().setId(named[0]).setIdToken(idToken).build());
                executor.execute(() -> callback.onResult(response));
                return;
            }
        }
        executor.execute(() -> callback.onError(new NoCredentialException("No credential of the asked type.")));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialNoCreateOptionException("No provider here saves credentials.")));
    }

    /** The Google account is let go: the next request asks again. */
    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
