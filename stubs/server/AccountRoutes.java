// Stand-in backend routes of the Account tab (profile, contact info, addresses with validation, style
// preferences, orders, change password), for StubBackend. Members, their passwords and api tokens
// live in Members, the server's one record of each member, which the sign-in routes (AuthRoutes) keep too.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registers account, address and order routes on a StubBackend; install takes the Members and
 * RewardsRoutes.State objects from backend.state, and every handler reads and changes those. Most
 * routes find the caller from the api-user-token header through Members.byToken and answer 401
 * when none matches, while change password looks the member up by the e-mail sent as UserName.
 * Replies that succeed go through ok, which wraps the value as StatusCode 200 plus Value.
 * Addresses and orders live on each Member as Gson objects, the address defaults as "true"/"false"
 * strings, and orders are served as deep copies whose tracking numbers link to this server's
 * /track page.
 */
public final class AccountRoutes {
    /** One member: credentials, profile, saved addresses, style preferences and orders. */
    public static final class Member {
        public volatile String email;
        public volatile String password;
        public volatile String token = UUID.randomUUID().toString();
        /** Sign-in state: e-mail confirmed, a new password required first (challenge 428), the code last e-mailed. */
        public volatile boolean confirmed = true;
        public volatile boolean newPasswordRequired;
        public volatile String code;
        public volatile String firstName;
        public volatile String lastName;
        public volatile String birthDate = "";
        public volatile String cellPhone = "";
        public volatile String gender = "";
        public volatile boolean emailOptIn;
        public volatile String level = "REGL";
        public volatile String number;
        public volatile int points;
        public volatile String memberSinceYear = "2019";
        public volatile JsonArray preferences = new JsonArray();
        public final List<JsonObject> addresses = new CopyOnWriteArrayList<>();
        public final List<JsonObject> orders = new CopyOnWriteArrayList<>();

        public Member(String email, String password, String firstName, String lastName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        /** The account as GET v3/account answers it; its superstar and card fields are the rewards side's. */
        JsonObject account(RewardsRoutes.Member side) {
            JsonObject rewards = new JsonObject();
            rewards.addProperty("Level", level);
            rewards.addProperty("CustomerNumber", number);
            rewards.addProperty("Number", number);
            rewards.addProperty("Points", points);
            rewards.addProperty("DollarsToGold", side.dollarsToGold());
            rewards.addProperty("IsUserEnrolled", side.plccEnrolled);
            rewards.addProperty("DollarsToPlccRewardsCash", RewardsRoutes.PLCC_SPEND - side.plccSpend);
            rewards.addProperty("MemberSinceYear", memberSinceYear);
            rewards.add("PersonalizationPreferences", preferences);
            JsonObject phone = new JsonObject();
            phone.addProperty("Primary", cellPhone);
            JsonObject value = new JsonObject();
            value.addProperty("FirstName", firstName);
            value.addProperty("LastName", lastName);
            value.addProperty("Email", email);
            value.addProperty("BirthDate", birthDate);
            value.addProperty("CellPhone", cellPhone);
            value.addProperty("Gender", gender);
            value.addProperty("IsEmailOptIn", emailOptIn);
            value.add("Phone", phone);
            value.add("Rewards", rewards);
            return value;
        }
    }

    /** The members the server knows; a new instance holds one member with addresses and orders. */
    public static final class Members {
        public final List<Member> all = new CopyOnWriteArrayList<>();
        public final Member member;
        /** Rewards numbers are 10 digits, as the app asks for them. */
        private final AtomicLong next = new AtomicLong(4000100001L);

        public Members() {
            member = add(new Member("member@example.com", "Password1!", "Jamie", "Rivera"));
            member.birthDate = "1990-04-12T00:00:00";
            member.cellPhone = "5125550147";
            member.emailOptIn = true;
            member.points = 1250;
            member.addresses.add(address("Home", member, "1200 Elm Avenue", "Austin", "TX", "78701", false, true));
            member.addresses.add(address("Work", member, "250 Market Street", "San Francisco", "CA", "94105", true, false));
            member.orders.add(order("1001", "HomeDelivery", "2024-03-02T10:15:00", null, 89.98, 7.42, 0, 5.99,
                    item("74512", "Trail Runner", "Men's Trail Shoe", "Blue", "10", 89.98, "Shipped", "1Z999AA10123456784", null)));
            member.orders.add(order("1002", "Online", "2024-02-11T18:40:00", null, 64.99, 5.36, 10, 0,
                    item("66120", "Court Classic", "Women's Court Sneaker", "White", "8", 64.99, "Delivered", "9400111899223100012345", null)));
            member.orders.add(order("1003", "InStore", "2024-01-20T13:05:00", "Austin Barton Creek", 120.0, 9.9, 0, 0,
                    item("58003", "Road Racer", "Unisex Running Shoe", "Black", "9", 120.0, "Purchased", null, null),
                    item("0", "Road Racer", "Unisex Running Shoe", "Black", "9", -60.0, "Returned", null, "R-77001")));
        }

