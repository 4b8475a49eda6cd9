/*
 * Holds the shared error log string, which starts empty and is appended to by ErrorReporter.
 */
package app.monitor;

public abstract class LogState {
    public static String log;
    public static String tagString;

    static {
        LogState.log = "";
        tagString = SampleCollector.decode("");
    }
}
