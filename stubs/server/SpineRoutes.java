// Stand-in backend routes of the app's spine (version check, support status), for StubBackend.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpineRoutes {
    /** The app versions the server holds; tests change them. */
    public static final class Versions {
        /** Versions below this one are no longer supported ("SupportEnded"). */
        public volatile String minimumVersion = "3.0.0";
        /** Versions below this one still work but should update ("SupportEnding"). */
        public volatile String latestVersion = "3.12.6";
        public volatile String title = "Update available";
        public volatile String message = "A new version of the app is available.";

        public String status(String appVersion) {
            if (appVersion == null || compare(appVersion, minimumVersion) < 0) return "SupportEnded";
            if (compare(appVersion, latestVersion) < 0) return "SupportEnding";
            return "Supported";
        }
    }

    private SpineRoutes() {}

    public static void install(StubBackend backend) {
        Versions versions = backend.state(Versions.class);
        // GET v3/rewardsApp/version?os=Android&appVersion=x.y.z -> BaseResponse<String> with the support status
        backend.route("GET", "/v3/rewardsApp/version", request -> {
            String status = versions.status(request.query("appVersion"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("StatusCode", 200);
            if (!status.equals("Supported")) {
                body.put("Title", versions.title);
                body.put("Message", versions.message);
            }
            body.put("Value", status);
            return StubBackend.Response.json(body);
        });
        // Every answer to an app whose version is no longer supported carries the support status header.
        backend.filter((request, response) -> {
            String appVersion = request.header("app-version");
            if (appVersion != null && versions.status(appVersion).equals("SupportEnded")) {
                response.header("x-app-supportstatus", "SupportEnded");
            }
            return response;
        });
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
