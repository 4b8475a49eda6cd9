/*
 * Runs one HTTP request on a worker thread and hands the outcome to the owning AsyncRequester,
 * which posts it to the main thread. The request carries a header built from
 * DeviceInfo.describeDevice(). A 200 reply body is read line by line and parsed as a JSON object.
 * Non-200 codes, parse failures and other exceptions are logged and leave the result null. On
 * every path the connection is disconnected before deliver is called with either the parsed object
 * or null; an Error is also rethrown after delivery.
 */
package app.monitor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpFetcher implements Runnable {
    public final URL url;
    public final AsyncRequester owner;

    public HttpFetcher(final AsyncRequester owner, final URL url) {
        super();
        this.owner = owner;
        this.url = url;

    }

    @Override
    public final void run() {
        AsyncRequester requester = this.owner;
        HttpURLConnection con = null;
        JSONObject json = null;

        try {
            try {
                con = (HttpURLConnection) this.url.openConnection();
                // Read timeout is 10 s and connect timeout is 15 s; a timeout surfaces as an
                // exception caught below, which leaves json null.
                con.setReadTimeout(10000);
                con.setConnectTimeout(15000);
                con.setRequestMethod(HttpFetcher.requestMethod);
                con.setUseCaches(false);
                con.setRequestProperty(HttpFetcher.requestHeaderName, DeviceInfo.describeDevice());

                int responseCode = con.getResponseCode();

                // Any code other than 200, including other 2xx codes, is only logged, and the body
                // is not read.
                if (responseCode != 200) {
                    Logger2.error(HttpFetcher.logTagFetch, HttpFetcher.errorPrefix + responseCode);
                }
                else {
                    // Lines are appended without their line breaks, and the joined text is parsed
                    // as one JSON object.
                    BufferedReader br = new BufferedReader(new InputStreamReader((con.getInputStream())));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();

                    // A body that is not a JSON object throws JSONException, which is caught
                    // below, so json stays null.
                    json = new JSONObject(sb.toString());
                }

            } catch (JSONException e3) {
                Logger2.error(HttpFetcher.logTagFetch, HttpFetcher.parsePrefix + e3.toString());
            } catch (Exception e) {
                Logger2.error(HttpFetcher.logTagFetch, HttpFetcher.exceptionPrefix + e.toString());
                e.printStackTrace();
            }
        }
        catch (Throwable exception) {
            // report the failure before passing the error on
            if (con != null) {
                // The Throwable path disconnects and delivers null first, so the main thread still
                // gets a result before the error propagates.
                con.disconnect();
            }
            requester.deliver(null);
            throw exception;
        }
        // On the normal path the connection is released before the result is handed on, whether
        // json was parsed or is still null.
        if (con != null) {
            con.disconnect();
        }
        requester.deliver(json);
    }

    static {
        requestMethod = SampleCollector.decode("");
        errorPrefix = SampleCollector.decode("");
        parsePrefix = SampleCollector.decode("");
        exceptionPrefix = SampleCollector.decode("");
        requestHeaderName = SampleCollector.decode("");
        logTagFetch = SampleCollector.decode("");
    }

    public static String requestMethod;
    public static String errorPrefix;
    public static String parsePrefix;
    public static String exceptionPrefix;
    public static String requestHeaderName;
    public static String logTagFetch;

}
