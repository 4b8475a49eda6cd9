/*
 * Holds the rewards backend's connection settings as mutable statics and builds one signed Volley
 * request per endpoint. init must run first: it picks the base address, app id and secret from the
 * saved settings, and every call method reads API_URL when it runs, so requests made before init
 * go to the production address with the default credentials. Each call method joins API_URL, a
 * PATH_ constant and any URL-encoded query parameters, wraps them with the listeners and token in
 * its request class, and adds that to the caller's queue. getBaseHeaders and getHash supply the
 * time-stamped headers and the signature.
 */
package com.seldevik.android.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.seldevik.android.R;
import com.seldevik.android.api.request.CertificatesRequest;
import com.seldevik.android.api.request.CouponDetailsRequest;
import com.seldevik.android.api.request.HeroRequest;
import com.seldevik.android.api.request.LookbookRequest;
import com.seldevik.android.api.request.OffersRequest;
import com.seldevik.android.api.request.OrderHistoryRequest;
import com.seldevik.android.api.request.PasswordResetRequest;
import com.seldevik.android.api.request.PointsRequest;
import com.seldevik.android.api.request.PointsUpdateRequest;
import com.seldevik.android.api.request.ProductPageRequest;
import com.seldevik.android.api.request.ProfileRequest;
import com.seldevik.android.api.request.ProfileUpdateRequest;
import com.seldevik.android.api.request.RedeemPointsRequest;
import com.seldevik.android.api.request.RedeemPointsRuleRequest;
import com.seldevik.android.api.request.RegisterPasswordRequest;
import com.seldevik.android.api.request.ResetPasswordRequest;
import com.seldevik.android.api.request.SigninRequest;
import com.seldevik.android.api.request.SignupRequest;
import com.seldevik.android.api.request.VersionRequest;
import com.seldevik.android.api.response.CertificatesResponse;
import com.seldevik.android.api.response.CouponDetailsResponse;
import com.seldevik.android.api.response.HeroResponse;
import com.seldevik.android.api.response.LookbookResponse;
import com.seldevik.android.api.response.OffersResponse;
import com.seldevik.android.api.response.OrderHistoryResponse;
import com.seldevik.android.api.response.PointsResponse;
import com.seldevik.android.api.response.PointsUpdateResponse;
import com.seldevik.android.api.response.ProductPageResponse;
import com.seldevik.android.api.response.ProfileResponse;
import com.seldevik.android.api.response.RedeemPointsResponse;
import com.seldevik.android.api.response.RedeemPointsRuleResponse;
import com.seldevik.android.api.response.SigninResponse;
import com.seldevik.android.api.response.SignupResponse;
import com.seldevik.android.api.response.VersionResponse;
import com.seldevik.android.utils.DebugSettings;
import com.seldevik.android.utils.Global;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The old rewards API: its settings (from DebugSettings), the signed base headers and one call per
 * endpoint, each queueing its api.request class on the Volley queue. Paths are relative to API_URL.
 */
public class API {

	public static final String URL_PRODUCTION = "https://api.backend.example/api/";
	public static final String URL_SMOKE = "https://smoke.api.backend.example/api/";
	public static final String URL_UAT = "https://uat.api.backend.example/api/";
	public static final String DEFAULT_APP_ID = "YOUR_APP_ID";
	public static final String DEFAULT_APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Overwritten by init; they start at the production values so calls made before init still
	 * have a target.
	 */
	public static boolean USE_HTTPS = true;
	public static String API_URL = URL_PRODUCTION;
	public static String APP_ID = DEFAULT_APP_ID;
	public static String APP_SECRET = DEFAULT_APP_SECRET;
	/**
	 * Relative like the PATH_ constants, and ends in "url=" so the target address is appended
	 * straight after it.
	 */
	public static final String URL_MOBILE_REDIRECT = "rewards/v1/mobileRedirect?url=";

