// Stand-in backend routes of the Shop tab, for StubBackend: a product list it holds answers
// GET v6/search/url (the results page of a query that matches products) and GET v6/catalog by upc
// or productId; a Google Pay checkout order it keeps answers checkout/googlepay/initialize and the
// updatepickup, updateshipping and updateshippingmethod changes.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the Shop routes from two objects kept in backend state: a Products list that is searched
 * by brand and name and looked up by product id or UPC, and one Checkout order shared by every
 * caller. The Google Pay update routes change that order while holding its lock, then answer with
 * totals worked out again from it.
 */
public final class ShopRoutes {
    /** The products the server holds (catalog JSON, prices as bare numbers the preview puts "$" before, plus the UPCs that scan to each); tests change them. */
    public static final class Products {
        public final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
        public final Map<String, String> upcToProductId = new java.util.concurrent.ConcurrentHashMap<>();

        public Products() {
            add("P100", "012345678905", "Trailblazer", "Runner", "59.99", "79.99", new String[][]{
                    {"P100", "Black"}, {"P101", "Red"}});
            add("P200", "036000291452", "Cityline", "Loafer", "49.99", null, new String[][]{{"P200", "Brown"}});
        }

        public void add(String productId, String upc, String brand, String name, String price, String previousPrice,
                        String[][] colors) {
            List<Map<String, Object>> colorList = new ArrayList<>();
            for (String[] color : colors) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("DisplayName", color[1]);
                c.put("ImageUrl", "/images/" + color[0] + ".png");
                c.put("MobileProductUrl", "/product/" + color[0]);
                c.put("ProductId", color[0]);
                colorList.add(c);
            }
            for (int i = 0; i < colors.length; i++) {
                Map<String, Object> product = new LinkedHashMap<>();
                product.put("ProductId", colors[i][0]);
                product.put("Brand", brand);
                product.put("Name", name);
                product.put("CurrentPrice", price);
                product.put("PreviousPrice", previousPrice);
                product.put("ColorDisplayName", colors[i][1]);
                product.put("IsClearance", previousPrice != null);
                // Every product gets the same fixed rating and review count, whatever is passed to
                // add.
                product.put("StarRating", 4.5);
                product.put("NumberOfReviews", 12);
                List<Map<String, Object>> own = new ArrayList<>();
                for (Map<String, Object> c : colorList) {
                    Map<String, Object> copy = new LinkedHashMap<>(c);
                    copy.put("IsSelected", c.get("ProductId").equals(colors[i][0]));
                    own.add(copy);
                }
                product.put("Colors", own);
                products.add(product);
            }
            upcToProductId.put(upc, productId);
        }

