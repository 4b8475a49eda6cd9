/*
 * Listens to accelerometer and gyroscope events and keeps the latest readings of each.
 * Accelerometer values are stored negated, along with a negated high-pass filtered copy. The
 * readings are published to Observers as SensorSample objects. A sample goes out only after both
 * sensors have reported since the previous one, and either 100 ms have passed or TimingState.count
 * is 1, which TouchObserver sets on each recorded touch. stop unregisters the enabled sensors and
 * ends the handler thread.
 */
package app.monitor;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Observable;

import com.cyberfend.cyfsecurity.SecurityCore;

public final class SensorMonitor2 extends Observable implements SensorEventListener {
    public static String probeText;
    public static String eventLogMessage;
    public static String logTag;
    public static String initLogMessage;
    public static String startLogMessage;
    public static String stopLogMessage;

    /**
     * In this class only stop uses this thread, quitting it safely if it is alive.
     */
    public HandlerThread handlerThread;

    public SensorManager sensorManager;
    public Sensor gyroscope;
    public Sensor accelerometer;

    /**
     * Latest accelerometer reading, stored negated; each value is -1 until the first accelerometer
     * event.
     */
    public float accelX = -1.0f;
    public float accelY = -1.0f;
    public float accelZ = -1.0f;
    /**
     * High-pass filtered accelerometer reading, also stored negated.
     */
    public float filterAccelX = -1.0f;
    public float filterAccelY = -1.0f;
    public float filterAccelZ = -1.0f;
    public float gyroX = -1.0f;
    public float gyroY = -1.0f;
    public float gyroZ = -1.0f;

    /**
     * uptimeMillis of the last emitted sample; it is 0 at start, so the first difference equals
     * the full uptime.
     */
    public long lastTimestamp = 0;

    public boolean accelerometerEnabled = false;
    public boolean gyroscopeEnabled = false;
    /**
     * Each of these two flags is set when its sensor has reported since the last emitted sample.
     */
    public boolean gyroscopeU = false;
    public boolean accelerometerU = false;
    /**
     * Reference time in nanoseconds that highPassFilter subtracts from System.nanoTime.
     */
    public float lastFilterTime = 0;
    /**
     * Per-axis low-pass state carried across calls; the high-pass output is the input minus this
     * state.
     */
    public final float[] lowPassState = new float[3];
    /**
     * Counts highPassFilter calls and feeds its rate estimate.
     */
    public int filterSampleCount = 0;
    /**
     * True until the first SensorSample is emitted, and passed inside each sample.
     */
    public boolean firstSample = true;

    public static String startTag;
    public static String stopTag;
    /**
     * Set after the first low-accuracy event so the warning is logged once, until stop clears it.
     */
    public boolean errorOccurred = false;
    public final SecurityCore core;

    public SensorMonitor2(Application application, SecurityCore core) {

        this.core = core;

        try {
            // On failure the error is logged and reported, and sensorManager stays null.
            this.sensorManager = ((SensorManager) application.getSystemService(startTag));
        } catch (Exception e) {
            Logger2.error(logTag, initLogMessage, e);
            ErrorReporter.logException(e);
        }

    }

    /**
     * Returns a new array holding, per axis, x minus a running low-pass of x, with NaN or infinite
     * outputs replaced by 0. lowPassState is updated in place, so each call depends on all earlier
     * calls.
     */
    public final float[] highPassFilter(float[] values) {
        float period = System.nanoTime();
        float nanosPerSecond = 1.0E9f;
        ++this.filterSampleCount;
        // Rate in samples per second: call count divided by seconds since lastFilterTime. For
        // example, 50 calls over 1 s gives 50.
        period = this.filterSampleCount / ((period - lastFilterTime) / nanosPerSecond);

        // Inverts the rate to seconds per sample, so a rate of 50 gives 0.02.
        float frequency = 1.0f / period;
        // 0.18 is a time constant in seconds. The weight becomes 0.18 / (0.02 + 0.18) = 0.9, so
        // each step keeps 90% of the old low-pass value and takes 10% of the new reading.
        float smoothing = 0.18f;
        // a non-finite rate counts as zero
        frequency = smoothing / ((Float.isNaN(frequency) || Float.isInfinite(frequency) ? 0.0f : frequency) + smoothing);
        // one-pole low-pass filter
        lowPassState[0] = lowPassState[0] * frequency + (values[0] * (1.0f - frequency));
        // Example for one axis: with a low-pass of 0 and a value of 10, the low-pass becomes 1 and
        // the high-pass output below is 10 - 1 = 9.
        lowPassState[1] = lowPassState[1] * frequency + (values[1] * (1.0f - frequency));
        lowPassState[2] = lowPassState[2] * frequency + (values[2] * (1.0f - frequency));

        // one-pole high-pass filter (x - low-pass)
        float[] highPass = new float[] { 0.0f, 0.0f, 0.0f };
        highPass[0] = values[0] - lowPassState[0];
        highPass[1] = values[1] - lowPassState[1];
        highPass[2] = values[2] - lowPassState[2];

        // Each axis is checked on its own, so one non-finite component does not zero the others.
        if(Float.isNaN(highPass[0]) || Float.isInfinite(highPass[0])) {
            highPass[0] = 0;
        }

        if(Float.isNaN(highPass[1]) || Float.isInfinite(highPass[1])) {
            highPass[1] = 0;
        }

        if(Float.isNaN(highPass[2]) || Float.isInfinite(highPass[2])) {
            highPass[2] = 0;
        }

        return highPass;
    }

