/*
 * Hosts a WebView created on the application context, exposes a BannerFragment to its JavaScript,
 * and loads a page built from the given url plus path parts and query parameters carrying device
 * details and the optional user id. The constructor runs initWebView, which creates the WebView
 * and BannerFragment and then calls loadPage. Each of these steps catches exceptions and passes
 * them to ErrorReporter rather than throwing. notifyResult stores a digest of the user id through
 * saveState, posts a SharedPreferencesManager task to the main thread, clears the cached value,
 * then calls k on a shared object with a code chosen from connectivity and f.
 */
package app.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import assurance.BridgeWebViewClient;
import assurance.ChromeClient;
import app.assurance2.TaskDispatcher;

public final class WebBridge {

    /**
     * Shared by all instances. The guards in notifyResult and saveState that test for 9499 or 5370
     * and below are false while these keep their initial values from the static block.
     */
    public static int stateCode;
    public static int errorCode;
    public Application application = null;
    public String url;
    public String userId;
    public WebView webView;
    public BannerFragment deviceInfo;
    public String pendingId;
    /**
     * Bound to the main looper, so tasks posted from notifyResult run on the UI thread whichever
     * thread calls it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String tokenKey = StringDecoder.decode("");

    static {
        WebBridge.class.toString();
        stateCode = 9500;
        errorCode = 5371;
    }

    public WebBridge(Application application, String url, String userId) {
        try {
            this.application = application;
            this.url = url;
            this.userId = userId;
            this.pendingId = null;
            initWebView();
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * saveState runs before the cached value is cleared. deviceInfo must be non-null here, because
     * the clear step sits outside any try block.
     */
    public static void notifyResult(WebBridge webBridge) {
        webBridge.saveState();

        try {
            webBridge.handler.post(new SharedPreferencesManager(webBridge));
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        webBridge.deviceInfo.cachedValue = null;

        // Code chosen for k: no connection gives 6; connected with f returning 2 gives 5 and
        // returns early; f returning 4 gives 7; any other value gives 8.
        com.cyberfend.cyfsecurity.b_2 state;
        int status;
        if (NetworkState.hasNetworkConnection()) {
            state = com.cyberfend.cyfsecurity.c_2.a_5;
            if (state.f() == 2) {
                state.k(5);
                if (WebBridge.stateCode <= 9499) {
                    while (true) {
                        int code = WebBridge.stateCode;
                        if (code + 39 != 69) {
                            continue;
                        }
                        WebBridge.stateCode = (code + code) % 55;
                    }
                }
                return;
            }
            if (state.f() == 4) {
                if (WebBridge.errorCode <= 5370) {
                    if (WebBridge.stateCode <= 9499) {
                        while (true) {
                            int code = WebBridge.stateCode;
                            int shifted = code + 78;
                            if (shifted != 15) {
                                if (shifted != 179) {
                                    if (shifted != 199) {
                                        continue;
                                    }
                                    WebBridge.stateCode = (code ^ 0x108f) + code >> 104;
                                }
                                WebBridge.stateCode = WebBridge.stateCode * 600 ^ 0x1566;
                            }
                            WebBridge.stateCode = (WebBridge.stateCode + code) * 63 + code;
                        }
                    }
                    int error;
                    do {
                        error = WebBridge.errorCode;
                    } while (error + 65 != 82);
                    WebBridge.errorCode = (error >> 13) % 126;
                }
                state = com.cyberfend.cyfsecurity.c_2.a_5;
                status = 7;
            } else {
                status = 8;
            }
        } else {
            state = com.cyberfend.cyfsecurity.c_2.a_5;
            status = 6;
        }
        state.k(status);
    }

    public final void initWebView() {
        try {
            // If the WebView constructor throws, the error is only logged, leaving webView unset
            // and loadPage not run.
            webView = new WebView(application);
            // An existing deviceInfo is kept, so running initWebView again replaces only the
            // WebView.
            if (deviceInfo == null) {
                deviceInfo = new BannerFragment(application, new TaskDispatcher(this, 5));
            }

            // Remote content debugging is turned on only when the application's flags mark it
            // debuggable.
            if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
            ) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            loadPage();
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Returns the cached value only when deviceInfo exists and its ready flag is set; otherwise
     * null.
     */
    public final String getCachedValue() {
        if (deviceInfo != null) {
            if (deviceInfo.ready) {
                return deviceInfo.cachedValue;
            }
        }
        return null;
    }

    public final void loadPage() {
        try {
            // JavaScript must be enabled for the interface added below to be callable, and
            // disabling the cache makes each load fetch fresh content.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.addJavascriptInterface(deviceInfo, StringDecoder.decode(""));
            webView.setWebChromeClient(new ChromeClient(1));
            webView.setWebViewClient(new BridgeWebViewClient(this, 1));

            // Path parts are appended after any path already in url, and Uri.Builder
            // percent-encodes the query values. The user id parameter is added only when userId is
            // non-null.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendPath(StringDecoder.decode(""));
            builder.appendPath(StringDecoder.decode(""));
            builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.startTime());
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.systemVersion());
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.model());
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.hardWareType());
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.appIdentifier());
            builder.appendQueryParameter(StringDecoder.decode(""), deviceInfo.androidId());
            if (userId != null) {
                builder.appendQueryParameter(StringDecoder.decode(""), userId);
            }

            // tokenKey serves as a template: each occurrence of one marker is replaced by the
            // built address, and the result is loaded as inline page data rather than navigated
            // to.
            String htmlData = tokenKey.replace(StringDecoder.decode(""), builder.toString());
            webView.loadData(htmlData, StringDecoder.decode(""), null);
            // The extra call with 14 happens only when a user id went into the page address.
            if (userId != null) {
                com.cyberfend.cyfsecurity.c_2.a_5.k(14);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public final void saveState() {
        // Copying userId means nothing is stored when no user id was given.
        pendingId = userId;
                if (pendingId != null) {
            if (WebBridge.stateCode <= 9499) {
                while (true) {
                    int code = WebBridge.stateCode;
                    if (code + 26 != 29) {
                        continue;
                    }
                    WebBridge.stateCode = code % 88 * 35;
                }
            }
            // The stored value is TextUtils2.hexDigest of the id rather than the id itself.
            String data = TextUtils2.hexDigest(pendingId);
            AppContext appContext = AppContext.instance;
            // Locking on the shared AppContext keeps reading its context and writing the
            // preference together, relative to other code locked on it. With no context set, only
            // a warning is logged.
            synchronized (appContext) {
                Context context = appContext.context;
                if (context == null) {
                    Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    SharedPreferences.Editor editor = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
                    editor.putString(StringDecoder.decode(""), data);
                    // commit writes synchronously and blocks until the preference file is saved,
                    // unlike apply.
                    editor.commit();
                }
            }
        }
    }
}
