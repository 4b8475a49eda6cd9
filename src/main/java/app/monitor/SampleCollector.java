/*
 * Collects combined sensor samples pushed by a SensorMonitor2 observer and reduces them to one
 * FeatureResult. start2 registers the accelerometer and gyroscope on a handler thread and
 * subscribes this object. update stores up to 128 samples, then stops the sensors and computes
 * features on a one-thread executor. getResult waits for that background result, or stops sensing
 * and computes synchronously. The computing flag lets only one computeFeatures call run at a time.
 * The static decode helper builds the message strings used for logging.
 */
package app.monitor;

import android.app.Application;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SampleCollector implements Observer {

    /**
     * Built lazily by the first decode call, which runs during class initialisation because the
     * static strings below call decode. It holds 32767 entries, each in 0..62.
     */
    public static char[] decodeTable;

    public static String timingPrefix = decode("");

    public static String timingSuffix = decode("");

    public static String stopErrorMessage = decode("");

    public static String computeErrorMessage = decode("");

    public static String startMessage = decode("");

    public static String futureErrorPrefix = decode("");

    public static String logTag = decode("");

    public static String noSensorMessage = decode("");

    public static String samplePrefix = decode("");

    public static String updateErrorMessage = decode("");

    public static String serializeErrorMessage = decode("");

    /**
     * Returns an empty result when there are 0 or 1 samples. Returns null, not an empty result,
     * when another computation already holds the computing flag; getResult relies on that null to
     * fall back to the pending future.
     */
    public final FeatureResult computeFeatures() {
        if (samples.size() <= 1) {
            return new FeatureResult(new Pair<String, String>("", ""), 0L, 0L);
        }
        // Only one computation may run at a time.
        if (!computing.compareAndSet(false, true)) {
            return null;
        }
        try {
            try {
                long t0 = SystemClock.uptimeMillis();
                // The array length comes from SampleMath.scaleCount. The loop below stops after n
                // samples even if more are stored, and unfilled slots stay 0.
                int n = (int) SampleMath.scaleCount(samples.size());
                float[] X = new float[n];
                float[] Y = new float[n];
                float[] Z = new float[n];
                float[] GyrX = new float[n];
                float[] GyrY = new float[n];
                float[] GyrZ = new float[n];
                float[] BarA = new float[n];
                float[] TempA = new float[n];
                float[] LightV = new float[n];
                float[] AudioL = new float[n];
                // Starts from startTime, so the first interval is measured from construction to
                // the first sample's timestamp.
                long prevTs = startTime;
                int idx = 0;
                Iterator<Object> it = samples.iterator();
                while (it.hasNext()) {
                    SensorSample sample = (SensorSample) it.next();
                    // Arrays are filled from the sample fields in a fixed order: X/Y/Z from the
                    // second* fields, GyrX/Y/Z from first*, then the third* fields. The summaries
                    // are concatenated in this same order, so reordering changes the output
                    // string.
                    float val = sample.secondX;
                    long ts = sample.timestamp;
                    X[idx] = val;
                    Y[idx] = sample.secondY;
                    Z[idx] = sample.secondZ;
                    GyrX[idx] = sample.firstX;
                    GyrY[idx] = sample.firstY;
                    GyrZ[idx] = sample.firstZ;
                    BarA[idx] = sample.thirdX;
                    TempA[idx] = sample.thirdY;
                    LightV[idx] = sample.thirdZ;
                    long delta = ts - prevTs;
                    // A negative delta is clamped to 0. For example, prevTs 1000 and ts 980 give
                    // delta -20 and interval 0. A lagged sample that is not the first uses its own
                    // lag value instead and records its index with the raw delta in lagEvents.
                    long interval = Math.max(0L, delta);
                    if (sample.lagged && idx != 0) {
                        interval = Math.max(0L, sample.lag);
                        lagEvents.add(new Pair<Integer, Long>(idx, delta));
                    }
                    AudioL[idx] = interval;
                    SystemClock.uptimeMillis();
                    idx++;
                    // Breaks before prevTs is updated, because the arrays are full and no later
                    // delta is needed.
                    if (idx >= n) {
                        break;
                    }
                    prevTs = ts;
                }

                // The nine sensor channels are summarised with 0.6F. The interval channel uses
                // 0.0f and is kept apart from them below.
                Pair<String, Long> rAccel = SignalStats.summarize(X, 0.6F);
                Pair<String, Long> rGyro = SignalStats.summarize(Y, 0.6F);
                Pair<String, Long> rB1 = SignalStats.summarize(Z, 0.6F);
                Pair<String, Long> rC1 = SignalStats.summarize(GyrX, 0.6F);
                Pair<String, Long> rC2 = SignalStats.summarize(GyrY, 0.6F);
                Pair<String, Long> rC3 = SignalStats.summarize(GyrZ, 0.6F);
                Pair<String, Long> rS1 = SignalStats.summarize(BarA, 0.6F);
                Pair<String, Long> rS2 = SignalStats.summarize(TempA, 0.6F);
                Pair<String, Long> rS3 = SignalStats.summarize(LightV, 0.6F);
                Pair<String, Long> rE = SignalStats.summarize(AudioL, 0.0f);

                // Joins the nine summary strings with empty separators. The interval summary
                // becomes the second element of the pair.
                String combined = rAccel.first + "" + rGyro.first + ""
                        + rB1.first + "" + rC1.first + ""
                        + rC2.first + "" + rC3.first + ""
                        + rS1.first + "" + rS2.first + ""
                        + rS3.first;
                Pair<String, String> summary =
                        new Pair<String, String>(combined, rE.first);

                // Adds only the nine sensor channels' Long values. The interval channel's Long is
                // not included.
                long totalLatency = (Long) rAccel.second + (Long) rGyro.second + (Long) rB1.second
                        + (Long) rC1.second + (Long) rC2.second + (Long) rC3.second
                        + (Long) rS1.second + (Long) rS2.second + (Long) rS3.second;

                long elapsed = SystemClock.uptimeMillis() - t0;
                Logger2.info(logTag, samplePrefix + n + "" + samples.size(), new Throwable[0]);
                Logger2.info(logTag, timingPrefix + elapsed + timingSuffix);
                return new FeatureResult(summary, totalLatency, (long) n);
            } catch (Exception e) {
                Logger2.warn(logTag, computeErrorMessage, e);
                ErrorLogger.logException(e);
                return new FeatureResult(new Pair<String, String>("", ""), 0L, 0L);
            }
        } finally {
            computing.set(false);
        }
    }

    // Builds the key table once, then XORs each character with it.
    public static String decode(String s) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int i = 3;
            for (int x = 0; x < 32767; x++) {
                // Every term is non-negative and the sum is reduced modulo 63, so each table entry
                // lies in 0..62. The table therefore changes only the low six bits of each
                // character.
                i = (i + (i ^ x) + 46) % 63;
                decodeTable[x] = (char) i;
            }
        }

        // The key is indexed by character position, so input must be at most 32767 characters long
        // or the table lookup goes out of bounds. An empty input returns an empty string.
        char[] out = new char[s.length()];
        char[] dec = s.toCharArray();
        for (int i = 0; i < s.length(); i++) {
            // out starts zero-filled, so += here amounts to plain assignment of the XOR result.
            out[i] += (char) (dec[i] ^ decodeTable[i]);
        }
        return new String(out);
    }


    /**
     * Filled only by update and held at no more than 128 entries by its size check;
     * computeFeatures reads it.
     */
    public final ArrayList samples = new ArrayList();

    /**
     * Set by computeFeatures through compareAndSet and cleared in its finally block. start2
     * refuses to start while it is set.
     */
    public final AtomicBoolean computing = new AtomicBoolean(false);

    public final com.cyberfend.cyfsecurity.b_2 listener;

    public final SensorMonitor2 monitor;

    public boolean recording;

    public long startTime;

    /**
     * Nothing in this class clears it, so each computeFeatures call appends its lag events after
     * earlier ones.
     */
    public final ArrayList lagEvents = new ArrayList();

    /**
     * Future from the background flush task submitted by update. getResult waits on it.
     */
    public Future pendingResult;

    /**
     * Set once when 16 samples have been reached, so that branch runs only once per collector.
     */
    public boolean warned;

    /**
     * Writes each lag event's index and delta in list order and deletes the final character when
     * anything was written. Any exception is logged and an empty string returned.
     */
    public final String serializeLagEvents() {
        try {
            StringBuilder sb = new StringBuilder();
            for (Pair lag : (ArrayList<Pair>) lagEvents) {
                sb.append(lag.first);
                sb.append("");
                sb.append(lag.second);
                sb.append("");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger2.error(logTag, serializeErrorMessage, e);
            ErrorLogger.logException(e);
            return "";
        }
    }

    public SampleCollector(Application app, com.cyberfend.cyfsecurity.b_2 listener) {
        Logger2.info(logTag, startMessage);
        // startTime is taken before the monitor exists, so it is never later than any sample
        // timestamp produced by that monitor.
        this.startTime = SystemClock.uptimeMillis();
        this.monitor = new SensorMonitor2(app, listener);
        this.listener = listener;
    }

    /**
     * Tries three steps in order. First it waits for the background future. If that gives nothing,
     * it stops sensing and computes synchronously. If that returns null because a computation is
     * already running, it waits on the future again. The result is null only when every step
     * fails.
     */
    public final FeatureResult getResult() {
        FeatureResult result = null;
        try {
            if (this.pendingResult != null) {
                try {
                    result = (FeatureResult) this.pendingResult.get();
                } catch (InterruptedException e) {
                    Logger2.warn(logTag, futureErrorPrefix + e.getMessage());
                } catch (ExecutionException e) {
                    Logger2.warn(logTag, futureErrorPrefix + e.getMessage());
                }
            }
            if (result == null) {
                monitor.stop();
                monitor.deleteObservers();
                result = computeFeatures();
            }
            if (result == null && this.pendingResult != null) {
                try {
                    result = (FeatureResult) this.pendingResult.get();
                } catch (InterruptedException e) {
                    Logger2.warn(logTag, futureErrorPrefix + e.getMessage());
                } catch (ExecutionException e) {
                    Logger2.warn(logTag, futureErrorPrefix + e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, stopErrorMessage, e);
            ErrorLogger.logException(e);
        }
        return result;
    }

    @Override
    public final void update(Observable observable, Object o) {
        if (o == null) return;
        try {
            // Once full, stop listening and compute the features in the background.
            if (samples.size() >= 128) {
                monitor.stop();
                monitor.deleteObservers();
                if (pendingResult == null || pendingResult.isCancelled() || pendingResult.isDone()) {
                    ExecutorService executor = Executors.newFixedThreadPool(1);
                    pendingResult = executor.submit(new BackgroundTasks.FlushTask(this, 4));
                    executor.shutdown();
                }
                return;
            }
            if (samples.size() >= 16 && !warned) {
                warned = true;
                // Throws if listener is null, which is caught below, so the sample is not added in
                // that case.
                listener.getClass();
                com.cyberfend.cyfsecurity.b_2 core = com.cyberfend.cyfsecurity.c_2.a_5;
            }
            samples.add((SensorSample) o);
        } catch (Exception e) {
            Logger2.warn(logTag, updateErrorMessage, e);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Does nothing when the buffer is full or a computation is running. Types 1 and 4 are the
     * platform's accelerometer and gyroscope sensor types.
     */
    public final void start2() {
        if (samples.size() >= 128) return;
        if (computing.get()) return;

        monitor.accelerometer = monitor.sensorManager.getDefaultSensor(1);
        monitor.gyroscope = monitor.sensorManager.getDefaultSensor(4);
        monitor.handlerThread = new HandlerThread(SensorMonitor2.sensorStartupTag);
        monitor.handlerThread.start();
        // Sensor callbacks are delivered on this handler thread's looper rather than the caller's
        // thread.
        Handler handler = new Handler(monitor.handlerThread.getLooper());

        monitor.accelerometerEnabled = monitor.sensorManager.registerListener(
                monitor, monitor.accelerometer,
                SensorManager.SENSOR_DELAY_GAME, handler);
        monitor.gyroscopeEnabled = monitor.sensorManager.registerListener(
                monitor, monitor.gyroscope,
                SensorManager.SENSOR_DELAY_GAME, handler);

        Logger2.info(SensorMonitor2.logTag,
                SensorMonitor2.startLogMessage + monitor.gyroscopeEnabled
                + SensorMonitor2.stopLogMessage + monitor.accelerometerEnabled);

        if (monitor.accelerometerEnabled || monitor.gyroscopeEnabled) {
            // A sensor that failed to register starts marked ready. The monitor counters and
            // timestamps are reset before this collector subscribes.
            monitor.accelReady = !monitor.accelerometerEnabled;
            monitor.gyroReady = !monitor.gyroscopeEnabled;
            monitor.lastTimestamp = SystemClock.uptimeMillis();
            monitor.lastFilterTime = System.nanoTime();
            monitor.sampleCount = 0;
            monitor.firstSample = true;
            recording = true;
            monitor.addObserver(this);
        } else {
            Logger2.error(SensorMonitor2.logTag, SensorMonitor2.probeText);
            if (monitor.eventSink != null) {
                com.cyberfend.cyfsecurity.b_2 core = com.cyberfend.cyfsecurity.c_2.a_5;
            }
            monitor.stop();
            Logger2.error(logTag, noSensorMessage);
        }
    }
}
