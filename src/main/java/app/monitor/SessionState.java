/*
 * Holds per-session configuration read from a JSON object and derives a cached string from a
 * header and three part lists. parseConfig fills the fields. For a non-zero status it rebuilds the
 * header, then either calls onReady or schedules a retry task; type 0 also schedules a later
 * check. buildSnapshot joins the header and lists into cachedValue. getCachedValue hands that
 * value out, counts reads and schedules a check near the poll limit. state, cachedValue and
 * readCount are written under the instance lock, and INSTANCE is a shared static instance.
 */
package app.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

public class SessionState {

    /**
     * With these starting values every guard on them in buildSnapshot is false, so those loops are
     * skipped unless the seeds change.
     */
    public static int seedX = 3121;
    public static int seedY = 6283;

    public static final Locale USLocale = Locale.US;

    public static final SessionState INSTANCE = new SessionState();

    public String sessionKey;
    public String token;
    public long delaySeconds;
    public long serverTime;
    public long localTime;
    public long pollDelay;
    public long version;
    public String payload;
    public String prefix;
    public long startUptime;
    public String stateKey;
    public String headerText;
    public String cachedValue;
    public int status;
    public int sampleCount;
    public int errorCount;
    public long lastRequestTime;
    public ArrayList stringParts;
    public ArrayList longParts;
    public ArrayList intParts;
    public int readCount;
    public int state;
    public int flags;

    /**
     * status starts at -1 rather than 0, so before any config is parsed getCachedValue does not
     * take its status-0 empty return.
     */
    public SessionState() {
        this.status = -1;
        this.stringParts = new ArrayList();
        this.longParts = new ArrayList();
        this.intParts = new ArrayList();
        this.headerText = "";
        this.cachedValue = "";
        this.readCount = 0;
        this.state = 0;
        this.flags = 0;
    }

    /**
     * A null sessionKey is concatenated as the text "null".
     */
    public String getSessionKey() {
        return sessionKey + SampleCollector.decode("");
    }

