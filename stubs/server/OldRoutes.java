// Stand-in backend routes of the old app's rewards API (com.seldevik.android.api.API), for StubBackend:
// members with passwords and tokens, profile, points, redeem rules and certificates, sign-up,
// password reset by code, offers, heroes, lookbook, order history, coupons and products.
// Paths are API's paths under "/api/"; requests are checked against the HMAC-SHA256 signature.
package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OldRoutes {
    public static final String APP_ID = "stub-app-id";
    public static final String APP_SECRET = "stub-app-secret";

    /** A rewards member and the data the old API serves for it. */
    public static final class Member {
        public String number, firstName, lastName, email, password, postalCode = "";
        public int points;
        public String memberSince = "2014-03-01T00:00:00", membershipType = "REGL";
        public final Map<String, String> profile = new LinkedHashMap<>();
        public final List<Map<String, Object>> certificates = new ArrayList<>();
        public final List<Map<String, Object>> orders = new ArrayList<>();
    }

    /** The server's state; tests add members and read what changed. */
    public static final class State {
        public final Map<String, Member> members = new ConcurrentHashMap<>();
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        public final Map<String, String> resetCodes = new ConcurrentHashMap<>();
        /** Points needed and dollars given by each certificate level. */
        public final List<int[]> rules = new ArrayList<>(List.of(new int[]{200, 10}, new int[]{400, 20}, new int[]{600, 30}));
        public final List<Map<String, Object>> offers = new ArrayList<>();
        public final List<Map<String, Object>> heroes = new ArrayList<>();
        public final List<Map<String, Object>> lookbook = new ArrayList<>();
        public final Map<String, Map<String, Object>> coupons = new ConcurrentHashMap<>();
        public final Map<String, Map<String, Object>> products = new ConcurrentHashMap<>();
        final AtomicLong next = new AtomicLong(4000000001L);

        public Member addMember(String number, String first, String last, String email, String password, int points) {
            Member m = new Member();
            m.number = number; m.firstName = first; m.lastName = last; m.email = email; m.password = password; m.points = points;
            members.put(number, m);
            return m;
        }

        public Member byEmail(String email) {
            for (Member m : members.values()) if (m.email != null && m.email.equalsIgnoreCase(email)) return m;
            return null;
        }

        String newToken(Member m) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, m.number);
            return token;
        }
    }

    private OldRoutes() {}

    static Map<String, Object> v2(int status, int messageCode, String title, String message, Map<String, String> value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        body.put("MessageCode", messageCode);
        body.put("Title", title);
        body.put("Message", message);
        body.put("Value", value);
        return body;
    }

    /** A v3 reply: {StatusCode, Message, Value{Action, Email, member names}}; a null member is Create. */
    static Map<String, Object> v3(Member m, String email) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("Action", m == null ? "Create" : m.password == null ? "Register" : "Login");
        value.put("Email", m == null || m.email == null ? email : m.email);
        if (m != null) value.putAll(names(m));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", 200);
        body.put("Message", "");
        body.put("Value", value);
        return body;
    }

    static StubBackend.Response fail(int status, int code, String message) {
        return StubBackend.Response.json(status, v2(status, code, "Sorry", message, null));
    }

    static String hash(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HMACSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm()));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** True when api-signature matches the request, signed as API.getHash signs it. */
    static boolean signed(StubBackend.Request r) throws Exception {
        StringBuilder url = new StringBuilder(r.header("host")).append(r.path);
        String sep = "?";
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            url.append(sep).append(URLEncoder.encode(q.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(q.getValue(), StandardCharsets.UTF_8));
            sep = "&";
        }
        String token = r.header("api-user-token") == null ? "" : r.header("api-user-token");
        String type = r.method.equals("GET") ? "CONTENT-TYPE" : r.header("content-type");
        String text = r.method + url + r.body + type + r.header("api-time") + token.toUpperCase(Locale.getDefault());
        return APP_ID.equals(r.header("api-app-id")) && hash(APP_SECRET, text).equals(r.header("api-signature"));
    }

    interface MemberHandler {
        StubBackend.Response handle(StubBackend.Request r, Member m) throws Exception;
    }

    /** A signed request; with needMember, one whose api-user-token belongs to a member. */
    static StubBackend.Handler guard(State s, boolean needMember, MemberHandler h) {
        return r -> {
            if (!signed(r)) return fail(401, 1001, "The request signature is not valid.");
            Member m = null;
            if (needMember) {
                String number = s.tokens.get(r.header("api-user-token") == null ? "" : r.header("api-user-token"));
                m = number == null ? null : s.members.get(number);
                if (m == null) return fail(401, 1001, "Please sign in again.");
            }
            return h.handle(r, m);
        };
    }

    static Map<String, Object> page(List<Map<String, Object>> all, StubBackend.Request r) {
        int per = Math.max(1, parse(r.query("ResultsPerPage"), 10));
        int page = Math.max(1, parse(r.query("PageNumber"), 1));
        int from = Math.min(all.size(), (page - 1) * per), to = Math.min(all.size(), from + per);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Count", to - from);
        body.put("Items", new ArrayList<>(all.subList(from, to)));
        body.put("IsLastPage", to >= all.size());
        body.put("Page", page);
        return body;
    }

    static int parse(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (Exception e) { return dflt; }
    }

    static Map<String, Object> profile(Member m) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("FirstName", m.firstName);
        p.put("LastName", m.lastName);
        p.put("Email", m.email);
        p.put("RewardsMemberNumber", m.number);
        p.put("RewardsBalance", String.valueOf(m.points));
        p.put("MemberSinceDate", m.memberSince);
        p.put("MembershipTypeCode", m.membershipType);
        p.put("PostalCode", m.postalCode);
        for (String k : new String[]{"HomePhone", "MobilePhone", "StreetAddress", "Apartment", "City", "StateProvince", "ContactViaEmail", "ContactViaSMS", "ContactViaPush", "Gender", "MaritalStatus", "BirthDate", "MemberTags"})
            p.put(k, m.profile.getOrDefault(k, k.endsWith("Phone") ? "0" : ""));
        return p;
    }

    static Map<String, String> names(Member m) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("RewardsMemberNumber", m.number);
        v.put("FirstName", m.firstName);
        v.put("LastName", m.lastName);
        return v;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    public static void install(StubBackend b) {
        State s = b.state(State.class);
        String api = "/api/";

        b.route("POST", api + "rewards/v2/signin", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            if (in.has("Password")) {
                Member m = s.byEmail(str(in, "Email"));
                if (m == null) return fail(401, 1004, "We could not find an online account for this email.");
                if (m.password == null) return fail(401, 1003, "Please create a password for your online account.");
                if (!m.password.equals(str(in, "Password"))) return fail(401, 1002, "The password is not correct. Reset it?");
                return StubBackend.Response.json(v2(200, 0, null, null, names(m))).header("api-user-token", s.newToken(m));
            }
            Member m = s.members.get(str(in, "RewardsMemberNumber"));
            if (m == null || !m.lastName.equalsIgnoreCase(str(in, "LastName")))
                return fail(401, 1005, "We could not match these details. Please call support.");
            if (m.password != null) return fail(401, 1008, "You already have an online account. Please sign in with your email.");
            return fail(401, 1003, "Please create a password for your online account.");
        }));
        b.route("POST", api + "rewards/v2/registerPassword", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            Member m = s.members.get(str(in, "RewardsMemberNumber"));
            if (m == null || !m.lastName.equalsIgnoreCase(str(in, "LastName"))) return fail(404, 1005, "Member not found.");
            if (!str(in, "Password").equals(str(in, "ConfirmPassword"))) return fail(422, 1006, "The passwords do not match.");
            m.email = str(in, "Email");
            m.password = str(in, "Password");
            return StubBackend.Response.json(v2(200, 0, "Thank you", "Your online account is ready.", names(m)));
        }));
        b.route("POST", api + "rewards/v2/signup", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            if (s.byEmail(str(in, "Email")) != null) return fail(409, 1007, "An account with this email already exists.");
            Map<String, String> errors = new LinkedHashMap<>();
            for (String k : new String[]{"FirstName", "LastName", "Email", "Password"}) if (str(in, k).isEmpty()) errors.put(k, k + " is required.");
            if (!str(in, "Password").equals(str(in, "ConfirmPassword"))) errors.put("ConfirmPassword", "The passwords do not match.");
            if (!errors.isEmpty()) {
                Map<String, Object> body = v2(422, 0, "Sorry", "Please check the form.", null);
                body.put("Errors", errors);
                return StubBackend.Response.json(422, body);
            }
            Member m = s.addMember(String.valueOf(s.next.getAndIncrement()), str(in, "FirstName"), str(in, "LastName"), str(in, "Email"), str(in, "Password"), 0);
            m.postalCode = str(in, "PostalCode");
            return StubBackend.Response.json(v2(200, 0, "Welcome", null, names(m))).header("api-user-token", s.newToken(m));
        }));
        // The v2 sign-in flow (ffuser): locate by email or by number and last name, then the Action
        // the app routes on (Login, Register = member without online account, Create = none found).
        b.route("POST", api + "v3/rewards/search/email", guard(s, false, (r, x) -> {
            String email = str(r.json().getAsJsonObject(), "Email");
            return StubBackend.Response.json(v3(s.byEmail(email), email));
        }));
        b.route("POST", api + "v3/rewards/search/rewards", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            Member m = s.members.get(str(in, "RewardsMemberNumber"));
            return StubBackend.Response.json(v3(m != null && m.lastName.equalsIgnoreCase(str(in, "LastName")) ? m : null, ""));
        }));
        b.route("POST", api + "v3/rewards/login", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            Member m = s.byEmail(str(in, "Email"));
            if (m == null || m.password == null || !m.password.equals(str(in, "Password"))) return fail(401, 1002, "The email or password is not correct.");
            return StubBackend.Response.json(v3(m, m.email)).header("api-user-token", s.newToken(m));
        }));
        b.route("POST", api + "v3/rewards/register", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            Member m = s.members.get(str(in, "RewardsMemberNumber"));
            if (m == null || !m.lastName.equalsIgnoreCase(str(in, "LastName"))) return fail(404, 1005, "Member not found.");
            if (m.password != null) return fail(409, 1008, "You already have an online account. Please sign in with your email.");
            if (str(in, "Password").isEmpty() || !str(in, "Password").equals(str(in, "ConfirmPassword"))) return fail(422, 1006, "The passwords do not match.");
            m.email = str(in, "Email");
            m.password = str(in, "Password");
            return StubBackend.Response.json(v3(m, m.email)).header("api-user-token", s.newToken(m));
        }));
        b.route("POST", api + "v3/rewards/create", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            if (s.byEmail(str(in, "Email")) != null) return fail(409, 1007, "An account with this email already exists.");
            if (str(in, "Password").isEmpty() || !str(in, "Password").equals(str(in, "ConfirmPassword"))) return fail(422, 1006, "The passwords do not match.");
            Member m = s.addMember(String.valueOf(s.next.getAndIncrement()), str(in, "FirstName"), str(in, "LastName"), str(in, "Email"), str(in, "Password"), 0);
            m.postalCode = str(in, "PostalCode");
            return StubBackend.Response.json(v3(m, m.email)).header("api-user-token", s.newToken(m));
        }));
        b.route("POST", api + "rewards/v2/requestPasswordReset", guard(s, false, (r, x) -> {
            Member m = s.byEmail(str(r.json().getAsJsonObject(), "Email"));
            if (m == null) return fail(404, 1004, "We could not find an account for this email. Join now?");
            String code = String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000);
            s.resetCodes.put(m.email.toLowerCase(Locale.US), code);
            String sent = "We sent a security code to " + m.email + ".";
            return StubBackend.Response.json(v2(200, 0, "Check your email", sent, Map.of("Title", "Check your email", "Message", sent)));
        }));
        b.route("POST", api + "rewards/v2/resetPassword", guard(s, false, (r, x) -> {
            JsonObject in = r.json().getAsJsonObject();
            Member m = s.byEmail(str(in, "Email"));
            String code = m == null ? null : s.resetCodes.get(m.email.toLowerCase(Locale.US));
            if (code == null || !code.equals(str(in, "SecurityCode"))) return fail(401, 1010, "The security code is not valid.");
            if (!str(in, "Password").equals(str(in, "ConfirmPassword"))) {
                Map<String, Object> body = v2(422, 0, "Sorry", null, null);
                body.put("Errors", Map.of("ConfirmPassword", "The passwords do not match."));
                return StubBackend.Response.json(422, body);
            }
            m.password = str(in, "Password");
            s.resetCodes.remove(m.email.toLowerCase(Locale.US));
            return StubBackend.Response.json(v2(200, 0, "Done", "Your password was changed.", names(m))).header("api-user-token", s.newToken(m));
        }));
        b.route("GET", api + "rewards/v1/profile", guard(s, true, (r, m) -> StubBackend.Response.json(profile(m))));
        b.route("POST", api + "rewards/v1/profile", guard(s, true, (r, m) -> {
            JsonObject in = r.json().getAsJsonObject();
            for (String k : in.keySet()) {
                String v = str(in, k);
                switch (k) {
                    case "FirstName": m.firstName = v; break;
                    case "LastName": m.lastName = v; break;
                    case "Email": m.email = v; break;
                    case "PostalCode": m.postalCode = v; break;
                    case "RewardsMemberNumber": case "RewardsBalance": case "MemberSinceDate": case "MembershipTypeCode": break;
                    default: m.profile.put(k, v);
                }
            }
            return StubBackend.Response.json(profile(m));
        }));
        b.route("GET", api + "rewards/v1/points", guard(s, true, (r, m) -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("RewardsMemberNumber", m.number);
            p.put("RewardsBalance", m.points);
            p.put("MemeberSinceDate", m.memberSince);
            p.put("MembershipTypeCode", m.membershipType);
            return StubBackend.Response.json(p);
        }));
        b.route("POST", api + "rewards/v1/pointsUpdate", guard(s, true, (r, m) -> {
            int earned = "share".equalsIgnoreCase(str(r.json().getAsJsonObject(), "AddAttribute")) ? 10 : 0;
            m.points += earned;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("RewardsMemberNumber", m.number);
            p.put("RewardsBalance", String.valueOf(m.points));
            p.put("PointsEarned", earned);
            p.put("MembershipTypeCode", m.membershipType);
            return StubBackend.Response.json(p);
        }));
        b.route("GET", api + "rewards/v1/redeempointsrules", guard(s, false, (r, x) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int[] rule : s.rules) items.add(Map.of("Points", rule[0], "Dollars", rule[1]));
            return StubBackend.Response.json(Map.of("Count", items.size(), "Items", items));
        }));
        b.route("POST", api + "rewards/v1/redeempoints", guard(s, true, (r, m) -> {
            int points = r.json().getAsJsonObject().get("PointsToRedeem").getAsInt();
            int[] rule = null;
            for (int[] x : s.rules) if (x[0] == points) rule = x;
            if (rule == null) return fail(400, 0, "There is no reward for " + points + " points.");
            if (m.points < points) return fail(400, 0, "You do not have enough points.");
            m.points -= points;
            Map<String, Object> cert = new LinkedHashMap<>();
            String number = String.valueOf(s.next.getAndIncrement());
            cert.put("CertificateNumber", number);
            cert.put("PromoCode", "RC" + number.substring(number.length() - 6));
            cert.put("Value", String.valueOf(rule[1]));
            cert.put("Text", "$" + rule[1] + " Reward Certificate");
            cert.put("Status", "Use");
            cert.put("ExpirationDate", "20271231");
            m.certificates.add(0, cert);
            return StubBackend.Response.json(cert);
        }));
        b.route("GET", api + "rewards/v1/certificates", guard(s, true, (r, m) -> StubBackend.Response.json(page(m.certificates, r))));
        b.route("GET", api + "rewards/v1/orderhistory", guard(s, true, (r, m) -> StubBackend.Response.json(page(m.orders, r))));
        b.route("GET", api + "rewards/v1/offers", guard(s, true, (r, m) -> StubBackend.Response.json(page(s.offers, r))));
        b.route("GET", api + "rewards/v1/hero", guard(s, false, (r, x) -> StubBackend.Response.json(Map.of("Count", s.heroes.size(), "Items", s.heroes))));
        b.route("GET", api + "content/v1/lookbook", guard(s, false, (r, x) -> StubBackend.Response.json(page(s.lookbook, r))));
        b.route("GET", api + "rewards/v1/coupondetails", guard(s, true, (r, m) -> {
            Map<String, Object> c = s.coupons.get(String.valueOf(r.query("CouponId")));
            return c == null ? fail(404, 0, "This coupon is no longer available.") : StubBackend.Response.json(c);
        }));
        b.route("GET", api + "catalog/v1/product", guard(s, false, (r, x) -> {
            Map<String, Object> p = s.products.get(String.valueOf(r.query("ItemNumber")));
            return p == null ? fail(404, 0, "Product not found.") : StubBackend.Response.json(p);
        }));
        b.route("GET", api + "rewardsApp/version", guard(s, false, (r, x) -> StubBackend.Response.json(Map.of("isCurrentVersion", true, "message", ""))));
        b.route("GET", api + "rewards/v1/mobileRedirect", guard(s, true, (r, m) -> new StubBackend.Response(302, "").header("Location", r.query("url"))));
    }
}
