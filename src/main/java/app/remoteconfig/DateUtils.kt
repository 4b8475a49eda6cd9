package app.remoteconfig

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's day name ("Monday"), which store hours are matched against by their first three letters. */
class DateUtils {
    val today: String
        get() = now()

    fun now(): String = SimpleDateFormat("EEEE", Locale.US).format(Date())
}