	public static final String PATH_PROFILE = "rewards/v1/profile";
	public static final String PATH_SIGNIN = "rewards/v2/signin";
	public static final String PATH_SIGNUP = "rewards/v2/signup";
	public static final String PATH_REQUEST_RESET = "rewards/v2/requestPasswordReset";
	public static final String PATH_REGISTER_PASSWORD = "rewards/v2/registerPassword";
	public static final String PATH_RESET_PASSWORD = "rewards/v2/resetPassword";
	public static final String PATH_POINTS_UPDATE = "rewards/v1/pointsUpdate";
	public static final String PATH_REDEEM = "rewards/v1/redeempoints";
	public static final String PATH_REDEEM_RULES = "rewards/v1/redeempointsrules";
	public static final String PATH_HERO = "rewards/v1/hero";
	public static final String PATH_COUPON = "rewards/v1/coupondetails";
	public static final String PATH_POINTS = "rewards/v1/points";
	public static final String PATH_VERSION = "rewardsApp/version";
	public static final String PATH_PRODUCT = "catalog/v1/product";
	public static final String PATH_OFFERS = "rewards/v1/offers";
	public static final String PATH_LOOKBOOK = "content/v1/lookbook";
	public static final String PATH_ORDERS = "rewards/v1/orderhistory";
	public static final String PATH_CERTIFICATES = "rewards/v1/certificates";

	/** HTTP status codes the API answers with, and the text shown for each. */
	public enum ERROR_CODE {
		/**
		 * 400 and 500 share one generic message; only 401, 404 and 409 get their own text.
		 */
		BAD_REQUEST(400, R.string.error_completing_request),
		NOT_AUTHORIZED(401, R.string.error_not_authorized),
		NOT_FOUND(404, R.string.error_user_not_found),
		CONFLICT(409, R.string.error_username_exists),
		SERVER_ERROR(500, R.string.error_completing_request);

		public int errorID;
		public int errorMessageResourceID;

		ERROR_CODE(int id, int messageResId) {
			errorID = id;
			errorMessageResourceID = messageResId;
		}
	}

	/**
	 * Applies the settings (null on first run means production) and returns them, completed, to
	 * be saved.
	 */
	public static DebugSettings init(DebugSettings settings) {
		if (settings == null) {
			settings = new DebugSettings();
			settings.apiMode = DebugSettings.MODE_PRODUCTION;
			settings.useHttps = true;
		}
		USE_HTTPS = settings.useHttps;
		// Reset to the defaults on every call, so leaving custom mode restores the built-in
		// credentials instead of keeping the last custom ones.
		APP_ID = DEFAULT_APP_ID;
		APP_SECRET = DEFAULT_APP_SECRET;
		String url;
		switch (settings.apiMode) {
			case DebugSettings.MODE_SMOKE:
				url = URL_SMOKE;
				break;
			case DebugSettings.MODE_UAT:
				url = URL_UAT;
				break;
			case DebugSettings.MODE_CUSTOM:
				url = settings.customURL;
				APP_ID = settings.customId;
				APP_SECRET = settings.customKey;
				break;
			// Any mode that matches none of the cases is rewritten to production in the returned
			// settings, so the saved copy stays in a known mode.
			default:
				settings.apiMode = DebugSettings.MODE_PRODUCTION;
				url = URL_PRODUCTION;
		}
		// Forces the scheme to match the flag: with useHttps false, an address beginning "https:"
		// becomes "http:", and with it true the reverse; only the first scheme text matters in
		// practice, though every occurrence is replaced.
		API_URL = USE_HTTPS ? url.replace("http:", "https:") : url.replace("https:", "http:");
		// A non-empty saved shop address overrides Global.URL_SHOP; otherwise the current
		// Global.URL_SHOP is written back into the settings so the returned copy is complete.
		if (settings.mSiteUrl != null && settings.mSiteUrl.length() > 0)
			Global.URL_SHOP = settings.mSiteUrl;
		else
			settings.mSiteUrl = Global.URL_SHOP;
		return settings;
	}