    /**
     * Unregisters only the sensors marked enabled and clears their flags, so a repeated call
     * leaves the sensor manager alone.
     */
    public final void stop() {
        if (this.gyroscopeEnabled) {
            this.sensorManager.unregisterListener(this, this.gyroscope);
            this.gyroscopeEnabled = false;
        }

        if (this.accelerometerEnabled) {
            this.sensorManager.unregisterListener(this, this.accelerometer);
            this.accelerometerEnabled = false;
        }

        // Clearing this lets the low-accuracy warning be logged again on a later run of events.
        errorOccurred = false;
        // quitSafely lets messages that are already due run before the looper ends; a null or dead
        // thread is skipped.
        if (this.handlerThread != null && this.handlerThread.isAlive()) {
            this.handlerThread.quitSafely();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        String TAG = SensorMonitor2.logTag;
        try {

            // Uptime in milliseconds, unaffected by wall-clock changes, used for the 100 ms
            // spacing between samples.
            long lCurrentTimeMillis = SystemClock.uptimeMillis();
            // Accuracy 0 is SENSOR_STATUS_UNRELIABLE; it is logged once, but the reading is still
            // used.
            if (!this.errorOccurred && sensorEvent.accuracy == 0) {
                Logger2.warn(TAG, eventLogMessage);
                this.errorOccurred = true;
            }

            // Type 1 is TYPE_ACCELEROMETER and 4 is TYPE_GYROSCOPE; an event of any other type
            // changes no reading and only reaches the emission check below.
            switch (sensorEvent.sensor.getType()) {
                case 1: {
                    if (this.accelerometerEnabled) {
                        this.accelX = sensorEvent.values[0];
                        this.accelY = sensorEvent.values[1];
                        this.accelZ = sensorEvent.values[2];
                        // Filtering runs on the raw values, before negation.
                        final float[] filteredValues = this.highPassFilter(sensorEvent.values);
                        this.filterAccelX = filteredValues[0];
                        this.filterAccelY = filteredValues[1];
                        this.filterAccelZ = filteredValues[2];


                        // Raw and filtered values are negated together, so a raw 9.8 is stored as
                        // -9.8.
                        this.accelX = this.accelX * -1;
                        this.accelY = this.accelY * -1;
                        this.accelZ = this.accelZ * -1;
                        this.filterAccelX = this.filterAccelX * -1;
                        this.filterAccelY = this.filterAccelY * -1;
                        this.filterAccelZ = this.filterAccelZ * -1;

                        this.accelerometerU = true;
                        break;
                    } else {
                        break;
                    }
                }
                case 4: {
                    if (this.gyroscopeEnabled) {
                        this.gyroX = sensorEvent.values[0];
                        this.gyroY = sensorEvent.values[1];
                        this.gyroZ = sensorEvent.values[2];
                        // Gyroscope values are stored as received, without negation or filtering.
                        this.gyroscopeU = true;
                        break;
                    }
                    else {
                        break;
                    }
                }
            }


            // get the difference between current sensor reading and last reading
            if (this.gyroscopeU && this.accelerometerU) {
                final long lDifferenceMillis = lCurrentTimeMillis - this.lastTimestamp;
                // update the last timestamp retrieved from onSensorChanged()
                if (lDifferenceMillis >= 100 || TimingState.count == 1) {
                    this.lastTimestamp = lCurrentTimeMillis;
                    int expectedSize = TimingState.count;
                    // Resetting count means one touch forces at most one early sample.
                    TimingState.count = 0;
                    // Observable delivers to observers only after setChanged.
                    this.setChanged();

                    this.notifyObservers(new SensorSample(this.accelX, this.accelY, this.accelZ, this.filterAccelX, this.filterAccelY, this.filterAccelZ, this.gyroX, this.gyroY, this.gyroZ, this.lastTimestamp, this.firstSample, lDifferenceMillis));
                    // After a sample, an enabled sensor must report again before the next one,
                    // while a disabled sensor counts as already updated.
                    this.gyroscopeU = !this.gyroscopeEnabled;
                    this.accelerometerU = !this.accelerometerEnabled;
                    this.firstSample = false;
                }
            }
        } catch (Exception lException) {
            // An exception while handling one event is logged and reported, and later events are
            // still processed.
            Logger2.warn(TAG, sensorErrorMessage, lException);
            ErrorReporter.logException(lException);
        }
    }

    static {
        probeText = SampleCollector.decode("");
        eventLogMessage = SampleCollector.decode("");
        logTag = SampleCollector.decode("");
        SampleCollector.decode("");
        initLogMessage = SampleCollector.decode("");
        startLogMessage = SampleCollector.decode("");
        stopLogMessage = SampleCollector.decode("");
        sensorErrorMessage = SampleCollector.decode("");
        startTag = SampleCollector.decode("");
        stopTag = SampleCollector.decode("");
    }

    public static String sensorErrorMessage;
}
