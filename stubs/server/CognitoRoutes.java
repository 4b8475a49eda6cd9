// Stand-in for the AWS Cognito user pool the middle-era sign-in screens use (through the
// AWSMobileClient stand-in), for StubBackend: POST /cognito/<action> with a JSON body. Users are the
// backend's members (AccountRoutes.Members; the id token is the member's api token); the pool keeps
// which of them still have to confirm their e-mail and the codes it "e-mailed". Errors are answered
// as Cognito answers them: HTTP 400 with {"__type": <exception name>, "message"}.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CognitoRoutes {
    /** The user pool's own state, by lower-case e-mail. */
    public static final class Pool {
        public final Set<String> unconfirmed = ConcurrentHashMap.newKeySet();
        /** The code last e-mailed to confirm the account or to reset its password. */
        public final Map<String, String> codes = new ConcurrentHashMap<>();
        private final AtomicInteger next = new AtomicInteger(482913);

        String newCode(String email) {
            // Each code is the counter raised by 7919, modulo 1000000, so the first one is 490832
            // (482913 + 7919) and the sequence is predictable. Cognito e-mails codes that expire,
            // but these only print and stay valid until used or replaced.
            String code = String.format("%06d", next.addAndGet(7919) % 1000000);
            codes.put(email, code);
            System.out.println("Stub mail to " + email + ": your code is " + code);
            return code;
        }
    }

    private CognitoRoutes() {}

    public static void install(StubBackend backend) {
        Pool pool = backend.state(Pool.class);
        AccountRoutes.Members members = backend.state(AccountRoutes.Members.class);

        backend.route("POST", "/cognito/signIn", request -> {
            JsonObject body = request.json().getAsJsonObject();
            AccountRoutes.Member member = members.byEmail(string(body, "Username"));
            if (member == null) return error("UserNotFoundException", "User does not exist.");
            if (!member.password.equals(string(body, "Password"))) return error("NotAuthorizedException", "Incorrect username or password.");
            if (pool.unconfirmed.contains(key(member.email))) return error("UserNotConfirmedException", "User is not confirmed.");
            Map<String, Object> answer = new LinkedHashMap<>();
            // Cognito's own sign-in answer nests IdToken, AccessToken and RefreshToken in an
            // AuthenticationResult. This stub returns only a top-level IdToken, which is the
            // member's fixed api token.
            answer.put("IdToken", member.token);
            return StubBackend.Response.json(answer);
        });

        backend.route("POST", "/cognito/signUp", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = key(string(body, "Username"));
            String password = string(body, "Password");
            AccountRoutes.Member member = members.byEmail(email);
            // A member that rewards sign-up (v4/rewards/create) made and nobody confirmed yet signs up here.
            if (member != null && member.confirmed && !pool.unconfirmed.contains(email)) return error("UsernameExistsException", "An account with the given email already exists.");
            if (password == null || password.length() < 6) return error("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
            JsonObject attributes = body.getAsJsonObject("UserAttributes");
            if (member == null) member = members.add(new AccountRoutes.Member(email, password, string(attributes, "given_name"), string(attributes, "family_name")));
            member.password = password;
            pool.unconfirmed.add(email);
            pool.newCode(email);
            Map<String, Object> answer = new LinkedHashMap<>();
            // Cognito's SignUp answer also carries UserSub and CodeDeliveryDetails, but this stub
            // answers with UserConfirmed alone.
            answer.put("UserConfirmed", false);
            return StubBackend.Response.json(answer);
        });

        backend.route("POST", "/cognito/confirmSignUp", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = key(string(body, "Username"));
            if (members.byEmail(email) == null) return error("UserNotFoundException", "Username/client id combination not found.");
            if (!pool.unconfirmed.contains(email)) return error("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
            if (!string(body, "ConfirmationCode").equals(pool.codes.get(email))) return error("CodeMismatchException", "Invalid verification code provided, please try again.");
            pool.unconfirmed.remove(email);
            pool.codes.remove(email);
            members.byEmail(email).confirmed = true;
            return StubBackend.Response.json(new LinkedHashMap<>());
        });

        backend.route("POST", "/cognito/resendConfirmationCode", request -> {
            String email = key(string(request.json().getAsJsonObject(), "Username"));
            if (members.byEmail(email) == null) return error("UserNotFoundException", "Username/client id combination not found.");
            if (!pool.unconfirmed.contains(email)) return error("InvalidParameterException", "User is already confirmed.");
            pool.newCode(email);
            return StubBackend.Response.json(new LinkedHashMap<>());
        });

        backend.route("POST", "/cognito/forgotPassword", request -> {
            String email = key(string(request.json().getAsJsonObject(), "Username"));
            if (members.byEmail(email) == null) return error("UserNotFoundException", "Username/client id combination not found.");
            if (pool.unconfirmed.contains(email)) return error("InvalidParameterException", "Cannot reset password for the user as there is no registered/verified email or phone_number");
            pool.newCode(email);
            return StubBackend.Response.json(new LinkedHashMap<>());
        });

        backend.route("POST", "/cognito/confirmForgotPassword", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String email = key(string(body, "Username"));
            AccountRoutes.Member member = members.byEmail(email);
            if (member == null) return error("UserNotFoundException", "Username/client id combination not found.");
            if (!String.valueOf(string(body, "ConfirmationCode")).equals(pool.codes.get(email))) return error("CodeMismatchException", "Invalid verification code provided, please try again.");
            String password = string(body, "Password");
            if (password == null || password.length() < 6) return error("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
            member.password = password;
            pool.codes.remove(email);
            return StubBackend.Response.json(new LinkedHashMap<>());
        });
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static String string(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static StubBackend.Response error(String type, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("__type", type);
        body.put("message", message);
        return StubBackend.Response.json(400, body);
    }
}