    /**
     * Reads keys in order. A missing key or wrong type throws, which is logged and returns false,
     * but fields read before the failure stay overwritten. pollDelay is read only for type 0 and
     * otherwise keeps its old value.
     */
    public final Boolean parseConfig(JSONObject json, int type) {
        try {
            this.status = json.getInt(SampleCollector.decode(""));
            this.token = json.getString(SampleCollector.decode(""));
            this.delaySeconds = json.getLong(SampleCollector.decode(""));
            this.serverTime = json.getLong(SampleCollector.decode(""));
            this.localTime = json.getLong(SampleCollector.decode(""));

            if (type == 0) {
                this.pollDelay = json.getLong("");
            }

            this.version = json.getLong(SampleCollector.decode(""));
            this.payload = json.getString(SampleCollector.decode(""));

            Logger2.instance.log(3, SampleCollector.decode(""), SampleCollector.decode("") + this.status +
                    SampleCollector.decode("") + this.token +
                    SampleCollector.decode("") + this.delaySeconds +
                    SampleCollector.decode("") + this.serverTime +
                    SampleCollector.decode("") + this.localTime +
                    SampleCollector.decode("") + this.pollDelay +
                    SampleCollector.decode("") + this.version +
                    SampleCollector.decode("") + this.payload, new Throwable[0]);
            // A non-zero status resets flags and restarts the timing base. stateKey joins prefix,
            // uptime and token; for example "p", 5000 and "t" give "p5000t", and a null prefix
            // appears as "null".
            if (this.status != 0) {
                SampleCollector.decode("");
                this.flags = 0;
                this.startUptime = SystemClock.uptimeMillis();
                this.stateKey = this.prefix + this.startUptime + this.token;
                this.headerText = this.prefix + "" + this.startUptime + "" + this.token + "" + this.serverTime + "" + this.payload;
                this.lastRequestTime = SystemClock.uptimeMillis();
                this.sampleCount = 0;
                // In state 2 onReady runs and the method returns at once, so no type-0 check is
                // scheduled on this path.
                if (this.state == 2) {
                    Logger2.warn(SampleCollector.decode(""), SampleCollector.decode(""));
                    onReady();
                    return true;
                }
                // Any other state gets a retry task (kind 1) 100 ms later.
                scheduleRetry(type, 100L);
            } else {
                setState(0);
                SampleCollector.decode("");
            }
            if (type == 0) {
                // The delay is given in seconds and converted to milliseconds, so 30 gives 30000
                // ms. A value of 0 or less schedules nothing.
                scheduleCheck(type, this.delaySeconds * 1000L);
            }
            return true;
        } catch (Exception e) {
            Logger2.error(SampleCollector.decode(""), SampleCollector.decode("") + e);
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Empty hooks on this non-final class for subclasses to override; reset and parseConfig call
     * onReady.
     */
    public void onReady() {
    }

    public void onStatus(int code) {
    }

    public void logMessage(String msg) {
        Logger2.error(SampleCollector.decode(""), SampleCollector.decode("").concat(msg));
    }

    /**
     * Appends the header, then each string, long and int part, each followed by a separator, and
     * trims one character after each group. Each deleteCharAt needs a non-empty builder, so an
     * empty header with empty lists throws StringIndexOutOfBoundsException.
     */
    public final void buildSnapshot() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.headerText);
        sb.append("");

        Iterator it = this.stringParts.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            sb.append("");
            // Seed checks; the loops below only run once the seeds have been changed.
            if (seedY <= 6282) {
                if (seedX <= 3120) {
                    while (true) {
                        int x = seedX;
                        int probe = x + 39;
                        int next;
                        if (probe != 89) {
                            if (probe == 207) {
                                next = (x + x) * 4148;
                            } else {
                                if (probe != 322) {
                                    continue;
                                }
                                seedX = x * 784;
                                next = (seedX >> 2) * 1440;
                            }
                        } else {
                            next = (seedX >> 2) * 1440;
                        }
                        seedX = next;
                    }
                }
                while (true) {
                    int y = seedY;
                    int probe = y + 26;
                    if (probe != 77) {
                        if (probe != 137) {
                            continue;
                        }
                        while (true) {
                            seedY = (seedY + y >> 103) + y;
                        }
                    }
                    while (true) {
                        seedY = (seedY >> 80) + y;
                        if ((seedX ^ 0xc31) != 0) {
                            while (true) {
                                int x = seedX;
                                int probeX = x + 169;
                                if (probeX != 70) {
                                    if (probeX == 238) {
                                        seedX = (x >> 33) * 612;
                                        break;
                                    }
                                    if (probeX != 296) {
                                        continue;
                                    }
                                    seedX = (x >> 106 >> 94) % 81;
                                }
                                while (true) {
                                    seedX = (seedX >> 11 ^ 0x45f) * 9;
                                }
                            }
                        }
                    }
                }
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("");

        Iterator it2 = this.longParts.iterator();
        while (it2.hasNext()) {
            sb.append((Long) it2.next());
            sb.append("");
            // At the starting value of seedY the XOR is 0, so this block is skipped.
            if ((seedY ^ 6283) != 0) {
                int y;
                while (true) {
                    y = seedY;
                    int probe = y + 52;
                    if (probe == 35) {
                        break;
                    }
                    if (probe != 228) {
                        if (probe != 244) {
                            continue;
                        }
                        seedY = (y + y >> 77) % 95;
                        continue;
                    }
                    while (true) {
                        seedY = (seedY + y) * 23 >> 79;
                    }
                }
                do {
                    seedY = (seedY + y) % 44;
                } while ((seedX ^ 0xc31) == 0);
                while (seedX + 130 != 72) {
                }
                while (true) {
                    seedX = seedX % 83 % 43;
                }
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("");

        Iterator it3 = this.intParts.iterator();
        while (it3.hasNext()) {
            sb.append((Integer) it3.next());
            sb.append("");
        }
        sb.deleteCharAt(sb.length() - 1);

        // The value and the reset read count are published together under the lock that
        // getCachedValue also holds.
        synchronized (this) {
            this.cachedValue = sb.toString();
            this.readCount = 0;
        }

        Logger2.info(SampleCollector.decode(""), SampleCollector.decode("") + this.cachedValue);
        // Measured from startUptime, which is set only in parseConfig's non-zero-status path.
        long elapsed = SystemClock.uptimeMillis() - this.startUptime;
        Logger2.info(SampleCollector.decode(""), SampleCollector.decode("") + elapsed + SampleCollector.decode(""));
        SampleCollector.decode("");
        SampleCollector.decode("");
    }

    /**
     * Each call creates a new Timer with its own thread and schedules a kind-1 task, which
     * DelayedTask runs with code 11. A delay of 0 or less does nothing.
     */
    public final void scheduleRetry(int type, long delay) {
        if (delay > 0) {
            try {
                Timer timer = new Timer();
                timer.schedule(new DelayedTask(this, type, 1), delay);
            } catch (IllegalArgumentException e) {
                Logger2.error(SampleCollector.decode(""), SampleCollector.decode("") + e);
            }
        }
    }

    /**
     * Same as scheduleRetry but with kind 0, which DelayedTask runs with code 10.
     */
    public final void scheduleCheck(int type, long delay) {
        if (delay > 0) {
            try {
                Timer timer = new Timer();
                timer.schedule(new DelayedTask(this, type, 0), delay);
            } catch (IllegalArgumentException e) {
                Logger2.error(SampleCollector.decode(""), SampleCollector.decode("") + e);
            }
        }
    }

    public final void setState(int newState) {
        synchronized (this) {
            this.state = newState;
        }
    }

    /**
     * Status 0 returns empty. With no cached value it falls back to the header, then to the stored
     * preference that saveToPreferences writes with the same name and key expressions. Each cached
     * read counts toward 90% of pollDelay: with pollDelay 100 the 90th and every later read
     * schedule a check until buildSnapshot resets the count, and pollDelay 0 makes every read
     * schedule one.
     */
    public final synchronized String getCachedValue() {
        if (this.status == 0) {
            return "";
        }
        if (this.cachedValue.length() == 0) {
            if (this.headerText.length() != 0) {
                return this.headerText;
            }
            ShopHost host = ShopHost.instance;
            Context context = host.context;
            if (context == null) {
                Logger2.warn(SampleCollector.decode(""), SampleCollector.decode(""));
                return "";
            }
            String saved = context.getSharedPreferences(SampleCollector.decode(""), 0).getString(SampleCollector.decode(""), null);
            return saved != null ? saved : "";
        }
        this.readCount++;
        if ((double) this.readCount >= (double) this.pollDelay * 0.9) {
            scheduleCheck(0, 100L);
        }
        return this.cachedValue;
    }

    /**
     * Assigns new lists rather than clearing the old ones, so anyone still holding the old list
     * references keeps their contents.
     */
    public final void reset() {
        this.sampleCount = 0;
        this.errorCount = 0;
        this.stringParts = new ArrayList();
        this.longParts = new ArrayList();
        this.intParts = new ArrayList();
        onReady();
    }

    public void saveToPreferences() {
        ShopHost host = ShopHost.instance;
        // cachedValue is read without this object's lock. The write itself is serialised on the
        // host instance, and commit writes synchronously.
        String value = this.cachedValue;
        synchronized (host) {
            Context context = host.context;
            if (context == null) {
                Logger2.warn(SampleCollector.decode(""), SampleCollector.decode(""));
            } else {
                SharedPreferences.Editor editor = context.getSharedPreferences(SampleCollector.decode(""), 0).edit();
                editor.putString(SampleCollector.decode(""), value);
                editor.commit();
            }
        }
    }
}
