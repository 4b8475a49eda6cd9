// Stand-in backend routes of the middle-era screens (redeem points for reward cash), for StubBackend.
package stubs.server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MiddleRoutes {
    /** The reward tiers the redeem screens offer (points -> dollars). */
    public static final class Rewards {
        public final Map<Integer, Integer> tiers = new LinkedHashMap<>();
        public final AtomicInteger nextCertificate = new AtomicInteger(1000);

        public Rewards() {
            int[][] t = {{100, 5}, {200, 10}, {300, 15}, {400, 20}, {500, 25}, {1000, 50}, {1500, 75}};
            for (int[] tier : t) tiers.put(tier[0], tier[1]);
        }
    }

    private MiddleRoutes() {}

    public static void install(StubBackend backend) {
        Rewards rewards = backend.state(Rewards.class);
        AccountRoutes.Members members = backend.state(AccountRoutes.Members.class);
        // GET rewards/v1/redeempointsrules -> {Count, Items: [{Points, Dollars}]}
        backend.route("GET", "/rewards/v1/redeempointsrules", request -> {
            List<Map<String, Object>> items = new ArrayList<>();
            rewards.tiers.forEach((points, dollars) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Points", points);
                item.put("Dollars", dollars);
                items.add(item);
            });
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("Count", items.size());
            body.put("Items", items);
            return StubBackend.Response.json(body);
        });
        // POST rewards/v1/redeempoints {RewardsMemberNumber, PointsToRedeem} with api-user-token ->
        // the new reward-cash certificate, kept with the member's reward cash (RewardsRoutes, GET v5/rewards/cash);
        // the member's (AccountRoutes) points go down by the tier's points.
        backend.route("POST", "/rewards/v1/redeempoints", request -> {
            AccountRoutes.Member member = members.byToken(String.valueOf(request.header("api-user-token")));
            if (member == null) return error(401, "Your session has expired. Please sign in again.");
            JsonObject body = request.json().getAsJsonObject();
            String number = body.has("RewardsMemberNumber") && !body.get("RewardsMemberNumber").isJsonNull()
                    ? body.get("RewardsMemberNumber").getAsString() : null;
            if (!member.number.equals(number)) return error(403, "The rewards number does not match this account.");
            int points;
            try {
                points = Integer.parseInt(body.get("PointsToRedeem").getAsString());
            } catch (RuntimeException e) {
                return error(400, "PointsToRedeem must be a number of points.");
            }
            Integer dollars = rewards.tiers.get(points);
            if (dollars == null) return error(400, "There is no reward for " + points + " points.");
            if (member.points < points) return error(400, "Not enough points to redeem " + points + " points.");
            member.points -= points;
            Calendar expires = Calendar.getInstance();
            expires.add(Calendar.DAY_OF_YEAR, 30);
            Map<String, Object> certificate = new LinkedHashMap<>();
            certificate.put("CertificateNumber", String.valueOf(rewards.nextCertificate.getAndIncrement()));
            certificate.put("PromoCode", "RC" + dollars + "-" + certificate.get("CertificateNumber"));
            certificate.put("Status", "Use");
            certificate.put("Text", "$" + dollars + " Reward Cash");
            certificate.put("Value", String.valueOf(dollars));
            certificate.put("CashType", 1);
            certificate.put("ExpirationDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(expires.getTime()));
            RewardsRoutes.Member cash = backend.state(RewardsRoutes.State.class).of(member);
            synchronized (cash) {
                cash.certificates.add(certificate);
            }
            Map<String, Object> answer = new LinkedHashMap<>(certificate);
            answer.put("StatusCode", 200);
            answer.put("Message", "You redeemed " + points + " points for $" + dollars + " in Reward Cash.");
            return StubBackend.Response.json(answer);
        });
    }

    private static StubBackend.Response error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", status);
        body.put("Message", message);
        return StubBackend.Response.json(status, body);
    }
}
