// Stand-in backend routes of the Shop tab, for StubBackend: a product list it holds answers
// GET v6/search/url (the results page of a query that matches products) and GET v6/catalog by upc
// or productId.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShopRoutes {
    /** The products the server holds (catalog JSON plus the UPCs that scan to each); tests change them. */
    public static final class Products {
        public final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
        public final Map<String, String> upcToProductId = new java.util.concurrent.ConcurrentHashMap<>();

        public Products() {
            add("P100", "012345678905", "Trailblazer", "Runner", "$59.99", "$79.99", new String[][]{
                    {"P100", "Black"}, {"P101", "Red"}});
            add("P200", "036000291452", "Cityline", "Loafer", "$49.99", null, new String[][]{{"P200", "Brown"}});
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
    }

    private static StubBackend.Response envelope(int status, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        if (status != 200) body.put("Message", "Not found");
        body.put("Value", value);
        return StubBackend.Response.json(status, body);
    }
}
