/*
 * Builds and schedules consent-log uploads, fetches the IAB vendor list and the OTT application
 * data over Retrofit, and processes a downloaded OTT response into local preference stores. Nearly
 * every step resolves its SharedPreferences the same way: it takes the default-user store and
 * swaps in a ProfilePreferences view of OT_ACTIVE_PROFILE_ID when the multi-profile flag is set.
 * uploadConsentLog enriches a JSON payload, saves it under a fresh UUID key and gives a
 * WorkManager job only that key. fetchOttData turns saved preferences into request parameters,
 * picks the request URL and enqueues the call with a ConsentDataHandler that receives this
 * instance. handleOttResponse then stores the timestamp, geolocation, GPP, TCF and CCPA data, runs
 * the SdkInitializer steps and posts the app callback when the fetcher has not.
 */
package network;

import consent.ConsentManager;

import app.assurance2.TaskDispatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.internal.measurement.W2_2;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Internal.Network.ConsentUploadWorker;
import com.onetrust.otpublishers.headless.Public.DataModel.OTGeolocationModel;
import com.onetrust.otpublishers.headless.Public.DataModel.OTProfileSyncParams;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import appdata.TcfKeys;
import appdata.DataStore2;
import appdata.OttSdkFetcher;
import appdata.ConsentUtils;

import settings.ListenerRegistration;

import app.consent2.ConsentDataHandler;
import handlers.GppDataStorage;

import json.JsonUtils;

import prefs.ProfilePreferences;
import prefs.ProfilePreferenceMerger;

import profile.ProfileIdEncoder;

import setup.UrlBuilder;
import setup.SdkInitializer;

import api.OttApiService;

import flags.FlagUtils;

import utils.StringUtils;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Keeps only the context, two helpers and requestUrl between calls. Each method therefore reads
 * its settings fresh from SharedPreferences instead of caching them, so a profile switch between
 * calls is picked up on the next call.
 */
public final class NetworkRequestHandler {

    /**
     * Built from the context with the arguments 5 and (byte) 0. handleOttResponse reads
     * OT_TEMPLATE_TYPE through it to decide whether to create the GPP string at the end.
     */
    public final ListenerRegistration preferences;
    /**
     * Most StringUtils methods are called statically. This instance is used only as the receiver
     * of getClass() before those calls.
     */
    public final StringUtils utils;
    public final Context context;
    /**
     * Overwritten by every fetchOttData call before its request is enqueued. It holds either the
     * caller's apiHostName or a URL built from the environment name, so it reflects only the most
     * recent fetch.
     */
    public String requestUrl;

    /**
     * Every preference store used later comes from this context, so it must be non-null. The
     * registration helper and StringUtils are created once here and reused for all later calls.
     */
    public NetworkRequestHandler(Context context) {
        this.context = context;
        this.preferences = new ListenerRegistration(context, 5, (byte) 0);
        this.utils = new StringUtils();
    }

    /**
     * Stores a consent log payload and schedules its upload.
     *
     * @param consentType type of the consent log event.
     * @param apiEndPoint end point url for posting data.
     * @param payload     data.
     */
    public final void uploadConsentLog(final int consentType, final String apiEndPoint, String payload) {
        OTLogger.a(4, "NetworkRequestHandler", "Starting workmanager call");
        // The random GUID becomes the preference key that the enriched payload is saved under. The
        // worker gets only this key as ott_payload_id, never the payload itself, and each call
        // makes a new key, so two uploads never overwrite each other's stored payload.
        String eventPayloadGuid = UUID.randomUUID().toString();
        int multiProfileEnabled;

        SharedPreferences filesPrefs;
        SharedPreferences otPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
        // When W2_2.x returns true for OT_ENABLE_MULTI_PROFILE, settings come from a
        // ProfilePreferences view keyed by OT_ACTIVE_PROFILE_ID, which is an empty string when
        // unset. Otherwise they come straight from the default-user store, and filesPrefs stays
        // null.
        if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
            String userId = otPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            filesPrefs = new ProfilePreferences(context, otPreferences, userId);
            multiProfileEnabled = 1;
        } else {
            multiProfileEnabled = 0;
            filesPrefs = null;
        }
        // userPreferences is also the store the final payload is written to. With multi-profile
        // on, the payload therefore lands in the active profile's view, and the worker has to look
        // it up there.
        SharedPreferences userPreferences = multiProfileEnabled != 0 ? filesPrefs : otPreferences;

