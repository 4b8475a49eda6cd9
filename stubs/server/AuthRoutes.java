// Stand-in backend routes of sign-in, sign-up and passwords (v3/account/*, v4/rewards/create), for
// StubBackend. Accounts are the server's members (AccountRoutes.Members); errors come back the way the
// account API answers them: HTTP 200 with the Cognito error code in MessageData, HTTP 428 for a password
// challenge, HTTP 409 for an e-mail already taken at rewards sign-up. A code it e-mails (sign-up, password
// reset) is printed as "Stub mail to <e-mail>: your code is <code>", where a user reads it.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import stubs.server.AccountRoutes.Member;

public final class AuthRoutes {
    /** The sign-in routes' view of the server's members (AccountRoutes.Members, one record each). */
    public static final class Accounts {
        AccountRoutes.Members members;
        private final AtomicInteger next = new AtomicInteger(100001);

        public Member get(String email) { return email == null ? null : members.byEmail(email.trim()); }

        /** Adds an account as an earlier sign-up would have left it. */
        public Member add(String email, String password, String firstName, String lastName, boolean confirmed) {
            Member account = members.add(new Member(email.trim().toLowerCase(), password, firstName, lastName));
            account.confirmed = confirmed;
            return account;
        }

        String newCode(Member account) {
            // Codes come from a counter that starts at 100001 and goes up by one for each code, so
            // they are predictable and none of them expires until it is used or replaced. A
            // counter value of 1000000 gives "000000", because the modulo keeps six digits.
            account.code = String.format("%06d", next.getAndIncrement() % 1000000);
            System.out.println("Stub mail to " + account.email + ": your code is " + account.code);
            return account.code;
        }

        /** A session's api token: the member's own, which every route of the server knows. */
        String newToken(Member account) {
            // Every sign-in, challenge completion and Google exchange for a member returns this
            // same stored token. No new session token is issued.
            return account.token;
        }
    }

    private AuthRoutes() {}

