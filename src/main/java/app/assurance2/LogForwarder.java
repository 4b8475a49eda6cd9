/*
 * Turns a payload's "enable" flag into the logging state: it records the flag, tells any
 * registered sink, and on enabling starts one background TaskRunner thread, guarded by the
 * volatile forwarding flag. The sink is held in an AtomicReference so setListener and
 * clearListener can swap it from any thread.
 */
package app.assurance2;

import app.dispatch.TaskRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public final class LogForwarder implements LogForwardingHandler {

    /**
     * Matches a whole bracketed header line, for example "[ 01-02 03:04:05.678  123: 456 I/Tag ]",
     * whose level letter is one of VDIWEAF.
     */
    public static final Pattern LOG_PATTERN = Pattern.compile("^\\[ \\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.\\d\\d\\d {1,}\\d+: {0,}\\d+ [VDIWEAF]/[^ ]+ {1,}]$");

    public volatile boolean forwarding = false;
    public boolean enabled = false;

    public final AtomicReference<LogSink> listener = new AtomicReference<>(null);

    public LogForwarder() {}

    @Override
    public String getName() {
        return "logForwarding";
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void clearListener() {
        listener.set(null);
    }

    @Override
    public void handlePayload(Payload payload) {
        HashMap details = payload.getDetails();
        HashSet<String> warningLogs = PermissionManager.warningLogs;

        // Both invalid cases return before enabled is assigned, so the previous setting stays.
        if (details == null || details.isEmpty()) {
            com.bumptech.glide.c_2.r("Invalid details in payload. Ignoring to enable/disable logs.");
            return;
        }

        Object logForwardingValue = details.get("enable");

        if (!(logForwardingValue instanceof Boolean)) {
            com.bumptech.glide.c_2.r("Unable to forward the log, logForwardingValue is invalid");
            return;
        }

        enabled = (Boolean) logForwardingValue;

        LogSink sink = listener.get();

        if (enabled) {
            if (sink != null) {
                sink.log(3, "Received Assurance command to start forwarding logs");
            }

            // Set before start so that a later enable payload does not launch a second thread
            // while this flag stays true.
            if (!forwarding) {
                forwarding = true;
                new Thread(new TaskRunner(this, 6)).start();
            }
        } else {
            if (sink != null) {
                sink.log(3, "Received Assurance command to stop forwarding logs");
            }
        }
    }

    @Override
    public void setListener(LogSink listener) {
        this.listener.set(listener);
    }
}
