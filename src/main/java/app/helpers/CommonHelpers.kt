package app.helpers

import androidx.collection.ArrayMap
import app.base.BaseActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Date, text and small object helpers the screens share. */
object CommonHelpers {

    /** Millis of [date] read with [pattern], or null when it is missing or does not parse. */
    @JvmStatic
    fun parseBirthDate(date: String?, pattern: String): Long? {
        if (date.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(date)?.time
        } catch (e: ParseException) {
            null
        }
    }

    /** Today at 00:00:00.000 local time. */
    @JvmStatic
    fun getMidnightCalendar(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** [date] read with [inputPattern] and written with [outputPattern]; text that does not parse is returned as is. */
    @JvmStatic
    fun reformatDate(date: String?, inputPattern: String, outputPattern: String): String {
        val millis = parseBirthDate(date, inputPattern) ?: return date.orEmpty()
        return SimpleDateFormat(outputPattern, Locale.US).format(millis)
    }

    /** "Mon" -> "Monday"; a name that is no short day name is returned as is. */
    @JvmStatic
    fun expandDayName(day: String): String = try {
        SimpleDateFormat("EEEE", Locale.US).format(SimpleDateFormat("EEE", Locale.US).parse(day)!!)
    } catch (e: ParseException) {
        day
    }

    @JvmStatic
    fun buildOriginExtras(activity: BaseActivity): ArrayMap<String, String> = activity.buildOriginExtras()

    @JvmStatic
    fun <T> createUnsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
