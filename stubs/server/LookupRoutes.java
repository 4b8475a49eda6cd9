// Stand-in backend routes of the email-lookup sign-in chain (v3/rewards/search/*, v3/rewards/create,
// v3/rewards/register on the app's base URL), for StubBackend. The accounts are AccountRoutes'
// members; which of them are locked or still have to verify their email is kept in Lookups.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LookupRoutes {
    /** MessageCode of a lookup refused because the account is locked. */
    public static final int ACCOUNT_LOCKED = 1009;

    /** Emails (lower case) of locked accounts and of accounts whose email is not verified yet. */
    public static final class Lookups {
        public final Set<String> locked = ConcurrentHashMap.newKeySet();
        public final Set<String> unverified = ConcurrentHashMap.newKeySet();
    }

    private LookupRoutes() {}

    public static void install(StubBackend backend) {
        AccountRoutes.Members members = backend.state(AccountRoutes.Members.class);
        Lookups lookups = backend.state(Lookups.class);

        // The next step for an email: sign in, create an account (or register, before registering),
        // verify the email, or call support when several accounts share it.
        backend.route("POST", "/v3/rewards/search/email", request ->
                searchEmail(members, lookups, string(request.json().getAsJsonObject(), "Email"), "Create"));
        backend.route("POST", "/v3/rewards/search/preregister", request ->
                searchEmail(members, lookups, string(request.json().getAsJsonObject(), "Email"), "Register"));

        // A member by number and last name: none, sign in, or register online (with an email first
        // when none is on file).
        backend.route("POST", "/v3/rewards/search/rewards", request -> {
            JsonObject body = request.json().getAsJsonObject();
            AccountRoutes.Member m = byNumber(members, string(body, "RewardsMemberNumber"), string(body, "LastName"));
            if (m == null) return found("None", null, null);
            if (empty(m.email)) return found("RegisterWithEmail", m.email, m);
            return found(empty(m.password) ? "Register" : "Login", m.email, m);
        });

        backend.route("POST", "/v3/rewards/create", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = string(body, "Email");
            if (members.byEmail(email) != null) return failure(409, 1007, "An account with this email already exists.");
            if (empty(string(body, "Password")) || !string(body, "Password").equals(string(body, "ConfirmPassword"))) {
                return failure(422, 1006, "The passwords do not match.");
            }
            return completed(members.add(new AccountRoutes.Member(email, string(body, "Password"), string(body, "FirstName"), string(body, "LastName"))));
        });

        backend.route("POST", "/v3/rewards/register", request -> {
            JsonObject body = request.json().getAsJsonObject();
            AccountRoutes.Member m = byNumber(members, string(body, "RewardsMemberNumber"), string(body, "LastNameOnRecord"));
            if (m == null) return failure(404, 1005, "Member not found.");
            m.email = string(body, "Email");
            m.password = string(body, "Password");
            m.firstName = string(body, "FirstName");
            m.lastName = string(body, "LastName");
            return completed(m);
        });
    }

    private static StubBackend.Response searchEmail(AccountRoutes.Members members, Lookups lookups, String email, String notFound) {
        String key = email == null ? "" : email.trim().toLowerCase(Locale.US);
        if (lookups.locked.contains(key)) return failure(403, ACCOUNT_LOCKED, "This account is locked.");
        if (lookups.unverified.contains(key)) return found("Confirm", email, null);
        List<AccountRoutes.Member> matches = new ArrayList<>();
        for (AccountRoutes.Member m : members.all) if (m.email != null && m.email.equalsIgnoreCase(key)) matches.add(m);
        if (matches.size() > 1) return found("CustomerSupport", email, null);
        return matches.isEmpty() ? found(notFound, email, null) : found("Login", matches.get(0).email, matches.get(0));
    }

    private static AccountRoutes.Member byNumber(AccountRoutes.Members members, String number, String lastName) {
        for (AccountRoutes.Member m : members.all) {
            if (m.number.equals(number) && m.lastName.equalsIgnoreCase(lastName)) return m;
        }
        return null;
    }

    private static StubBackend.Response found(String action, String email, AccountRoutes.Member m) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("Action", action);
        value.put("Email", email);
        if (m != null) {
            value.put("RewardsMemberNumber", m.number);
            value.put("FirstName", m.firstName);
            value.put("LastName", m.lastName);
        }
        return envelope(200, value, null, null);
    }

    /** A finished create or register: the member's token in api-user-token, the member in Value. */
    private static StubBackend.Response completed(AccountRoutes.Member m) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("Email", m.email);
        value.put("FirstName", m.firstName);
        value.put("LastName", m.lastName);
        value.put("RewardsNumber", m.number);
        return envelope(200, value, null, null).header("api-user-token", m.token);
    }

    private static StubBackend.Response failure(int status, int code, String message) {
        return envelope(status, null, code, message);
    }

    private static StubBackend.Response envelope(int status, Object value, Integer messageCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        body.put("MessageCode", messageCode);
        body.put("Message", message);
        body.put("Value", value);
        return StubBackend.Response.json(status, body);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