        public Member add(Member m) {
            m.number = String.valueOf(next.getAndIncrement());
            all.add(m);
            return m;
        }

        public Member byToken(String token) {
            for (Member m : all) if (m.token.equals(token)) return m;
            return null;
        }

        public Member byEmail(String email) {
            for (Member m : all) if (m.email.equalsIgnoreCase(email)) return m;
            return null;
        }
    }

    /** Streets the address validator knows: line 1, city, state, ZIP of every street address of PlaceTable. */
    static final String[][] STREETS = Arrays.stream(PlaceTable.PLACES).filter(p -> !p[1].isEmpty())
            .map(p -> new String[] {p[1] + " " + p[2], p[3], p[4], p[5]}).toArray(String[][]::new);

    private AccountRoutes() {}

    public static void install(StubBackend backend) {
        Members members = backend.state(Members.class);
        RewardsRoutes.State rewards = backend.state(RewardsRoutes.State.class);

        backend.route("GET", "/v3/account", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            return m == null ? unauthorized() : ok(m.account(rewards.of(m)));
        });
        // Only the fields sent change; an email another member uses is refused (409, MessageCode 1001).
        // The cell phone is kept as its 10 digits, as the app reads it.
        backend.route("PUT", "/v3/account/update", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            JsonObject body = request.json().getAsJsonObject();
            String email = string(body, "Email");
            if (email != null) {
                Member other = members.byEmail(email);
                if (other != null && other != m) {
                    JsonObject error = new JsonObject();
                    error.addProperty("StatusCode", 409);
                    error.addProperty("MessageCode", 1001);
                    error.addProperty("Message", "An account with this email already exists.");
                    return StubBackend.Response.json(409, error);
                }
                m.email = email;
            }
            if (string(body, "FirstName") != null) m.firstName = string(body, "FirstName");
            if (string(body, "LastName") != null) m.lastName = string(body, "LastName");
            if (string(body, "Birthday") != null) m.birthDate = string(body, "Birthday");
            if (string(body, "CellPhone") != null) m.cellPhone = digits(string(body, "CellPhone"));
            if (string(body, "Gender") != null) m.gender = string(body, "Gender");
            if (body.has("IsEmailOptIn") && !body.get("IsEmailOptIn").isJsonNull()) m.emailOptIn = body.get("IsEmailOptIn").getAsBoolean();
            return ok(m.account(rewards.of(m)));
        });
        backend.route("PUT", "/v3/account/updatePersonalizationPreferences", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            JsonElement prefs = request.json().getAsJsonObject().get("PersonalizationPreferences");
            if (prefs == null || !prefs.isJsonArray()) return badRequest("PersonalizationPreferences is required");
            m.preferences = prefs.getAsJsonArray();
            return ok(m.account(rewards.of(m)));
        });
        // The old password must match the member's; the new one follows the app's password rules.
        backend.route("POST", "/v3/account/changepassword", request -> {
            JsonObject body = request.json().getAsJsonObject();
            Member m = members.byEmail(String.valueOf(string(body, "UserName")));
            String oldPassword = string(body, "OldPassword"), newPassword = string(body, "NewPassword");
            if (m == null || !m.password.equals(oldPassword)) return cognitoError("NotAuthorizedException", "Incorrect username or password.");
            if (newPassword == null || newPassword.length() < 8 || !newPassword.matches(".*[A-Z].*")
                    || !newPassword.matches(".*[a-z].*") || !newPassword.matches(".*\\d.*")) {
                return cognitoError("InvalidPasswordException", "Password does not conform to policy.");
            }
            m.password = newPassword;
            return ok(true);
        });

        // Default billing first, then default shipping, then by name.
        backend.route("GET", "/v3/addresses", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            List<JsonObject> list = new ArrayList<>(m.addresses);
            list.sort((a, b) -> {
                int c = Boolean.compare(flag(b, "IsDefaultBilling"), flag(a, "IsDefaultBilling"));
                if (c == 0) c = Boolean.compare(flag(b, "IsDefaultShipping"), flag(a, "IsDefaultShipping"));
                return c != 0 ? c : String.valueOf(string(a, "AddressName")).compareToIgnoreCase(String.valueOf(string(b, "AddressName")));
            });
            JsonArray value = new JsonArray();
            list.forEach(value::add);
            return ok(value);
        });
        backend.route("POST", "/v3/addresses", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            JsonObject address = request.json().getAsJsonObject();
            String missing = missingField(address);
            if (missing != null) return badRequest(missing + " is required");
            address.addProperty("Id", UUID.randomUUID().toString());
            keepOneDefault(m, address);
            m.addresses.add(address);
            return ok(address);
        });
        backend.route("PUT", "/v3/addresses/{id}", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            JsonObject old = find(m, request.param("id"));
            if (old == null) return notFound();
            JsonObject address = request.json().getAsJsonObject();
            String missing = missingField(address);
            if (missing != null) return badRequest(missing + " is required");
            address.addProperty("Id", request.param("id"));
            keepOneDefault(m, address);
            m.addresses.set(m.addresses.indexOf(old), address);
            return ok(address);
        });
        backend.route("DELETE", "/v3/addresses/{id}", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            JsonObject old = find(m, request.param("id"));
            if (old == null) return notFound();
            m.addresses.remove(old);
            return ok(true);
        });
        // A known street with another city, state or ZIP gets the corrected address back
        // (AddressChanged); a known street that matches is Validated; an unknown one NotValidated.
        backend.route("POST", "/v3/addresses/validate", request -> {
            if (members.byToken(request.header("api-user-token")) == null) return unauthorized();
            JsonObject body = request.json().getAsJsonObject();
            String line1 = norm(string(body, "AddressLine1"));
            JsonObject value = new JsonObject();
            value.addProperty("AddressLine1", string(body, "AddressLine1"));
            value.addProperty("AddressLine2", string(body, "AddressLine2"));
            value.addProperty("City", string(body, "City"));
            value.addProperty("State", string(body, "State"));
            value.addProperty("ZipPostalCode", string(body, "ZipPostalCode"));
            value.addProperty("Country", "US");
            value.addProperty("AddressValidationStatus", "NotValidated");
            for (String[] s : STREETS) {
                if (!norm(s[0]).equals(line1)) continue;
                String zip = String.valueOf(string(body, "ZipPostalCode"));
                boolean same = s[0].equals(string(body, "AddressLine1")) && s[1].equalsIgnoreCase(String.valueOf(string(body, "City")))
                        && s[2].equalsIgnoreCase(String.valueOf(string(body, "State"))) && zip.startsWith(s[3]);
                value.addProperty("AddressLine1", s[0]);
                value.addProperty("City", s[1]);
                value.addProperty("State", s[2]);
                value.addProperty("ZipPostalCode", same ? zip : s[3]);
                value.addProperty("AddressValidationStatus", same ? "Validated" : "AddressChanged");
            }
            return ok(value);
        });

        backend.route("GET", "/v3/orders/all/{count}", request -> {
            Member m = members.byToken(request.header("api-user-token"));
            if (m == null) return unauthorized();
            String host = request.header("host");
            JsonArray value = new JsonArray();
            int count = Integer.parseInt(request.param("count"));
            for (JsonObject order : m.orders) {
                if (value.size() == count) break;
                JsonObject copy = order.deepCopy();
                // Tracking links point at this server's carrier page, never at a carrier's host.
                for (JsonElement item : copy.getAsJsonArray("Items")) {
                    JsonObject it = item.getAsJsonObject();
                    if (string(it, "ShippingTrackingNumber") != null && host != null) {
                        it.addProperty("ShippingTrackingUrl", "http://" + host + "/track/" + string(it, "ShippingTrackingNumber"));
                    }
                }
                value.add(copy);
            }
            return ok(value);
        });
        backend.route("GET", "/track/{number}", request -> new StubBackend.Response(200,
                "<html><body><h1>Shipment " + request.param("number") + "</h1><p>In transit</p></body></html>")
                .header("Content-Type", "text/html; charset=utf-8"));
    }

    static JsonObject address(String name, Member m, String line1, String city, String state, String zip, boolean billing, boolean shipping) {
        JsonObject a = new JsonObject();
        a.addProperty("Id", UUID.randomUUID().toString());
        a.addProperty("AddressName", name);
        a.addProperty("FirstName", m.firstName);
        a.addProperty("LastName", m.lastName);
        a.addProperty("Line1", line1);
        a.addProperty("Line2", "");
        a.addProperty("City", city);
        a.addProperty("State", state);
        a.addProperty("Zip", zip);
        JsonObject phone = new JsonObject();
        phone.addProperty("Primary", m.cellPhone);
        a.add("Phone", phone);
        a.addProperty("IsDefaultBilling", String.valueOf(billing));
        a.addProperty("IsDefaultShipping", String.valueOf(shipping));
        a.addProperty("Country", "US");
        return a;
    }

    static JsonObject item(String productId, String brand, String name, String color, String size, double price,
                           String status, String tracking, String returnId) {
        JsonObject product = new JsonObject();
        product.addProperty("ProductId", productId);
        product.addProperty("Brand", brand);
        product.addProperty("DisplayName", name);
        product.addProperty("Color", color);
        JsonObject sz = new JsonObject();
        sz.addProperty("Display", size);
        product.add("Size", sz);
        product.addProperty("Price", String.format(Locale.US, "%.2f", price));
        JsonObject it = new JsonObject();
        it.addProperty("ItemTransactionType", returnId != null ? "Return" : "Sale");
        it.add("Product", product);
        it.addProperty("Quantity", 1);
        it.addProperty("OrderLineStatus", status);
        if (tracking != null) it.addProperty("ShippingTrackingNumber", tracking);
        if (returnId != null) it.addProperty("ReturnUkid", returnId);
        return it;
    }

    static JsonObject order(String number, String type, String date, String store, double subtotal, double tax,
                            double discount, double shipping, JsonObject... items) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", "ord-" + number);
        o.addProperty("OrderNumber", number);
        o.addProperty("OrderType", type);
        o.addProperty("Date", date);
        boolean inStore = store != null;
        if (inStore) o.addProperty("StoreLocationName", store);
        JsonObject billing = new JsonObject();
        billing.addProperty("Subtotal", subtotal);
        billing.addProperty("Tax", tax);
        billing.addProperty("Discount", discount);
        billing.addProperty("ShippingTotal", shipping);
        billing.addProperty("Total", subtotal + tax - discount + shipping);
        o.add("Billing", billing);
        if (!inStore) {
            JsonObject ship = new JsonObject();
            ship.addProperty("Method", "Standard");
            JsonObject address = new JsonObject();
            address.addProperty("Line1", "1200 Elm Avenue");
            address.addProperty("City", "Austin");
            address.addProperty("State", "TX");
            address.addProperty("Zip", "78701");
            ship.add("Address", address);
            o.add("Shipping", ship);
        }
        JsonArray list = new JsonArray();
        for (JsonObject it : items) list.add(it);
        o.add("Items", list);
        o.addProperty("ExistsInCrm", true);
        o.addProperty("IsStorePickupOnly", false);
        return o;
    }

    private static void keepOneDefault(Member m, JsonObject address) {
        for (String key : new String[]{"IsDefaultBilling", "IsDefaultShipping"}) {
            if (flag(address, key)) for (JsonObject other : m.addresses) other.addProperty(key, "false");
        }
    }

    private static String missingField(JsonObject a) {
        for (String key : new String[]{"AddressName", "FirstName", "LastName", "Line1", "City", "State", "Zip"}) {
            String v = string(a, key);
            if (v == null || v.trim().isEmpty()) return key;
        }
        return null;
    }

    private static JsonObject find(Member m, String id) {
        for (JsonObject a : m.addresses) if (id.equals(string(a, "Id"))) return a;
        return null;
    }

    private static boolean flag(JsonObject o, String key) {
        return "true".equalsIgnoreCase(string(o, key));
    }

    private static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "")
                .replace("street", "st").replace("avenue", "ave").replace("drive", "dr").replace("road", "rd");
    }

    /** The digits of a phone number as typed or formatted: "(512) 555-0147" -> "5125550147". */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static StubBackend.Response ok(Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", 200);
        body.put("Value", value);
        return StubBackend.Response.json(body);
    }

    private static StubBackend.Response cognitoError(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", code);
        data.addProperty("ErrorMessage", message);
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", 400);
        body.addProperty("Message", message);
        body.add("MessageData", data);
        return StubBackend.Response.json(body);
    }

    private static StubBackend.Response badRequest(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", 400);
        body.put("Message", message);
        return StubBackend.Response.json(400, body);
    }

    private static StubBackend.Response unauthorized() {
        return StubBackend.Response.json(401, "{\"StatusCode\":401,\"Message\":\"Unauthorized\"}");
    }

    private static StubBackend.Response notFound() {
        return StubBackend.Response.json(404, "{\"StatusCode\":404,\"Message\":\"Not found\"}");
    }
}