	/** api-app-id and api-time (yyyyMMddHHmmssSSS, GMT). */
	public static HashMap<String, String> getBaseHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Built per call because SimpleDateFormat is not thread-safe; the pattern gives 17 digits,
		// year down to milliseconds, with Locale.US keeping the digits ASCII.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		headers.put("api-app-id", APP_ID);
		// The calendar uses the formatter's GMT zone, so the stamp is the same whatever the
		// device's zone is.
		headers.put("api-time", sdf.format(Calendar.getInstance(sdf.getTimeZone()).getTime()));
		return headers;
	}

	/**
	 * HMAC-SHA256 keyed by APP_SECRET over method + url without its scheme + body + content type +
	 * time + upper-cased user token, as lowercase hex (the scheme of app/network/SigningInterceptor).
	 */
	public static String getHash(String method, String url, String body, String contentType, String time, String userToken) {
		try {
			Mac mac = Mac.getInstance("HMACSHA256");
			mac.init(new SecretKeySpec(APP_SECRET.getBytes(Charset.forName("UTF-8")), mac.getAlgorithm()));
			String urlText = url.replace("https://", "").replace("http://", "");
			// Locale.US keeps the upper-casing independent of the device language; a null token
			// adds nothing to the signed text.
			String token = userToken == null ? "" : userToken.toUpperCase(Locale.US);
			// Order matters: method, bare URL, body (empty when null), content type, time, token
			// are concatenated with no separators, and the server has to rebuild the same string.
			String secret = method + urlText + (body == null ? "" : body) + contentType + time + token;
			byte[] result = mac.doFinal(secret.getBytes(Charset.forName("UTF-8")));
			StringBuilder hash = new StringBuilder(result.length * 2);
			String hex = "0123456789abcdef";
			// Each byte becomes two hex digits, so a 32-byte HMAC-SHA256 result gives 64
			// characters.
			for (byte b : result) {
				// The shift sign-extends negative bytes, and the mask keeps only the high nibble:
				// byte -1 gives -1 >> 4 = -1, masked to 15, then 'f', with the low nibble also
				// 'f', so "ff".
				hash.append(hex.charAt(b >> 4 & 0x0f));
				hash.append(hex.charAt(b & 0x0f));
			}
			return hash.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Form-encodes a query value in UTF-8: null becomes an empty value, and a space becomes "+",
	 * so "12 34" is sent as "12+34".
	 */
	private static String enc(String s) {
		try {
			return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch only returns the raw text as a fallback.
			return s;
		}
	}

	/**
	 * Query of the list endpoints; page size and number are passed as strings and encoded like the
	 * member number.
	 */
	private static String paged(String path, String memberNumber, String perPage, String page) {
		return API_URL + path + "?RewardsMemberNumber=" + enc(memberNumber) + "&ResultsPerPage=" + enc(perPage) + "&PageNumber=" + enc(page);
	}

	public static void getProfile(RequestQueue q, String memberNumber, Response.Listener<ProfileResponse> h, Response.ErrorListener el, String token) {
		q.add(new ProfileRequest(ProfileResponse.class, Request.Method.GET, API_URL + PATH_PROFILE + "?RewardsMemberNumber=" + enc(memberNumber), h, el, token));
	}

	public static void updateProfile(RequestQueue q, ProfileResponse profile, String token, Response.Listener<ProfileResponse> h, Response.ErrorListener el) {
		q.add(new ProfileUpdateRequest(ProfileResponse.class, Request.Method.POST, API_URL + PATH_PROFILE, h, el, profile, token));
	}

	/** With no password this is the rewards-number form, otherwise the email and password form. */
	public static void signinv2(RequestQueue q, String lastname, String email, String password, String rewardsNumber, String apid, Response.Listener<SigninResponse> h, Response.ErrorListener el) {
		String url = API_URL + PATH_SIGNIN + "?DeviceID=" + enc(apid);
		if (password == null || password.length() == 0)
			q.add(new SigninRequest(SigninResponse.class, Request.Method.POST, url, h, el, lastname, rewardsNumber, email));
		else
			q.add(new SigninRequest(SigninResponse.class, Request.Method.POST, url, h, el, email, password));
	}

	public static void signUp(RequestQueue q, String lastName, String firstName, String email, String postal, String password, String confirmPassword, String apid, Response.Listener<SignupResponse> h, Response.ErrorListener el) {
		q.add(new SignupRequest(SignupResponse.class, Request.Method.POST, API_URL + PATH_SIGNUP, h, el, lastName, firstName, email, postal, password, confirmPassword, apid));
	}

	public static void requestPasswordReset(RequestQueue q, String user, Response.Listener<APIV2Response> h, Response.ErrorListener el) {
		q.add(new PasswordResetRequest(APIV2Response.class, Request.Method.POST, API_URL + PATH_REQUEST_RESET, h, el, user));
	}

	public static void registerPassword(RequestQueue q, String user, String password, String rewardsNumber, String lastName, Response.Listener<APIV2Response> h, Response.ErrorListener el) {
		q.add(new RegisterPasswordRequest(APIV2Response.class, Request.Method.POST, API_URL + PATH_REGISTER_PASSWORD, h, el, user, password, rewardsNumber, lastName));
	}

	public static void resetPassword(RequestQueue q, String email, String code, String password, Response.Listener<APIV2Response> h, Response.ErrorListener el) {
		q.add(new ResetPasswordRequest(APIV2Response.class, Request.Method.POST, API_URL + PATH_RESET_PASSWORD, h, el, email, code, password));
	}

	public static void pointsUpdate(RequestQueue q, String loyaltyNumber, String attribute, Response.Listener<PointsUpdateResponse> h, Response.ErrorListener el, String token) {
		q.add(new PointsUpdateRequest(PointsUpdateResponse.class, Request.Method.POST, API_URL + PATH_POINTS_UPDATE, h, el, token, loyaltyNumber, attribute));
	}

	public static void redeemPoints(RequestQueue q, Response.Listener<RedeemPointsResponse> h, Response.ErrorListener el, String loyaltyNumber, int rewardLevel, String token) {
		q.add(new RedeemPointsRequest(RedeemPointsResponse.class, Request.Method.POST, API_URL + PATH_REDEEM, h, el, loyaltyNumber, rewardLevel, token));
	}

	public static void redeemPointsRule(RequestQueue q, Response.Listener<RedeemPointsRuleResponse> h, Response.ErrorListener el) {
		q.add(new RedeemPointsRuleRequest(RedeemPointsRuleResponse.class, Request.Method.GET, API_URL + PATH_REDEEM_RULES, h, el));
	}

	public static void hero(RequestQueue q, String memberNumber, Response.Listener<HeroResponse> h, Response.ErrorListener el, String token) {
		q.add(new HeroRequest(HeroResponse.class, Request.Method.GET, API_URL + PATH_HERO + "?RewardsMemberNumber=" + enc(memberNumber), h, el, token));
	}

	/**
	 * The coupon id is an int, so it is appended without encoding.
	 */
	public static void couponDetails(RequestQueue q, String memberNumber, int couponId, Response.Listener<CouponDetailsResponse> h, Response.ErrorListener el, String token) {
		q.add(new CouponDetailsRequest(CouponDetailsResponse.class, Request.Method.GET, API_URL + PATH_COUPON + "?RewardsMemberNumber=" + enc(memberNumber) + "&CouponId=" + couponId, h, el, token));
	}

	public static void points(RequestQueue q, String memberNumber, Response.Listener<PointsResponse> h, Response.ErrorListener el, String token) {
		q.add(new PointsRequest(PointsResponse.class, Request.Method.GET, API_URL + PATH_POINTS + "?RewardsMemberNumber=" + enc(memberNumber), h, el, token));
	}

	public static void checkForUpdates(RequestQueue q, Response.Listener<VersionResponse> h, Response.ErrorListener el) {
		q.add(new VersionRequest(VersionResponse.class, Request.Method.GET, API_URL + PATH_VERSION, h, el));
	}

	public static void productPage(RequestQueue q, String itemNumber, Response.Listener<ProductPageResponse> h, Response.ErrorListener el, String token) {
		q.add(new ProductPageRequest(ProductPageResponse.class, Request.Method.GET, API_URL + PATH_PRODUCT + "?ItemNumber=" + enc(itemNumber), h, el, token));
	}

	public static void offers(RequestQueue q, String memberNumber, Response.Listener<OffersResponse> h, Response.ErrorListener el, String token, String perPage, String page) {
		q.add(new OffersRequest(OffersResponse.class, Request.Method.GET, paged(PATH_OFFERS, memberNumber, perPage, page), h, el, token));
	}

	/**
	 * Unlike the other list calls, lookbook takes no user token.
	 */
	public static void lookbook(RequestQueue q, Response.Listener<LookbookResponse> h, Response.ErrorListener el, String memberNumber, String perPage, String page) {
		q.add(new LookbookRequest(LookbookResponse.class, Request.Method.GET, paged(PATH_LOOKBOOK, memberNumber, perPage, page), h, el));
	}

	public static void orderHistory(RequestQueue q, String memberNumber, Response.Listener<OrderHistoryResponse> h, Response.ErrorListener el, String token, String perPage, String page) {
		q.add(new OrderHistoryRequest(OrderHistoryResponse.class, Request.Method.GET, paged(PATH_ORDERS, memberNumber, perPage, page), h, el, token));
	}

	public static void certificates(RequestQueue q, String memberNumber, Response.Listener<CertificatesResponse> h, Response.ErrorListener el, String token, String perPage, String page) {
		q.add(new CertificatesRequest(CertificatesResponse.class, Request.Method.GET, paged(PATH_CERTIFICATES, memberNumber, perPage, page), h, el, token));
	}
}