    public static void install(StubBackend backend) {
        Accounts accounts = backend.state(Accounts.class);
        accounts.members = backend.state(AccountRoutes.Members.class);

        backend.route("POST", "/v3/account/login", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Member account = accounts.get(string(body, "Email"));
            if (account == null) return error("UserNotFoundException", "User does not exist.");
            if (!account.password.equals(string(body, "Password"))) return error("NotAuthorizedException", "Incorrect username or password.");
            if (!account.confirmed) return error("UserNotConfirmedException", "User is not confirmed.");
            // The ChallengeEnabled marker arrives as is from a bare client, and from the app's signing
            // interceptor as the bot-manager sensor header it is swapped for.
            boolean challengeEnabled = "true".equalsIgnoreCase(request.header("ChallengeEnabled")) || request.header("X-acf-sensor-data") != null;
            if (account.newPasswordRequired && challengeEnabled) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("ChallengeName", "NEW_PASSWORD_REQUIRED");
                return StubBackend.Response.json(428, envelope(428, value, null, null));
            }
            return ok(login(accounts, account));
        });

        backend.route("POST", "/v3/account/completepasswordchallenge", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Member account = accounts.get(string(body, "UserName"));
            if (account == null) return error("UserNotFoundException", "User does not exist.");
            if (!account.password.equals(string(body, "OldPassword"))) return error("NotAuthorizedException", "Incorrect username or password.");
            account.password = string(body, "NewPassword");
            account.newPasswordRequired = false;
            return ok(login(accounts, account));
        });

        backend.route("POST", "/v3/account/token", request -> {
            // The Google ID token is a JWT whose payload carries the Google account's e-mail and name; a
            // new e-mail gets an account under that name.
            JsonObject body = request.json().getAsJsonObject();
            String token = string(body, "Token");
            if (token == null || token.isEmpty() || !"google".equals(string(body, "Provider"))) {
                return error("NotAuthorizedException", "Invalid identity token.");
            }
            // Only the middle segment of the JWT is Base64url-decoded and parsed. The Google ID
            // token's signature, audience and expiry are not checked here, so any well-formed
            // token with an email claim signs that e-mail in.
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            Member account = accounts.get(string(claims, "email"));
            // A Google e-mail with no account gets a confirmed member with a random UUID password.
            // That member cannot sign in by password until a reset sets one.
            if (account == null) account = accounts.add(string(claims, "email"), UUID.randomUUID().toString(),
                    Objects.toString(string(claims, "given_name"), ""), Objects.toString(string(claims, "family_name"), ""), true);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("Token", accounts.newToken(account));
            return ok(value);
        });

        backend.route("POST", "/v4/rewards/create", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = string(body, "Email");
            Member account = accounts.get(email);
            if (account != null && account.confirmed) return taken();
            if (account == null) account = accounts.add(email, "", string(body, "FirstName"), string(body, "LastName"), false);
            account.birthDate = Objects.toString(string(body, "Birthday"), "");
            account.cellPhone = AccountRoutes.digits(string(body, "PhoneNumber"));
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("Email", account.email);
            value.put("FirstName", account.firstName);
            value.put("LastName", account.lastName);
            value.put("RewardsMemberNumber", account.number);
            return ok(value);
        });

        backend.route("POST", "/v3/account/signup", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = string(body, "Email");
            String password = string(body, "Password");
            Member account = accounts.get(email);
            if (account != null && account.confirmed) return error("UsernameExistsException", "An account with the given email already exists.");
            if (password == null || password.length() < 8) return error("InvalidPasswordException", "Password did not conform with policy.");
            if (account == null) account = accounts.add(email, password, "", "", false);
            account.password = password;
            account.firstName = string(body, "FirstName");
            account.lastName = string(body, "LastName");
            accounts.newCode(account);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("CleansedUserName", account.email);
            value.put("IsUserConfirmed", false);
            return ok(value);
        });

        backend.route("POST", "/v3/account/confirmregistration", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Member account = accounts.get(string(body, "UserName"));
            if (account == null) return error("UserNotFoundException", "User does not exist.");
            if (account.code == null || !account.code.equals(string(body, "VerificationCode"))) {
                return error("CodeMismatchException", "Invalid verification code provided, please try again.");
            }
            account.confirmed = true;
            account.code = null;
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("CleansedUserName", account.email);
            value.put("IsUserConfirmed", true);
            return ok(value);
        });

        backend.route("POST", "/v3/account/resendverificationcode", request -> {
            Member account = accounts.get(string(request.json().getAsJsonObject(), "UserName"));
            if (account == null) return error("UserNotFoundException", "User does not exist.");
            accounts.newCode(account);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("CleansedUserName", account.email);
            value.put("IsUserConfirmed", account.confirmed);
            return ok(value);
        });

        backend.route("GET", "/v3/account/ForgotPassword", request -> {
            Member account = accounts.get(request.query("username"));
            Map<String, Object> value = new LinkedHashMap<>();
            if (account == null) {
                value.put("ErrorCode", "UserNotFoundException");
                value.put("ErrorMessage", "Username/client id combination not found.");
                value.put("Success", false);
                return StubBackend.Response.json(envelope(400, value, "UserNotFoundException", "Username/client id combination not found."));
            }
            accounts.newCode(account);
            value.put("Success", true);
            return ok(value);
        });

        backend.route("POST", "/v3/account/confirmpassword", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Member account = accounts.get(string(body, "UserName"));
            if (account == null) return error("UserNotFoundException", "User does not exist.");
            if (account.code == null || !account.code.equals(string(body, "ConfirmationCode"))) {
                return error("CodeMismatchException", "Invalid verification code provided, please try again.");
            }
            String password = string(body, "Password");
            if (password == null || password.length() < 8) return error("InvalidPasswordException", "Password did not conform with policy.");
            account.password = password;
            account.code = null;
            account.confirmed = true;
            account.newPasswordRequired = false;
            return ok(new LinkedHashMap<>());
        });
    }

    private static Map<String, Object> login(Accounts accounts, Member account) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("Token", accounts.newToken(account));
        return value;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, Object> envelope(int status, Object value, String errorCode, String errorMessage) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        if (errorCode != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ErrorCode", errorCode);
            data.put("ErrorMessage", errorMessage);
            body.put("Message", errorMessage);
            body.put("MessageData", data);
        }
        body.put("Value", value);
        return body;
    }

    private static StubBackend.Response ok(Object value) {
        return StubBackend.Response.json(envelope(200, value, null, null));
    }

    /** A taken e-mail at rewards sign-up: HTTP 409 Conflict, with the account API's MessageCode 1001. */
    private static StubBackend.Response taken() {
        Map<String, Object> body = envelope(409, new LinkedHashMap<>(), "UsernameExistsException", "An account with the given email already exists.");
        body.put("MessageCode", 1001);
        return StubBackend.Response.json(409, body);
    }

    private static StubBackend.Response error(String errorCode, String errorMessage) {
        return StubBackend.Response.json(envelope(400, new LinkedHashMap<>(), errorCode, errorMessage));
    }
}