        // A missing identifier type reads as 1. Together with the rule below, that means a store
        // without this key never asks for profile creation.
        int dataSubjectType = userPreferences.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1);
        String createConsentProfileString = userPreferences.getString("OTT_CREATE_CONSENT_PROFILE_STRING", null);
        boolean shouldCreateProfile = false;

        // Consent type 3 skips this block, so shouldCreateProfile stays false and the log is
        // marked anonymous. Example: type 1, stored string "true", identifier type 2 gives create
        // true and isAnonymous false. The same input with identifier type 1 gives create false and
        // isAnonymous true.
        if (consentType != 3) {
            // Boolean.parseBoolean is true only for "true" in any letter case. Any other non-empty
            // text, such as "yes", leaves profile creation off.
            if (!StringUtils.isNullOrEmpty(createConsentProfileString)) {
                shouldCreateProfile = Boolean.parseBoolean(createConsentProfileString);
            }
            // identifier type 1 never creates a profile
            if (shouldCreateProfile && dataSubjectType == 1) {
                shouldCreateProfile = false;
            }
        }
        boolean isAnonymousFlag = !shouldCreateProfile;
        OTLogger.a(4, "NetworkRequestHandler", "Consent logging, create profile : " + shouldCreateProfile + " isAnonymous flag = " + isAnonymousFlag);

        // Any JSONException, whether from parsing the caller's payload or from a put below, jumps
        // to the catch and skips the save. The upload work is still enqueued with the GUID even
        // when nothing was stored under that key.
        try {
            JSONObject payloadObj = new JSONObject(payload);

            SharedPreferences identifierPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences multiProfilePreferences = null;
            // Here the flag is read as a string through FlagUtils.isTrue with "false" as the
            // default. The identifier lookup only decides whether the identifier fields are added
            // at all.
            if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", "false"))) {
                String userId = identifierPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                multiProfilePreferences = new ProfilePreferences(context, identifierPrefs, userId);
            }

            SharedPreferences finalSharedPreferences = (multiProfilePreferences != null ? multiProfilePreferences : identifierPrefs);
            String identifier = finalSharedPreferences.getString("OTT_DATA_SUBJECT_IDENTIFIER", "");

            // identifier and isAnonymous are added only when a non-empty data subject identifier
            // is stored. Without one, the payload keeps whatever values the caller put in those
            // fields, if any.
            if ((identifier == null ? "" : identifier).length() > 0) {
                SharedPreferences currentIdentifierPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                SharedPreferences currentProfilePrefs = null;
                if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", "false"))) {
                    String userId = currentIdentifierPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                    currentProfilePrefs = new ProfilePreferences(context, currentIdentifierPrefs, userId);
                }
                // The identifier is read again from a freshly resolved store. A null result is
                // written as "" so the field is never JSON null.
                String currentIdentifier = (currentProfilePrefs != null ? currentProfilePrefs : currentIdentifierPrefs).getString("OTT_DATA_SUBJECT_IDENTIFIER", "");
                payloadObj.put("identifier", currentIdentifier == null ? "" : currentIdentifier);
                payloadObj.put("isAnonymous", isAnonymousFlag);
            }

            // Only consent type 1 gets the TC string, the sync group and the additional consent
            // string. Other types skip straight to the interaction and test-flag steps.
            if (consentType == 1) {
                utils.getClass();
                boolean isIabTemplate = StringUtils.isIabTemplate(context);
                String iABTCFString = StringUtils.getTcString(context);
                // tcStringV2 is written only for IAB templates, with whatever
                // StringUtils.getTcString returned. Non-IAB templates leave the field out rather
                // than sending an empty value.
                if (isIabTemplate) {
                    payloadObj.put("tcStringV2", iABTCFString);
                    OTLogger.a(4, "NetworkRequestHandler", "Consent logging for IAB template, setting tcStringV2 = " + iABTCFString);
                } else {
                    OTLogger.a(3, "NetworkRequestHandler", "Consent logging for non IAB template, not setting tcStringV2.");
                }
                SharedPreferences syncPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                SharedPreferences syncFlagPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                boolean isSyncMultiProfile = W2_2.x(Boolean.FALSE, syncFlagPrefs, "OT_ENABLE_MULTI_PROFILE");
                String str = "";
                SharedPreferences syncProfilePrefs = null;
                if (isSyncMultiProfile) {
                    String activeProfileId = syncPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                    syncProfilePrefs = new ProfilePreferences(context, syncPrefs, activeProfileId);
                }
                // A missing or empty OT_SYNC_GROUP_ID falls back to "". This means every type 1
                // payload carries a syncGroup field, possibly empty.
                String syncGroupId = (syncProfilePrefs != null ? syncProfilePrefs : syncPrefs).getString("OT_SYNC_GROUP_ID", "");
                if (!StringUtils.isNullOrEmpty(syncGroupId)) {
                    str = syncGroupId;
                }
                payloadObj.put("syncGroup", str);
                OTLogger.a(4, "NetworkRequestHandler", "Consent logging, setting syncGroupID = " + str);
                // IABTCF_AddtlConsent is read from the app's default SharedPreferences, not from
                // the SDK store. gacString is added only when that key exists and the template is
                // IAB, so a stored value is dropped for non-IAB templates.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                if (sharedPref.contains("IABTCF_AddtlConsent")) {
                    String addtlString = sharedPref.getString("IABTCF_AddtlConsent",  "");
                    if (StringUtils.isIabTemplate(context)) {
                        payloadObj.put("gacString", addtlString);
                        OTLogger.a(4, "NetworkRequestHandler", "Consent logging, setting google additional consent = " + addtlString);
                    } else {
                        OTLogger.a(3, "NetworkRequestHandler", "Consent logging for non IAB template, not setting google additional consent.");
                    }
                }
            }

            // Interaction type comes from the active profile's store when multi-profile is on, the
            // same way as the other settings.
            SharedPreferences interactionPrefs;
            SharedPreferences interactionDefaultPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", "false"))) {
                String userId = interactionDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                interactionPrefs = new ProfilePreferences(context, interactionDefaultPrefs, userId);
            } else {
                interactionPrefs = interactionDefaultPrefs;
            }

            // Domain data has its own resolved store. Both OTT_CULTURE_DOMAIN_DATA and
            // OTT_DOMAIN_DATA are read from it below.
            SharedPreferences domainPrefs;
            SharedPreferences domainDefaultPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", "false"))) {
                String userId = domainDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                domainPrefs = new ProfilePreferences(context, domainDefaultPrefs, userId);
            } else {
                domainPrefs = domainDefaultPrefs;
            }

            // The data element object comes from userPreferences, which was resolved at the start
            // of the method, not from the domain store.
            String dataElementObject = userPreferences.getString("OT_DS_DATA_ELEMENT_OBJECT", "");
            String cultureDomainData = domainPrefs.getString("OTT_CULTURE_DOMAIN_DATA", "");
            JSONObject domainDataObj;
            // Culture domain data that is malformed is logged and treated as an empty object. In
            // that case AdvancedAnalyticsCategory is absent and the interaction step below is
            // skipped.
            try {
                if (!StringUtils.isNullOrEmpty(cultureDomainData)) {
                    domainDataObj = new JSONObject(cultureDomainData);
                } else {
                    domainDataObj = new JSONObject();
                }
            } catch (JSONException e) {
                OTLogger.a(6, "OneTrust", "error while returning culture domain data, err: " + e.getMessage());
                domainDataObj = new JSONObject();
            }

            // Interaction logging runs only when the domain data sets a non-empty
            // AdvancedAnalyticsCategory. The same payloadObj that is saved later is handed to it.
            if (domainDataObj.has("AdvancedAnalyticsCategory")) {
                String advanceAnalyticsCategory = domainDataObj.getString("AdvancedAnalyticsCategory");
                if (!StringUtils.isNullOrEmpty(advanceAnalyticsCategory)) {
                    OTLogger.a(3,"InteractionHandler",  "advanceAnalyticsCategory set by admin = " + advanceAnalyticsCategory);
                    com.android.volley.toolbox.a_2 interactionLogger = new com.android.volley.toolbox.a_2(context, 10);
                    String interactionType = interactionPrefs.getString("INTERACTION_TYPE", "");
                    // When no interaction type has been stored, "Banner - Close" is used instead.
                    interactionType = StringUtils.isNullOrEmpty(interactionType) ? "Banner - Close" : interactionType;

                    String otFileContent = domainPrefs.getString("OTT_DOMAIN_DATA", "");
                    JSONObject otConfigData;
                    try {
                        if (!StringUtils.isNullOrEmpty(otFileContent))
                            otConfigData = new JSONObject(otFileContent);
                        else
                            otConfigData = new JSONObject();
                    } catch (JSONException e) {
                        OTLogger.a(6, "OneTrust", "error while returning domain data, err: " + e.getMessage());
                        otConfigData = new JSONObject();
                    }
                    // optString returns "" when countryCode is missing, so an empty country code
                    // is passed on rather than null.
                    String countryCode = otConfigData.optString("countryCode");
                    interactionLogger.i(payloadObj, interactionType, countryCode, dataElementObject);
                }
            }
            // Script type is read from its own resolved store and defaults to "" when unset or
            // empty.
            utils.getClass();
            SharedPreferences scriptProfilePrefs = null;
            SharedPreferences scriptPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences scriptFlagPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            boolean isScriptMultiProfile = W2_2.x(Boolean.FALSE, scriptFlagPrefs, "OT_ENABLE_MULTI_PROFILE");
            String scriptType = "";
            if (isScriptMultiProfile) {
                String userId = scriptPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                scriptProfilePrefs = new ProfilePreferences(context, scriptPrefs, userId);
            }
            String str2 = (scriptProfilePrefs != null ? scriptProfilePrefs : scriptPrefs).getString("OT_SCRIPT_TYPE", "");
            if (!StringUtils.isNullOrEmpty(str2)) {
                scriptType = str2;
            }
            // The check ignores letter case, so "test" also sets test true and "Production" sets
            // it false. Any other value, including empty, leaves the caller's "test" field as it
            // was.
            if ("TEST".equalsIgnoreCase(scriptType)) {
                payloadObj.put("test", true);
            } else if ("PRODUCTION".equalsIgnoreCase(scriptType)) {
                payloadObj.put("test", false);
            }
            OTLogger.a(4, "NetworkRequestHandler", "new payload object: " + payloadObj);

            // The enriched payload is stored as a JSON string under the GUID. apply() updates the
            // in-memory store at once and writes to disk in the background, so a read on the same
            // store instance sees the value straight away.
            userPreferences.edit().putString(
                    eventPayloadGuid,
                    String.valueOf(payloadObj)
            ).apply();
        } catch (JSONException e) {
            W2_2.z(e, new StringBuilder("Consent logging new payload creation exception: "), 4, "NetworkRequestHandler");
        }

        // The worker input holds only the base URL, the caller's endpoint and the payload key. The
        // payload itself stays in preferences, which keeps the Data object small.
        final Data workData = new Data.Builder()
                .putString("ott_consent_log_base_url", "https://cookies2-ds.dev.otdev.org/request/v1/")
                .putString("ott_consent_log_end_point", apiEndPoint)
                .putString("ott_payload_id", eventPayloadGuid)
                .build();

        // The upload does not start until a network connection is available.
        final Constraints workConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Retries that the worker requests wait about 10 seconds at first, and the delay roughly
        // doubles each time under the exponential policy, for example about 10 s, then 20 s, then
        // 40 s.
        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ConsentUploadWorker.class)
                .setInputData(workData)
                .setConstraints(workConstraints)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        10000L,
                        TimeUnit.MILLISECONDS)
                .build();
        // Each call enqueues a separate one-time request; nothing here deduplicates them by
        // endpoint or payload.
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * Fetch the IAB vendor list.
     *
     * @param iabLanguage vendor list request parameter.
     * @param callback    application callback.
     * @param response    response handed to the callback.
     */
    public final void fetchVendorList(String iabLanguage, OTCallback callback, OTResponse response) {
        OTLogger.a(3, "NetworkRequestHandler", "IAB Vendor list Api called ");
        // A new OkHttpClient and Retrofit instance are built for each call. The scalars converter
        // lets the response body arrive as a raw String.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://geolocation.1trust.app/").addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create()).client(new OkHttpClient.Builder().build()).build();
        final Call<String> vendorListCall = retrofit.create(OttApiService.class).fetchVendorList(iabLanguage);
        // The call runs asynchronously and the method returns at once. Both the app callback and
        // the prepared response go to the ConsentManager along with this handler.
        vendorListCall.enqueue(new ConsentManager(this, callback, response));
    }

    /**
     * Download the ott data.
     *
     * @param otSdkVersion              request parameter passed to the header interceptor.
     * @param apiVersion                request parameter passed to the header interceptor.
     * @param regionCode                request parameter passed to the header interceptor.
     * @param otSdkListener             download status listener.
     * @param environment               environment name selecting the api host.
     * @param apiHostName               api url that replaces the default one when set.
     * @param otPublishersHeadlessSDK   sdk instance.
     */
    public final void fetchOttData(String otSdkVersion, String apiVersion, String regionCode, OTCallback otSdkListener, String environment, String apiHostName, OTPublishersHeadlessSDK otPublishersHeadlessSDK) {
        // Request parameters come from the active profile's store when multi-profile is on.
        // Otherwise they come from the default-user store.
        SharedPreferences userPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
        SharedPreferences flagPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
        SharedPreferences profilePreferences = null;
        if (W2_2.x(Boolean.FALSE, flagPreferences, "OT_ENABLE_MULTI_PROFILE")) {
            String userId = userPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            profilePreferences = new ProfilePreferences(context, userPreferences, userId);
        }
        if (profilePreferences != null) {
            userPreferences = profilePreferences;
        }
        // Each of these reads defaults to null, and the matching builder setter below runs only
        // when a value is stored. An unset key therefore leaves the builder's own default
        // untouched instead of passing null.
        String savedRegionCode = userPreferences.getString("OTT_REGION_CODE", null);
        String countryCodeString = userPreferences.getString("OTT_COUNTRY_CODE", null);
        String createConsentProfile = userPreferences.getString("OTT_CREATE_CONSENT_PROFILE_STRING", null);
        String syncProfile = userPreferences.getString("OTT_PROFILE_SYNC_PROFILE_STRING", null);
        String identifier = userPreferences.getString("OTT_DATA_SUBJECT_IDENTIFIER", null);
        String syncProfileAuth = userPreferences.getString("OTT_PROFILE_SYNC_PROFILE_AUTH", null);
        String tenantId = userPreferences.getString("OTT_PROFILE_TENANT_ID", null);
        String syncGroupId = userPreferences.getString("OTT_PROFILE_SYNC_GROUP_ID", null);
        OTProfileSyncParams.OTProfileSyncParamsBuilder otProfileBuilder = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance();
        if (syncProfile != null) {
            otProfileBuilder = otProfileBuilder.setSyncProfile(syncProfile);
        }
        if (identifier != null) {
            otProfileBuilder = otProfileBuilder.setIdentifier(identifier);
        }
        if (syncProfileAuth != null) {
            otProfileBuilder = otProfileBuilder.setSyncProfileAuth(syncProfileAuth);
        }
        if (tenantId != null) {
            otProfileBuilder = otProfileBuilder.setTenantId(tenantId);
        }
        if (syncGroupId != null) {
            otProfileBuilder = otProfileBuilder.setSyncGroupId(syncGroupId);
        }
        // The profile sync parameters are built first so they can be nested inside the SDK
        // parameters.
        OTSdkParams.SdkParamsBuilder sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance().setProfileSyncParams(otProfileBuilder.build());
        if (createConsentProfile != null) {
            sdkParamsBuilder = sdkParamsBuilder.shouldCreateProfile(createConsentProfile);
        }
        // A stored OTT_SDK_API_VERSION becomes the requested API version. The check after the URL
        // setup decides whether that counts as an override.
        String ottSdkAPiVersion = userPreferences.getString("OTT_SDK_API_VERSION", null);
        if (ottSdkAPiVersion != null) {
            sdkParamsBuilder = sdkParamsBuilder.setAPIVersion(ottSdkAPiVersion);
        }
        if (savedRegionCode != null) {
            sdkParamsBuilder = sdkParamsBuilder.setOTRegionCode(savedRegionCode);
        }
        if (countryCodeString != null) {
            sdkParamsBuilder = sdkParamsBuilder.setOTCountryCode(countryCodeString);
        }
        OTSdkParams finalOtSdkParams = sdkParamsBuilder.build();
        // A non-empty apiHostName wins outright. Otherwise the host is built from the environment
        // name: after trimming, only an exact, case-sensitive "qa" or "dev" picks a different
        // suffix. Null, empty, "QA" or any other name keeps the default suffix.
        if (StringUtils.isNullOrEmpty(apiHostName)) {
            StringBuilder hostNameBuilder = new StringBuilder("https://mobile-data.");
            String environmentName = "";
            if (environment != null) {
                environmentName = environment;
            }
            String environmentSuffix = "onetrust.io";
            if (!StringUtils.isNullOrEmpty(environmentName)) {
                String trimmedEnvironment = environmentName.trim();
                if (!StringUtils.isNullOrEmpty(trimmedEnvironment)) {
                    if ("qa".equals(trimmedEnvironment)) {
                        environmentSuffix = "1trust.app";
                    }
                    if ("dev".equals(trimmedEnvironment)) {
                        environmentSuffix = "onetrust.dev";
                    }
                }
            }
            // The built URL always ends with the application data path. It is stored in the field
            // so the request below and the log line use the same value.
            requestUrl = UrlBuilder.concat(environmentSuffix, "/bannersdk/v2/applicationdata", hostNameBuilder);
        } else {
            // A caller-supplied host is used as the complete request URL; no path is appended to
            // it.
            requestUrl = apiHostName;
        }
        final OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
        // An empty version or the built-in default both resolve to the built-in default. Any other
        // stored value is sent as-is and logs a warning that API version overrides are for testing
        // only.
        String sdkAPIVersion = finalOtSdkParams.getOTSdkAPIVersion();
        if (StringUtils.isNullOrEmpty(sdkAPIVersion) || "202310.1.5".equals(sdkAPIVersion)) {
            OTLogger.a(4, "NetworkRequestHandler", "SDK api version not overridden, using SDK version = 202310.1.5");
            sdkAPIVersion = "202310.1.5";
        } else {
            OTLogger.a(5, "OneTrust", "API version has been overridden. This feature is for testing only. Do not go live with an overridden API version.");
        }
        // The interceptor is attached to this client only. It receives the SDK version, API
        // version, region code, resolved API version and SDK params for each request it sends.
        newBuilder.addInterceptor(new HeaderInterceptor(this, otSdkVersion, apiVersion, regionCode, sdkAPIVersion, finalOtSdkParams));
        // Retrofit.Builder needs a base URL. The request target is requestUrl, which is passed to
        // getOttData below.
        final OttApiService ottApiService = new Retrofit.Builder().baseUrl("https://mobile-data.onetrust.io/").addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create()).client(newBuilder.build()).build().create(OttApiService.class);
        OTLogger.a(4, "NetworkRequestHandler", "Requesting OTT data from : " + requestUrl);
        StringBuilder parametersBuilder = new StringBuilder("Requesting OTT data parameters : ");
        W2_2.u(parametersBuilder, otSdkVersion, ", ", apiVersion, ", ");
        OTLogger.a(3, "NetworkRequestHandler", parametersBuilder.append(regionCode).append(",").append(finalOtSdkParams.getOTCountryCode()).append(",")
                .append(finalOtSdkParams.getOTRegionCode()).append(", ").append(sdkAPIVersion).append(", Profile : ")
                .append(finalOtSdkParams.getOtProfileSyncParams() != null ? finalOtSdkParams.getOtProfileSyncParams().toString() : null)
                .toString());

        // The response is handled asynchronously by ConsentDataHandler. It receives this handler,
        // the resolved API version, the listener, the SDK instance and 11.
        final Call<String> responseCall = ottApiService.getOttData(requestUrl);
        OTLogger.a(4, "NetworkRequestHandler", " OTT data Download : " + "Download OTT data started");
        responseCall.enqueue(new ConsentDataHandler(this, sdkAPIVersion, otSdkListener, otPublishersHeadlessSDK, 11));
    }

    /**
     * Processes an OTT data response. isDownloaded gates the storage block, the fallback callback
     * and the timing log. The fetcher call, geolocation, GPP, CCPA, counter, SdkInitializer and
     * GPP-string steps run whether or not a download happened.
     */
    public final void handleOttResponse(final Response<?> retrofitResponse, String response, OTCallback callback, Handler handler, OTPublishersHeadlessSDK sdk, boolean isDownloaded) {
        // The fetcher's handleResponse return value later decides whether this method still has to
        // post the success callback itself.
        final OttSdkFetcher ottSdkFetcher = new OttSdkFetcher(context);
        // One success response object serves both the fetcher and the fallback callback post,
        // carrying the raw response body.
        final OTResponse successResponse = new OTResponse("OTSuccess", 1, "OT data fetch successful.", response);
        // Everything in this block changes stored state only after a fresh download.
        if (isDownloaded) {
            new JSONObject();
            new JSONObject();
            SharedPreferences userPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences userProfilePreferences = null;
            if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
                String userId = userPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                userProfilePreferences = new ProfilePreferences(context, userPreferences, userId);
            }
            if (userProfilePreferences != null) userPreferences = userProfilePreferences;
            SharedPreferences mergeDefaultPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
                String userId = mergeDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                // The per-user store name is the fixed prefix plus ProfileIdEncoder's encoding of
                // the active profile id. The merger is given the default-user store and that
                // per-user store.
                SharedPreferences mergeUserPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + new ProfileIdEncoder(context).encode(userId), Context.MODE_PRIVATE);
                new ProfilePreferenceMerger(mergeDefaultPrefs, mergeUserPrefs);
            }
            new JSONObject();
            SharedPreferences editDefaultPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
                String userId = editDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                SharedPreferences editUserPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + new ProfileIdEncoder(context).encode(userId), Context.MODE_PRIVATE);
                editDefaultPrefs.edit();
                editUserPrefs.edit();
            }
            SharedPreferences profileDefaultPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences profileFlagPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (W2_2.x(Boolean.FALSE, profileFlagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                String userId = profileDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                new ProfilePreferences(context, profileDefaultPrefs, userId);
            }
            // The group-config-changed flag is cleared after a download, and the write happens
            // only when the flag is currently true.
            if (userPreferences.getBoolean("OT_HAS_GROUP_CONFIG_CHANGED", false)) userPreferences.edit().putBoolean("OT_HAS_GROUP_CONFIG_CHANGED", false).apply();
            SharedPreferences consentProfilePrefs = null;
            SharedPreferences consentPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
                String userId = consentPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                consentProfilePrefs = new ProfilePreferences(context, consentPrefs, userId);
            }
            if (consentProfilePrefs != null) consentPrefs = consentProfilePrefs;
            // OT_ALL_CONSENTED_GROUPS is seeded only when absent. The write happens only when each
            // source is either missing or its copyConsentJson call returns false. A true return
            // from the status copy skips the always-active copy by short-circuit, and nothing is
            // written. When neither key exists, an empty object is passed to W2_2.w.
            if (!consentPrefs.contains("OT_ALL_CONSENTED_GROUPS")) {
                final JSONObject consentedGroups = new JSONObject();
                if ((!consentPrefs.contains("OTT_CONSENT_STATUS") || !ConsentUtils.copyConsentJson(consentedGroups, consentPrefs.getString("OTT_CONSENT_STATUS", "{}")))
                        && (!consentPrefs.contains("OTT_ALWAYS_ACTIVE_GROUPS") || !ConsentUtils.copyConsentJson(consentedGroups, consentPrefs.getString("OTT_ALWAYS_ACTIVE_GROUPS", "{}")))
                ) {
                    String allConsentedGroups = "OT_ALL_CONSENTED_GROUPS";
                    OTLogger.a(3, "AppDataUtils", "checkAndUpdateConsentMap : " + consentedGroups);
                    W2_2.w(consentedGroups, consentPrefs.edit(), allConsentedGroups);
                }
            }
            new JSONObject();
            new JSONObject();
            SharedPreferences notificationPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences notificationProfilePrefs = null;
            if (W2_2.x(Boolean.FALSE, context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE), "OT_ENABLE_MULTI_PROFILE")) {
                String userId = notificationPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                notificationProfilePrefs = new ProfilePreferences(context, notificationPrefs, userId);
            }
            if (notificationProfilePrefs != null) notificationPrefs = notificationProfilePrefs;
            // OT_SHOW_SYNC_NOTIFICATION is set to 10 on every download.
            notificationPrefs.edit().putInt("OT_SHOW_SYNC_NOTIFICATION", 10).apply();
            // Only a response with info.lastLaunch stores a timestamp, namely its "date" field
            // under OT_SDK_API_FETCH_TIMESTAMP. A missing date is stored as "" by optString, and a
            // malformed body is caught and nothing is stored.
            if (!StringUtils.isNullOrEmpty(response)) {
                try {
                    String containsInfoKey = "info";
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has(containsInfoKey)) {
                        String lastLaunchKey = "lastLaunch";
                        JSONObject infoObj = responseObj.getJSONObject(containsInfoKey);
                        if (infoObj.has(lastLaunchKey)) {
                            JSONObject lastLaunchObj = infoObj.getJSONObject(lastLaunchKey);
                            SharedPreferences timestampPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                            SharedPreferences timestampProfilePrefs = null;
                            if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", "false"))) {
                                String userId = timestampPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                timestampProfilePrefs = new ProfilePreferences(context, timestampPrefs, userId);
                            }
                            if (timestampProfilePrefs != null) timestampPrefs = timestampProfilePrefs;
                            String timestampString = lastLaunchObj.optString("date");
                            String apiDateKey = "OT_SDK_API_FETCH_TIMESTAMP";
                            timestampPrefs.edit().putString(apiDateKey, timestampString).apply();
                            OTLogger.a(3, "AppDataUtils", "saveAPIFetchTimeStamp: value = " + timestampString);
                        }
                    }
                } catch (final JSONException e) {
                    W2_2.t("saveAPIFetchTimeStamp :", e, 6, "AppDataUtils");
                }
            }

            // Multi-profile details are saved from the raw response body. A JSON error here is
            // logged and does not stop the rest of the processing.
            final DataStore2 multiProfileStore = new DataStore2(context, 4);
            try {
                multiProfileStore.saveMultiProfileDetails(response);
            } catch (JSONException e) {
                W2_2.z(e, new StringBuilder("Error on saving multiprofile details. Error : "), 6, "MultiprofileConsent");
            }
        }

        // This runs for both downloaded and non-downloaded responses. A true result means the
        // fetcher took care of the callback, so the fallback post at the end is skipped.
        boolean callbackHandled = ottSdkFetcher.handleResponse(response, callback, successResponse, sdk, isDownloaded);

        // The broad catch keeps any geolocation failure from stopping the GPP, CCPA and
        // initializer steps that follow.
        try {
            SharedPreferences domainPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            SharedPreferences domainProfilePrefs = null;
            if (FlagUtils.isTrue(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String userId = domainPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                domainProfilePrefs = new ProfilePreferences(context, domainPrefs, userId);
            }
            // Geolocation is read from the stored domain data, not directly from the response. It
            // therefore relies on that data having been stored before this point.
            String otFileContent = (domainProfilePrefs != null ? domainProfilePrefs : domainPrefs).getString("OTT_DOMAIN_DATA", "");
            JSONObject otConfigData;
            try {
                if (!StringUtils.isNullOrEmpty(otFileContent))
                    otConfigData = new JSONObject(otFileContent);
                else
                    otConfigData = new JSONObject();
            } catch (JSONException e) {
                OTLogger.a(6, "OneTrust", "error while returning domain data, err: " + e.getMessage());
                otConfigData = new JSONObject();
            }
            //Fetch Geo-Location if available
            String countryCodeKey = "countryCode";
            String stateCodeKey = "regionCode";
            // Both countryCode and regionCode must be present. If either is missing, no
            // geolocation is saved.
            if (otConfigData.has(countryCodeKey) && otConfigData.has(stateCodeKey)) {
                OTGeolocationModel geolocationData = new DataStore2(context, 2).saveGeolocation(
                        2,
                        otConfigData.getString(countryCodeKey),
                        otConfigData.getString(stateCodeKey)
                );
                if (geolocationData != null) {
                    OTLogger.a(4, "OneTrust", "Geolocation - country: " + geolocationData.country + " , region: " + geolocationData.state);
                }
            }
        } catch (Exception e) {
            W2_2.s(e, new StringBuilder("Error while saving geolocation "), 6, "NetworkRequestHandler");
        }
        SharedPreferences mobileDataPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
        final SharedPreferences mobileDataFlagPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
        SharedPreferences mobileDataProfilePrefs = null;
        if (W2_2.x(Boolean.FALSE, mobileDataFlagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
            String userId = mobileDataPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
            mobileDataProfilePrefs = new ProfilePreferences(context, mobileDataPrefs, userId);
        }
        if (mobileDataProfilePrefs != null) mobileDataPrefs = mobileDataProfilePrefs;
        JSONObject mobileData;
        try {
            // A missing or malformed OT_MOBILE_DATA becomes an empty object. Then gppData and
            // ccpaData are absent and both sections below are skipped.
            String mobileDataString = mobileDataPrefs.getString("OT_MOBILE_DATA", "");
            if (!StringUtils.isNullOrEmpty(mobileDataString)) {
                mobileData = new JSONObject(mobileDataString);
            } else {
                mobileData = new JSONObject();
            }
        } catch (JSONException e) {
            W2_2.z(e, new StringBuilder("error while getting mobile data json, err: "), 6, "OneTrust");
            mobileData = new JSONObject();
        }
        // The GPP steps reach this manager's fields through casts: holder as ListenerRegistration,
        // state as GppDataStorage and extra as Context.
        final ConsentManager consentHandler = new ConsentManager(context, 19);
        final JSONObject gppData = mobileData.optJSONObject("gppData");
        // GPP handling needs both a non-empty gppData object and a non-empty "general" object
        // inside it.
        if (!JsonUtils.isEmpty(gppData)) {
            final JSONObject generalGppData = gppData.optJSONObject("general");
            if (!JsonUtils.isEmpty(generalGppData)) {
                // optBoolean gives false when isEnabled is missing, so a general object without
                // the key counts as GPP disabled.
                final boolean isGppEnabled = generalGppData.optBoolean("isEnabled");
                // The stored flag is the value from before this response. Comparing it with the
                // server value detects a switch off or a switch on, and the flag is overwritten
                // only after both checks.
                final boolean isGppAlreadyEnabled = ((ListenerRegistration) consentHandler.holder).getPreferences().getBoolean("OT_GPP_IS_ENABLED", false);
                final JSONObject gppDataFromBackup = consentHandler.getGppBackupData();
                // On a switch from enabled to disabled, collectSavedPreferences fills the backup
                // object. The result is then stored as OT_GPP_DATA_BACKUP so the values can be
                // restored later.
                if (isGppAlreadyEnabled && !isGppEnabled) {
                    final GppDataStorage gppStorage = (GppDataStorage) consentHandler.state;
                    gppStorage.getClass();
                    try {
                        gppStorage.collectSavedPreferences(gppDataFromBackup);
                        //Save the backed up GPP Preferences
                        final Context storageContext = (Context) gppStorage.source;
                        SharedPreferences backupPrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                        SharedPreferences backupProfilePrefs = null;
                        if (FlagUtils.isTrue(storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                            String userId = backupPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            backupProfilePrefs = new ProfilePreferences(storageContext, backupPrefs, userId);
                        }
                        if (backupProfilePrefs != null) backupPrefs = backupProfilePrefs;
                        backupPrefs.edit().putString("OT_GPP_DATA_BACKUP", gppDataFromBackup.toString()).apply();
                    } catch (JSONException e) {
                        W2_2.t("GppDataStoragebackupAndClearDataFromGppKeys failed:", e, 6, "OneTrust");
                    }
                }
                // On a switch from disabled to enabled, the current TCF values are copied into the
                // backup under GPP key names and stored as OT_GPP_DATA_BACKUP.
                if (!isGppAlreadyEnabled && isGppEnabled) {
                    final GppDataStorage gppStorage = (GppDataStorage) consentHandler.state;
                    final Context storageContext = (Context) gppStorage.source;
                    SharedPreferences templatePrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                    SharedPreferences templateFlagPrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                    SharedPreferences templateProfilePrefs = null;
                    if (W2_2.x(Boolean.FALSE, templateFlagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                        String userId = templatePrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        templateProfilePrefs = new ProfilePreferences(storageContext, templatePrefs, userId);
                    }
                    if (templateProfilePrefs != null) templatePrefs = templateProfilePrefs;
                    final boolean isIAB2V2Flag = templatePrefs.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false);
                    OTLogger.a(3, "IAB2V2Flow", "Is iab2V2TypeFlag = " + isIAB2V2Flag);
                    // keyNames is read statically after getInstance has been called with the
                    // template flag stored in preferences.
                    TcfKeys tcfKeys = TcfKeys.getInstance(isIAB2V2Flag);
                    final Context tcfContext = (Context) gppStorage.source;
                    tcfKeys.getClass();
                    try {
                        //Save the backed up TCF Preferences
                        for (final Object keyName : TcfKeys.keyNames) {
                            final String tcValue = (String) keyName;
                            final boolean isIntValue = tcValue.endsWith(".int");
                            final TaskDispatcher dispatcher = (TaskDispatcher) gppStorage.target;
                            if (isIntValue) {
                                //From IABTCF_PublisherRestrictions1 to IABGPP_TCFEU2_PublisherRestrictions1
                                final String tcfKey = tcValue.replace(".int", "");
                                gppDataFromBackup.put(tcfKey.replace("IABTCF_", "IABGPP_TCFEU2_"), ((SharedPreferences) dispatcher.payload).getInt(tcfKey, -1));
                            } else if (tcValue.endsWith(".string")) {
                                final String tcfKey = tcValue.replace(".string", "");
                                gppDataFromBackup.put(tcfKey.replace("IABTCF_", "IABGPP_TCFEU2_"), ((SharedPreferences) dispatcher.payload).getString(tcfKey, ""));
                            }
                        }
                        // This single literal is the same store name as the prefix-plus-user
                        // concatenation used elsewhere.
                        SharedPreferences tcfBackupPrefs = tcfContext.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE);
                        SharedPreferences tcfBackupProfilePrefs = null;
                        if (FlagUtils.isTrue(tcfContext.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                            String userId = tcfBackupPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            tcfBackupProfilePrefs = new ProfilePreferences(tcfContext, tcfBackupPrefs, userId);
                        }
                        if (tcfBackupProfilePrefs != null) tcfBackupPrefs = tcfBackupProfilePrefs;
                        tcfBackupPrefs.edit().putString("OT_GPP_DATA_BACKUP", gppDataFromBackup.toString()).apply();
                    } catch (JSONException e) {
                        W2_2.z(e, new StringBuilder("copyDataFromTCFKeys failed : "), 6, "TCF2Encoder");
                    }
                }
                // While GPP is disabled, stale GPP preferences are cleared, but only if a GPP
                // header string still exists in the default preferences.
                if (!isGppEnabled) {
                    final Context handlerContext = (Context) consentHandler.extra;
                    final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(handlerContext);
                    if (defaultPreferences.contains("IABGPP_HDR_GppString"))
                        ((GppDataStorage) consentHandler.state).clearStalePreferences();
                }
                OTLogger.a(3, "OneTrust", "GPPStringHandler: Gpp enabled - " + isGppEnabled);
                ((ListenerRegistration) consentHandler.holder).getPreferences().edit().putBoolean("OT_GPP_IS_ENABLED", isGppEnabled).apply();
                //Save the GPPData from the api
                OTLogger.a(3, "OneTrust", "GPPStringHandler: Gpp data - " + gppData);
                // The server's gppData object is saved as OT_GPP_SERVER_DATA regardless of which
                // transition occurred.
                W2_2.w(gppData, ((ListenerRegistration) consentHandler.holder).getPreferences().edit(), "OT_GPP_SERVER_DATA");
                String templateType = ((ListenerRegistration) consentHandler.holder).getPreferences().getString("OT_TEMPLATE_TYPE", "");
                final boolean isIabTemplateType = ConsentUtils.isIabTemplateType(StringUtils.isNullOrEmpty(templateType) ? "" : templateType);
                final boolean gppComputeCCPARegion = ((ListenerRegistration) consentHandler.holder).getPreferences().getBoolean("OT_COMPUTE_CCPA_REGION", false);
                // apply() updates the in-memory store at once, so this re-read returns the server
                // value written just above.
                final boolean isGppEnabled2 = ((ListenerRegistration) consentHandler.holder).getPreferences().getBoolean("OT_GPP_IS_ENABLED", false);
                final boolean isGppDataBackupEmpty = JsonUtils.isEmpty(consentHandler.getGppBackupData());
                final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences((Context) consentHandler.extra);
                // With a backup present, the stored values are restored. Without one, GPP keys are
                // seeded from the current TCF and US privacy strings.
                if (!isGppDataBackupEmpty) {
                    // The else branch runs only for an IAB template with GPP enabled and no GPP
                    // header string yet. In that case every typed key is restored from the backup
                    // and the GPP string is rebuilt.
                    if (!isIabTemplateType || !isGppEnabled2 || defaultPreferences.contains("IABGPP_HDR_GppString")) {
                        // To reach this line, the first test must have passed. With GPP enabled
                        // and no header string, that is possible only when the template is not
                        // IAB, so this branch restores the section strings for non-IAB templates.
                        if (isGppEnabled2 && !defaultPreferences.contains("IABGPP_HDR_GppString")) {
                            final JSONObject gppDataBackupData = consentHandler.getGppBackupData();
                            final GppDataStorage gppStorage = (GppDataStorage) consentHandler.state;
                            gppStorage.getClass();
                            // When the backed-up section 6 value is exactly "1---", it is not
                            // restored, and any IABUSPrivacy_String in the default preferences is
                            // removed instead.
                            if (gppDataBackupData.optString("IABGPP_6_String").equals("1---")) {
                                final Context storageContext = (Context) gppStorage.source;
                                PreferenceManager.getDefaultSharedPreferences(storageContext);
                                SharedPreferences uspDefaultPrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                                SharedPreferences uspFlagPrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
                                if (W2_2.x(Boolean.FALSE, uspFlagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                                    String userId = uspDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                    SharedPreferences uspUserPrefs = storageContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + new ProfileIdEncoder(storageContext).encode(userId), Context.MODE_PRIVATE);
                                    uspDefaultPrefs.edit();
                                    uspUserPrefs.edit();
                                }
                                final SharedPreferences storageDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(storageContext);
                                if (storageDefaultPreferences.contains("IABUSPrivacy_String")) {
                                    storageDefaultPreferences.edit().remove("IABUSPrivacy_String").apply();
                                }
                            } else {
                                gppStorage.copyPreference(gppDataBackupData, "IABGPP_6_String");
                            }
                            // Sections 7 through 12 are restored from the backup regardless of the
                            // section 6 outcome, with 12 copied before 11.
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_7_String");
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_8_String");
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_9_String");
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_10_String");
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_12_String");
                            gppStorage.copyPreference(gppDataBackupData, "IABGPP_11_String");
                        }
                    } else {
                        final JSONObject gppDataFromBackup2 = consentHandler.getGppBackupData();
                        final GppDataStorage gppStorage = (GppDataStorage) consentHandler.state;
                        // Keys are restored only when they are non-empty, present in the backup
                        // and typed 10 or 30. Any other type code is skipped.
                        for (String key : (Set<String>) ((HashMap) gppStorage.keyTypes).keySet()) {
                            if (!StringUtils.isNullOrEmpty(key)) {
                                // 10 marks int values, 30 marks string values
                                final Integer keyType = (Integer) ((HashMap) gppStorage.keyTypes).get(key);
                                if (gppDataFromBackup2.has(key) && Integer.valueOf(10).equals(keyType)) {
                                    final TaskDispatcher dispatcher = (TaskDispatcher) gppStorage.target;
                                    final int intValue = gppDataFromBackup2.optInt(key);
                                    ((SharedPreferences) dispatcher.payload).edit().putInt(key, intValue).apply();
                                }
                                if (gppDataFromBackup2.has(key) && Integer.valueOf(30).equals(keyType)) {
                                    final TaskDispatcher dispatcher = (TaskDispatcher) gppStorage.target;
                                    final String stringValue = gppDataFromBackup2.optString(key);
                                    W2_2.p((SharedPreferences) dispatcher.payload, key, stringValue);
                                }
                            }
                        }
                        consentHandler.createGppString();
                    }
                } else if (isGppEnabled2) {
                    // TCF values are copied into GPP keys only for IAB templates that already have
                    // a TC string and no section 2 string. Once IABGPP_2_String exists, later
                    // responses skip this copy.
                    if (isIabTemplateType && defaultPreferences.contains("IABTCF_TCString") && !defaultPreferences.contains("IABGPP_2_String")) {
                        final Context handlerContext = (Context) consentHandler.extra;
                        SharedPreferences flagDefaultPrefs = handlerContext.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE);
                        SharedPreferences flagPrefs = handlerContext.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE);
                        SharedPreferences tcfProfilePreferences = null;
                        if (W2_2.x(Boolean.FALSE, flagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                            String userId = flagDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            tcfProfilePreferences = new ProfilePreferences(handlerContext, flagDefaultPrefs, userId);
                        }
                        if (tcfProfilePreferences != null) flagDefaultPrefs = tcfProfilePreferences;
                        final boolean isIab2V2 = flagDefaultPrefs.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false);
                        OTLogger.a(3, "IAB2V2Flow", "Is iab2V2TypeFlag = " + isIab2V2);
                        final TcfKeys tcfKeys = TcfKeys.getInstance(isIab2V2);
                        final Context tcfContext = (Context) consentHandler.extra;
                        tcfKeys.getClass();
                        final SharedPreferences tcfPreferences = PreferenceManager.getDefaultSharedPreferences(tcfContext);
                        // Missing integer keys are copied as -1 and missing strings as "". The GPP
                        // keys therefore always exist after this block even when the TCF source
                        // keys do not.
                        final int gdprApplies = tcfPreferences.getInt("IABTCF_gdprApplies", -1);
                        tcfPreferences.edit().putInt("IABGPP_TCFEU2_gdprApplies", gdprApplies).apply();
                        final int cmpSdkId = tcfPreferences.getInt("IABTCF_CmpSdkID", -1);
                        tcfPreferences.edit().putInt("IABGPP_TCFEU2_CmpSdkID", cmpSdkId).apply();
                        final int cmpSdkVersion = tcfPreferences.getInt("IABTCF_CmpSdkVersion", -1);
                        tcfPreferences.edit().putInt("IABGPP_TCFEU2_CmpSdkVersion", cmpSdkVersion).apply();
                        final int policyVersion = tcfPreferences.getInt("IABTCF_PolicyVersion", -1);
                        tcfPreferences.edit().putInt("IABGPP_TCFEU2_PolicyVersion", policyVersion).apply();
                        // The static TcfKeys.isIab2V2 flag chooses between the NonStandardTexts
                        // pair of keys and the NonStandardStacks pair.
                        final String s3 = TcfKeys.isIab2V2 ? "IABGPP_TCFEU2_UseNonStandardTexts" : "IABGPP_TCFEU2_UseNonStandardStacks";
                        final String s4 = TcfKeys.isIab2V2 ? "IABTCF_UseNonStandardTexts" : "IABTCF_UseNonStandardStacks";
                        final int nonStandardValue = tcfPreferences.getInt(s4, -1);
                        tcfPreferences.edit().putInt(s3, nonStandardValue).apply();
                        final String string8 = tcfPreferences.getString("IABTCF_SpecialFeaturesOptIns", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_SpecialFeaturesOptIns", string8).apply();
                        final String string9 = tcfPreferences.getString("IABTCF_TCString", "");
                        tcfPreferences.edit().putString("IABGPP_2_String", string9).apply();
                        final String string10 = tcfPreferences.getString("IABTCF_PurposeConsents", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_PurposeConsents", string10).apply();
                        final String string11 = tcfPreferences.getString("IABTCF_PublisherConsent", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_PublisherConsent", string11).apply();
                        final String string12 = tcfPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_PurposeLegitimateInterests", string12).apply();
                        final String string13 = tcfPreferences.getString("IABTCF_PublisherLegitimateInterests", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_PublisherLegitimateInterests", string13).apply();
                        final int purposeOneTreatment = tcfPreferences.getInt("IABTCF_PurposeOneTreatment", -1);
                        tcfPreferences.edit().putInt("IABGPP_TCFEU2_PurposeOneTreatment", purposeOneTreatment).apply();
                        final String string14 = tcfPreferences.getString("IABTCF_PublisherCC", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_PublisherCC", string14).apply();
                        final String string15 = tcfPreferences.getString("IABTCF_VendorConsents", "");
                        tcfPreferences.edit().putString("IABGPP_TCFEU2_VendorConsents", string15).apply();
                        W2_2.p(tcfPreferences, "IABGPP_TCFEU2_VendorLegitimateInterests",
                                tcfPreferences.getString("IABTCF_VendorLegitimateInterests", ""));
                        // Restriction indexes 1 through 10 are checked, and each one is copied
                        // only when its source key exists.
                        for (int restrictionIndex = 1; restrictionIndex <= 10; ++restrictionIndex) {
                            final String tcfKey2 = W2_2.d(restrictionIndex, "IABTCF_PublisherRestrictions");
                            if (tcfPreferences.contains(tcfKey2)) {
                                W2_2.p(tcfPreferences, W2_2.d(restrictionIndex, "IABGPP_TCFEU2_PublisherRestrictions"),
                                        tcfPreferences.getString(tcfKey2, ""));
                            }
                        }
                    }
                    // The US privacy string is copied only when CCPA region computation is on, the
                    // string exists and section 6 is not set yet.
                    if (gppComputeCCPARegion && defaultPreferences.contains("IABUSPrivacy_String") && !defaultPreferences.contains("IABGPP_6_String")) {
                        final ConsentManager ccpaHandler = new ConsentManager((Context) consentHandler.extra, 8);
                        final String usPrivacyString = ((SharedPreferences) ccpaHandler.state).getString("IABUSPrivacy_String", "");
                        // A "1---" value clears the stored US privacy data. Any other non-empty
                        // value is saved as section 6 and passed to saveUsp, and an empty value
                        // does nothing.
                        if (usPrivacyString.equals("1---")) {
                            ccpaHandler.clearUspString();
                        } else if (!StringUtils.isNullOrEmpty(usPrivacyString)) {
                            ((SharedPreferences) ccpaHandler.state).edit().putString("IABGPP_6_String", usPrivacyString).apply();
                            ccpaHandler.saveUsp(usPrivacyString);
                        }
                    }
                    // The GPP string is rebuilt whenever GPP is enabled and no backup exists, even
                    // if neither copy above ran.
                    consentHandler.createGppString();
                }
            }
        }

        //save CCPA data
        try {
            // CCPA settings are applied only when the mobile data has a ccpaData object. A JSON
            // error is logged and does not stop what follows.
            if (mobileData.has("ccpaData")) {
                new ConsentManager(context, 8).applyCcpaConfig(mobileData.getJSONObject("ccpaData"));
            }
        } catch (JSONException e) {
            W2_2.z(e, new StringBuilder("Could not save or initialize CCPA params, err: "), 5, "OneTrust");
        }
        utils.getClass();
        // A count below 1 is written back as 0. For example, -1 becomes 0, and 0 is rewritten as
        // 0.
        if (StringUtils.getCount(context) < 1) {
            utils.getClass();
            StringUtils.setCount(context, 0);
        }

        // Six initializers are created and run synchronously, one after another, in the order 3,
        // 0, 5, 1, 2, 4.
        new SdkInitializer(context, 3).initialize();
        new SdkInitializer(context, 0).initialize();
        new SdkInitializer(context, 5).initialize();
        new SdkInitializer(context, 1).initialize();
        new SdkInitializer(context, 2).initialize();
        new SdkInitializer(context, 4).initialize();

        String currentTemplateType = "";
        String savedTemplateType = preferences.getPreferences().getString("OT_TEMPLATE_TYPE", "");
        if (!StringUtils.isNullOrEmpty(savedTemplateType)) {
            currentTemplateType = savedTemplateType;
        }
        // The check ignores letter case. For any template other than IAB2 or IAB2V2, including an
        // empty one, a new manager rebuilds the GPP string once more at the end.
        if (!"IAB2".equalsIgnoreCase(currentTemplateType) && !"IAB2V2".equalsIgnoreCase(currentTemplateType)) {
            new ConsentManager(context, 19).createGppString();
        }

        // If the fetcher did not handle the callback after a download, the success response is
        // posted through the given handler, so the callback runs on that handler's thread. A null
        // callback is never posted.
        if (isDownloaded && !callbackHandled && callback != null) {
            handler.post(new OttCallbackRunnable(callback, successResponse, 0));
        }

        // The elapsed time runs from the moment OkHttp sent the request until now. Example: 2045
        // ms gives 2 seconds and 45 ms, which %03d pads to "2.045 s".
        if (isDownloaded && retrofitResponse != null && retrofitResponse.raw() != null) {
            Object[] objArr = new Object[3];
            objArr[0] = "Time taken for OT SDK setup: ";
            long elapsedMillis = System.currentTimeMillis() - retrofitResponse.raw().sentRequestAtMillis();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
            long remainderMillis = elapsedMillis % 1000L;
            objArr[1] = seconds;
            objArr[2] = remainderMillis;
            OTLogger.a(3, "OneTrust", String.format("%s %d.%03d s", objArr));
        }
    }
}
