// Stand-in backend routes of the Rewards tab (points, reward cash, next best action, CRM offers,
// app deals, rewards activity), for StubBackend. Every answer is computed from each member's state.
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardsRoutes {
    /** Points per reward: every 100 points turn into one reward-cash certificate of REWARD_DOLLARS. */
    public static final int POINTS_PER_REWARD = 100;
    public static final int REWARD_DOLLARS = 5;
    /** Yearly spend that makes a member a superstar. */
    public static final int SUPERSTAR_SPEND = 200;
    /** Card spend that earns one card-member (PLCC) reward. */
    public static final int PLCC_SPEND = 100;

    /** The rewards side of one member of AccountRoutes: points balance, spend, card status, history, certificates, offers. */
    public static final class Member {
        public final AccountRoutes.Member account;
        public final String number;
        public double yearSpend;
        public boolean plccEnrolled;
        public double plccSpend;
        public final List<Map<String, Object>> history = new ArrayList<>();
        public final List<Map<String, Object>> certificates = new ArrayList<>();
        public final List<Map<String, Object>> offers = new ArrayList<>();

        /** Joins an account; a balance of 100 points or more is turned into reward cash at once. */
        public Member(AccountRoutes.Member account) {
            this.account = account;
            this.number = account.number;
            convert(LocalDate.now());
        }

        public int points() { return account.points; }

        /** A purchase earns a point a dollar; each full 100 points issue a certificate (and card spend its own). */
        public synchronized Member purchase(LocalDateTime date, double total, String orderNumber, String store) {
            int earned = (int) Math.floor(total);
            history.add(0, event(date, "Sale", earned, total, orderNumber, store, plccEnrolled ? earned : 0));
            yearSpend += total;
            account.points += earned;
            convert(date.toLocalDate());
            if (plccEnrolled) {
                plccSpend += total;
                while (plccSpend >= PLCC_SPEND) {
                    plccSpend -= PLCC_SPEND;
                    issue(date.toLocalDate(), REWARD_DOLLARS, 5);
                }
            }
            return this;
        }

        /** A return takes its points and spend back (the balance may go below zero). */
        public synchronized Member returnPurchase(LocalDateTime date, double total, String orderNumber, String store) {
            int lost = (int) Math.floor(total);
            history.add(0, event(date, "Sale", -lost, -total, orderNumber, store, 0));
            yearSpend = Math.max(0, yearSpend - total);
            account.points -= lost;
            account.level = superstar() ? "GOLD" : "REGL";
            return this;
        }

        /** A CRM offer ("just for you"): value, promo code and offer type id. */
        public synchronized Member offer(int value, String promoCode, int offerType, LocalDate expires) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Value", value);
            o.put("PromoCode", promoCode);
            o.put("CouponNumber", "C" + number + offers.size());
            o.put("ExpirationDate", expires + "T23:59:59");
            o.put("IssuedDate", LocalDate.now() + "T00:00:00");
            o.put("OfferType", offerType);
            offers.add(o);
            return this;
        }

        public int dollarsToGold() { return (int) Math.max(0, Math.ceil(SUPERSTAR_SPEND - yearSpend)); }

        public boolean superstar() { return dollarsToGold() == 0; }

        /** Every full 100 points of the balance become one certificate; the level follows the yearly spend. */
        void convert(LocalDate date) {
            while (account.points >= POINTS_PER_REWARD) {
                account.points -= POINTS_PER_REWARD;
                issue(date, REWARD_DOLLARS, 1);
            }
            account.level = superstar() ? "GOLD" : "REGL";
        }

        void issue(LocalDate date, int dollars, int cashType) {
            Map<String, Object> c = new LinkedHashMap<>();
            int n = certificates.size() + 1;
            c.put("CertificateNumber", number + "-" + n);
            c.put("ExpirationDate", date.plusDays(30) + "T23:59:59");
            c.put("PromoCode", "RC" + number.substring(Math.max(0, number.length() - 4)) + n);
            c.put("Status", "Use");
            c.put("Text", "$" + dollars + " Reward Cash");
            c.put("Value", dollars + ".00");
            c.put("CashType", cashType);
            certificates.add(c);
        }

        private Map<String, Object> event(LocalDateTime date, String type, int points, double total, String order, String store, int plccPoints) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("Date", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(date));
            e.put("DetailCollectionSize", 0);
            e.put("Items", new ArrayList<>());
            e.put("OrderType", store == null ? "Online" : "Store");
            e.put("OrderNumber", order);
            e.put("Points", points);
            e.put("PlccPointsEarned", plccPoints);
            e.put("RewardDescription", total < 0 ? "Return" : "Purchase");
            e.put("RewardsType", type);
            e.put("Total", total);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("Name", store == null ? "Online" : store);
            s.put("LocationName", store);
            e.put("Store", s);
            return e;
        }
    }

    /** The rewards members by member number, and the app deals every member sees. */
    public static final class State {
        public final Map<String, Member> members = new ConcurrentHashMap<>();

        /** The rewards side of an account (made on first use). */
        public Member of(AccountRoutes.Member account) {
            return members.computeIfAbsent(account.number, n -> new Member(account));
        }
        public final List<Map<String, Object>> appDeals = new ArrayList<>();

        /** Adds an app deal (coupon with online promo code and terms). */
        public synchronized State appDeal(String name, String promoCode, String terms, int sortGroup, LocalDate expires) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("CouponId", "AD" + (appDeals.size() + 1));
            coupon.put("CouponNumber", "AD" + (appDeals.size() + 1));
            coupon.put("CouponName", name);
            coupon.put("ExpirationDate", expires.format(DateTimeFormatter.BASIC_ISO_DATE));
            coupon.put("MobileURL", "/merch");
            coupon.put("OnlinePromoCode", promoCode);
            coupon.put("TermsConditions", terms);
            Map<String, Object> images = new LinkedHashMap<>();
            images.put("Count", 0);
            images.put("Items", new ArrayList<>());
            coupon.put("Images", images);
            Map<String, Object> deal = new LinkedHashMap<>();
            deal.put("ImageUrl", null);
            deal.put("Coupon", coupon);
            deal.put("SortGroup", sortGroup);
            appDeals.add(deal);
            return this;
        }
    }

    private RewardsRoutes() {}

    public static void install(StubBackend backend) {
        State state = backend.state(State.class);
        AccountRoutes.Members accounts = backend.state(AccountRoutes.Members.class);
        // The known member's points are turned into reward cash from the start, so GET v3/account
        // already shows the balance left after the certificates.
        state.of(accounts.member);
        // GET v5/rewards/cash -> {Count, Items: unexpired certificates, Message}
        backend.route("GET", "/v5/rewards/cash", request -> member(state, accounts, request, m -> {
            List<Map<String, Object>> items = new ArrayList<>();
            String today = LocalDate.now().toString();
            for (Map<String, Object> c : m.certificates) if (((String) c.get("ExpirationDate")).compareTo(today) >= 0) items.add(c);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("Count", items.size());
            body.put("Items", items);
            body.put("Message", null);
            return body;
        }));
        // GET v5/nextbestaction/AvailableOffer -> BaseResponse<the one action that fits the member now>
        backend.route("GET", "/v5/nextbestaction/AvailableOffer", request -> member(state, accounts, request, m -> value(nextBestAction(m))));
        // GET v5/rewards/crmoffers -> {Count, Items}
        backend.route("GET", "/v5/rewards/crmoffers", request -> member(state, accounts, request, m -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("Count", m.offers.size());
            body.put("Items", new ArrayList<>(m.offers));
            return body;
        }));
        // GET v3/rewards/dashboard/appdeals -> BaseResponse<List<AppDeal>> (unexpired, by sort group)
        backend.route("GET", "/v3/rewards/dashboard/appdeals", request -> member(state, accounts, request, m -> {
            List<Map<String, Object>> deals = new ArrayList<>();
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            for (Map<String, Object> d : state.appDeals) {
                if (((String) ((Map<?, ?>) d.get("Coupon")).get("ExpirationDate")).compareTo(today) >= 0) deals.add(d);
            }
            deals.sort((a, b) -> Integer.compare((Integer) a.get("SortGroup"), (Integer) b.get("SortGroup")));
            return value(deals);
        }));
        // GET v3/account/rewards/48 -> BaseResponse<{Member, History of the last 48 months}>
        backend.route("GET", "/v3/account/rewards/48", request -> member(state, accounts, request, m -> {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("Level", m.superstar() ? "GOLD" : "REGL");
            member.put("Number", m.number);
            member.put("Points", m.points());
            member.put("DollarsToGold", m.dollarsToGold());
            member.put("ProfileCompletion", 100);
            List<Map<String, Object>> history = new ArrayList<>();
            String since = LocalDate.now().minusMonths(48).toString();
            for (Map<String, Object> e : m.history) if (((String) e.get("Date")).compareTo(since) >= 0) history.add(e);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("Member", member);
            v.put("History", history);
            return value(v);
        }));
    }

    /** The action the wallet suggests: expiring cash first, then new member, superstar, near superstar, card offer, order tracking. */
    static Map<String, Object> nextBestAction(Member m) {
        String type;
        String header;
        String soon = LocalDate.now().plusDays(14).toString();
        boolean expiring = false;
        for (Map<String, Object> c : m.certificates) {
            String date = (String) c.get("ExpirationDate");
            expiring |= date.compareTo(LocalDate.now().toString()) >= 0 && date.compareTo(soon) <= 0;
        }
        if (expiring) { type = "RewardCashExpiringSoon"; header = "Your Reward Cash expires soon"; }
        else if (m.history.isEmpty()) { type = m.plccEnrolled ? "PlccNewMemberUnder100" : "NewMember"; header = "Welcome to rewards"; }
        else if (m.superstar()) { type = "SuperstarStatusAchieved"; header = "You're a superstar"; }
        else if (m.dollarsToGold() <= 50) { type = "NearToSuperstarStatus"; header = "$" + m.dollarsToGold() + " to superstar"; }
        else if (!m.plccEnrolled) { type = "PlccAcquisition"; header = "Earn more with the card"; }
        else { type = "TrackYourPurchase"; header = "Track your purchase"; }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("OfferType", type);
        a.put("Header", header);
        a.put("Subcopy", (POINTS_PER_REWARD - Math.floorMod(m.points(), POINTS_PER_REWARD)) + " points to your next $" + REWARD_DOLLARS);
        a.put("CallToActionText", "Go");
        a.put("CallToActionTitle", header);
        a.put("BeginDate", LocalDate.now() + "T00:00:00");
        return a;
    }

    interface Body {
        Object of(Member member);
    }

    /** Answers for the member of the request's api-user-token, or 401 when signed out or unknown. */
    static StubBackend.Response member(State state, AccountRoutes.Members accounts, StubBackend.Request request, Body body) {
        String token = request.header("api-user-token");
        AccountRoutes.Member account = token == null ? null : accounts.byToken(token);
        if (account == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("StatusCode", 401);
            error.put("Message", "Not signed in");
            return StubBackend.Response.json(401, error);
        }
        Member m = state.of(account);
        synchronized (m) {
            return StubBackend.Response.json(body.of(m));
        }
    }

    static Map<String, Object> value(Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", 200);
        body.put("Value", value);
        return body;
    }
}
