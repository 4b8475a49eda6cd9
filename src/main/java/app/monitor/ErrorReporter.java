/*
 * Appends a stack trace, cut to 500 characters and URL-encoded, to the shared LogState.log string,
 * and stops appending once that string reaches 10000 characters; any failure while doing so is
 * swallowed.
 */
package app.monitor;

import android.util.Log;

public abstract class ErrorReporter {
    public static void logException(Exception e) {

        try {
            if (LogState.log.length() < 10000) {

                String string = Log.getStackTraceString(e);
                if (string != null && string.length() > 500) {
                    string = string.substring(0, 500);
                }
                LogState.log = LogState.log + "" + TextUtils2.urlEncode(string);
            }
        } catch (Exception ex) {
        }
    }

    static {
        SampleCollector.decode("");
        SampleCollector.decode("");
    }
}