        Map<String, Object> byId(String productId) {
            for (Map<String, Object> product : products) if (product.get("ProductId").equals(productId)) return product;
            return null;
        }
    }

    /** The Google Pay checkout order the server keeps: its pick-up details, shipping address and methods, totals. */
    public static final class Checkout {
        public String deliveryType = "storePickup";
        public Map<String, Object> pickup = new LinkedHashMap<>(Map.of("primaryPerson", Map.of("firstName", "Ann", "lastName", "Buyer", "email", "ann@example.com"),
                "hasSecondaryPerson", false, "isSmsOptIn", false, "numberOfItems", 1));
        public Map<String, Object> shippingAddress = new LinkedHashMap<>();
        public String email = "ann@example.com";
        public final List<Map<String, Object>> methods = new ArrayList<>(List.of(method("ground", "Standard", 0f), method("express", "Express", 12.5f)));
        /**
         * The order always has one item at this subtotal, and no route changes the subtotal.
         * Totals therefore change only with the delivery type and the selected shipping method.
         * For example, shipping with express selected gives 59.99 + 12.5 = 72.49.
         */
        public float subtotal = 59.99f;

        static Map<String, Object> method(String id, String name, float rate) {
            return new LinkedHashMap<>(Map.of("id", id, "name", name, "totalRate", rate, "isFree", rate == 0f, "estimatedArrival", "3-5 days", "isSelected", id.equals("ground")));
        }

        float shippingTotal() {
            for (Map<String, Object> m : methods) if (Boolean.TRUE.equals(m.get("isSelected"))) return (Float) m.get("totalRate");
            return 0f;
        }

        synchronized Map<String, Object> response() {
            Map<String, Object> shipping = Map.of("email", email, "numberOfItems", 1, "shippingAddress", shippingAddress, "shippingMethods", methods);
            float shippingTotal = deliveryType.equals("shipping") ? shippingTotal() : 0f;
            return Map.of("isError", false, "delivery", Map.of("deliveryType", deliveryType, "storePickup", pickup, "shipping", shipping),
                    "orderSummary", Map.of("numberOfItems", 1, "subtotal", subtotal, "shippingTotal", shippingTotal, "total", subtotal + shippingTotal));
        }
    }

    private ShopRoutes() {}

    public static void install(StubBackend backend) {
        Products held = backend.state(Products.class);
        backend.route("GET", "/v6/search/url", request -> {
            String query = request.query("query");
            if (query == null || query.trim().isEmpty()) return StubBackend.Response.json(400, Map.of("Message", "query is required"));
            String q = query.trim().toLowerCase(Locale.ROOT);
            for (Map<String, Object> product : held.products) {
                String text = (product.get("Brand") + " " + product.get("Name")).toLowerCase(Locale.ROOT);
                if (text.contains(q)) {
                    // The page path is just the lower-cased product name. The first product in
                    // list order that matches wins, so every color of one product leads to the
                    // same page.
                    String slug = String.valueOf(product.get("Name")).toLowerCase(Locale.ROOT);
                    // An absolute page URL on this server (the storefront of the LOCAL environment).
                    return envelope(200, "http://" + request.header("host") + "/" + slug + "?q=" + java.net.URLEncoder.encode(query, "UTF-8"));
                }
            }
            // No product matches: no page URL, the app falls back to its own search page.
            return envelope(200, null);
        });
        backend.route("GET", "/v6/catalog", request -> {
            String productId = request.query("productId");
            if (productId == null && request.query("upc") != null) productId = held.upcToProductId.get(request.query("upc"));
            Map<String, Object> product = productId == null ? null : held.byId(productId);
            if (product == null) return envelope(404, null);
            return envelope(200, product);
        });
        Checkout order = backend.state(Checkout.class);
        backend.route("GET", "/checkout/googlepay/initialize", request -> StubBackend.Response.json(order.response()));
        backend.route("POST", "/checkout/googlepay/updatepickup", request -> {
            com.google.gson.JsonObject body = request.json().getAsJsonObject();
            if (!body.has("primaryPerson")) return StubBackend.Response.json(400, Map.of("isError", true, "message", "primaryPerson is required"));
            synchronized (order) {
                Map<String, Object> pickup = new LinkedHashMap<>(order.pickup);
                pickup.put("primaryPerson", StubBackend.GSON.fromJson(body.get("primaryPerson"), Map.class));
                boolean secondary = body.has("hasSecondaryPerson") && body.get("hasSecondaryPerson").getAsBoolean();
                pickup.put("hasSecondaryPerson", secondary);
                if (secondary) pickup.put("secondaryPerson", StubBackend.GSON.fromJson(body.get("secondaryPerson"), Map.class)); else pickup.remove("secondaryPerson");
                com.google.gson.JsonObject sms = body.has("sms") ? body.getAsJsonObject("sms") : new com.google.gson.JsonObject();
                pickup.put("isSmsOptIn", sms.has("isSmsOptIn") && sms.get("isSmsOptIn").getAsBoolean());
                pickup.put("smsPhone", sms.has("smsPhone") ? sms.get("smsPhone").getAsString() : null);
                order.pickup = pickup;
                order.deliveryType = "storePickup";
            }
            return StubBackend.Response.json(order.response());
        });
        backend.route("POST", "/checkout/googlepay/updateshipping", request -> {
            com.google.gson.JsonObject body = request.json().getAsJsonObject();
            if (!body.has("shippingAddress")) return StubBackend.Response.json(400, Map.of("isError", true, "message", "shippingAddress is required"));
            synchronized (order) {
                order.shippingAddress = StubBackend.GSON.fromJson(body.get("shippingAddress"), Map.class);
                if (body.has("email")) order.email = body.get("email").getAsString();
                order.deliveryType = "shipping";
            }
            return StubBackend.Response.json(order.response());
        });
        backend.route("POST", "/checkout/googlepay/updateshippingmethod", request -> {
            com.google.gson.JsonObject body = request.json().getAsJsonObject();
            String id = body.has("shippingMethodId") ? body.get("shippingMethodId").getAsString() : null;
            synchronized (order) {
                if (order.methods.stream().noneMatch(m -> m.get("id").equals(id))) return StubBackend.Response.json(400, Map.of("isError", true, "message", "unknown shipping method"));
                for (Map<String, Object> m : order.methods) m.put("isSelected", m.get("id").equals(id));
            }
            return StubBackend.Response.json(order.response());
        });
    }

    private static StubBackend.Response envelope(int status, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        if (status != 200) body.put("Message", "Not found");
        body.put("Value", value);
        return StubBackend.Response.json(status, body);
    }
}
