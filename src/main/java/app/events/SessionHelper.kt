package app.events

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.HandlerThread
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.accessors.Task
import app.analytics.AnalyticsDispatcher
import app.core.MultiPurposeTask
import app.coupon.DisclaimerSpan
import app.dispatch.MotionSample
import app.events2.EventData
import app.events2.EventLookup
import app.events2.EventStore
import app.grid.CellConfig
import app.grid.CellGrid
import app.grid.CellNode
import app.logging.Logger
import app.mapping.FieldMapping
import app.rules.FieldRule
import app.assurance.TaskCompletion
import app.threads.NamedThreadFactory
import app.util.QueryUtils
import com.seldevik.android.R
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.regex.Pattern
import org.json.JSONObject

// kind selects which of the combined roles an instance plays; the other fields hold that role's state.
public class SessionHelper : Task {
    public val kind: Int
    public var intValue = 0
    public var third: Any? = null
    public var first: Any? = null
    public var second: Any? = null

    public constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    public constructor(context: Context, executor: ScheduledExecutorService) {
        kind = 0
        third = PreferencesContinuation(this)
        intValue = 1
        second = executor
        // The application context is kept, so the static instance holds no shorter-lived context.
        first = context.applicationContext
    }

    public constructor(context: ContextWrapper, stringId: Int) {
        kind = 7
        first = context
        val string = context.resources.getString(stringId)
        second = string
        third = SpannableString(string)
        intValue = ContextCompat.getColor(context, R.color.textColorPrimary)
    }

    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // toString prints intValue as fontTextStyle; -1 until set.
            8 -> intValue = -1
            else -> {
                intValue = 0
                // Any other kind gets its own lock object and starts closed.
                third = Any()
            }
        }
    }

    public constructor(context: Context, baseString: String) {
        kind = 7
        first = context
        second = baseString
        third = SpannableString(baseString)
        intValue = ContextCompat.getColor(context, R.color.textColorPrimary)
    }

    public constructor(metadata: CellNode, config: CellConfig) {
        kind = 1
        first = metadata
        intValue = metadata.columnCount
        third = config
        // Two slots beyond the column count; toString sizes its rows from slot 0 or slot count+1.
        // Four columns give six slots.
        second = arrayOfNulls<TaskCompletion>(intValue + 2)
    }

    public constructor(str: String) {
        kind = 9
        // The first bracketed group becomes a nested accessor and the text before it selects the
        // rule, so "int(total)" converts the value of "total" by rule "int". The group ends at the
        // first ')', text after it is ignored, and "()" does not match.
        val matcher = Pattern.compile("\\(([^)]+)\\)").matcher(str)
        first = str
        if (matcher.find()) {
            third = SessionHelper(matcher.group(1))
            second = str.substring(0, matcher.start())
            intValue = 1
        } else {
            // intValue 2 marks a plain key, read through first.
            intValue = 2
        }
    }

    public fun highlightOccurrences(str: String, onClickAction: () -> Unit) {
        val span = DisclaimerSpan(onClickAction, 1)
        var indexOf = 0
        while (indexOf != -1) {
            // The search restarts one past each match, so overlapping matches count: "aa" in "aaa"
            // is found at 0 and 1.
            indexOf = (second as String).indexOf(str, indexOf)
            if (indexOf != -1) {
                // second holds the same text as the spannable, so its indices apply directly.
                val spannable = third as SpannableString
                spannable.setSpan(
                    span,
                    indexOf,
                    str.length + indexOf,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(intValue),
                    indexOf,
                    str.length + indexOf,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                indexOf++
            }
        }
    }

    // Drops cells whose row numbers do not fit the rows found around them.
    public fun compactGrid(column: TaskCompletion?) {
        if (column != null) {
            val grid = column as CellGrid
            @Suppress("UNCHECKED_CAST")
            val cells = grid.cells as Array<CellNode?>
            for (cell in cells) {
                if (cell != null) {
                    cell.markAsIndicator()
                }
            }
            val metadata = first as CellNode
            grid.removeIncorrect(cells, metadata)
            val bounds = grid.bounds as CellConfig
            val isLeft = grid.isLeft
            val top = if (isLeft) bounds.topLeft else bounds.topRight
            val bottom = if (isLeft) bounds.bottomLeft else bounds.bottomRight
            val start = grid.rowToIndex(top.offset.toInt())
            val end = grid.rowToIndex(bottom.offset.toInt())
            var lastRow = -1
            var rowHeight = 0
            var maxRowHeight = 1
            // Only slots between the rows of this side's top and bottom bounds are scanned; end is
            // exclusive.
            for (index in start until end) {
                val cell = cells[index] ?: continue
                val row = cell.row
                var rowDifference = row - lastRow
                if (rowDifference == 0) {
                    rowHeight++
                } else {
                    // maxRowHeight starts at 1, so while every row holds a single cell, gaps are
                    // never widened.
                    if (rowDifference == 1) {
                        maxRowHeight = Math.max(maxRowHeight, rowHeight)
                        lastRow = cell.row
                    } else {
                        // A jump is impossible if the row goes backwards, reaches metadata.row, or
                        // skips more rows than there are slots before this index.
                        if (rowDifference < 0 || row >= metadata.row || rowDifference > index) {
                            // Dropped cells leave lastRow and rowHeight as they were, so the next
                            // cell is measured against the last kept row.
                            cells[index] = null
                            continue
                        }
                        // When rows hold more than two cells the gap is widened: a jump of 3 rows,
                        // with rows 4 cells high, must find the previous 6 slots empty.
                        if (maxRowHeight > 2) {
                            rowDifference *= maxRowHeight - 2
                        }
                        // The cell is also dropped if the widened gap reaches back to the start of
                        // the array.
                        var closePrevious = rowDifference >= index
                        var back = 1
                        while (back <= rowDifference && !closePrevious) {
                            closePrevious = cells[index - back] != null
                            back++
                        }
                        if (closePrevious) {
                            cells[index] = null
                            continue
                        }
                        lastRow = cell.row
                    }
                    rowHeight = 1
                }
            }
        }
    }

    public fun boldOccurrences(str: String) {
        val spannable = third as SpannableString
        val context = first as Context
        if (str.length != 0) {
            val text = spannable.toString()
            var start = 0
            while (true) {
                // Case-sensitive, and the search resumes after each match, so matches never
                // overlap; an empty string marks nothing.
                val index = text.indexOf(str, start, false)
                if (index == -1) {
                    return
                }
                val font = ResourcesCompat.getFont(context, R.font.ff_bold)
                spannable.setSpan(
                    if (font != null) TypefaceSpan(font) else null,
                    index,
                    str.length + index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = index + str.length
            }
        }
    }

    public fun ensureHandlerThread() {
        // third is the lock; post2 already holds it when calling here, which works because
        // monitors are reentrant.
        synchronized(third!!) {
            if ((first as Handler?) == null) {
                // intValue is the open flag; instances built with only a kind start at 0 and fail
                // here until it is raised.
                if (intValue <= 0) {
                    throw IllegalStateException("CameraThread is not open")
                }
                val thread = HandlerThread("CameraThread")
                second = thread
                // The thread is started first because HandlerThread.getLooper returns null for a
                // thread that is not alive.
                thread.start()
                first = Handler((second as HandlerThread).looper)
            }
        }
    }

    public fun post2(runnable: Runnable) {
        synchronized(third!!) {
            ensureHandlerThread()
            (first as Handler).post(runnable)
        }
    }

    override fun evaluateProperty(task: MultiPurposeTask<*>?, mappings: FieldMapping): Any? {
        // A key with a bracketed suffix converts the value of the inner accessor
        if (intValue == 1) {
            val value = (third as SessionHelper).evaluateProperty(task, mappings)
            val rule = mappings.rules[second as String] as FieldRule?
            if (rule != null) {
                // Kinds 0 to 3 convert to Int, String, Double and Boolean; any other kind
                // URL-encodes strings.
                return when (rule.kind) {
                    // toInt truncates, so 3.9 becomes 3.
                    0 -> when (value) {
                        // A string that does not parse stays as it is
                        is String -> value.toIntOrNull() ?: value
                        is Number -> value.toInt()
                        // 1 or 0 if it is true or false respectively
                        is Boolean -> if (value) 1 else 0
                        else -> value
                    }
                    1 -> value?.toString()
                    2 -> when (value) {
                        is String -> value.toDoubleOrNull() ?: value
                        is Number -> value.toDouble()
                        is Boolean -> if (value) 1.0 else 0.0
                        else -> value
                    }
                    // parseBoolean is true only for "true" in any letter case; "1" or "yes" give
                    // false.
                    3 -> when (value) {
                        is String -> java.lang.Boolean.parseBoolean(value)
                        // A Number is true only if it equals 1
                        is Number -> value.toLong() == 1L && value.toDouble() == 1.0
                        else -> value
                    }
                    else -> if (value is String) QueryUtils.encode(value) else value
                }
            }
            // Without a matching rule the inner value is returned unchanged.
            return value
        }
        val key = first as String
        // Only the built-in names match on the trimmed key; the "~state." test and data lookups
        // use the key as given.
        val predId: String = key.trim()
        // task must be non-null; event may be null only for keys that never read it.
        val event = task!!.event as EventData?
        when (predId) {
            "~timestampp" -> {
                val date = Date()
                val utc = TimeZone.getTimeZone("GMT")
                // A fixed US locale keeps digits ASCII whatever the device locale.
                val locale = Locale(Locale.US.language, Locale.US.country, "POSIX")
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
                // UTC with milliseconds and a literal Z suffix.
                if (utc != null) df.timeZone = utc
                return df.format(date) ?: ""
            }
            "~timestampu" -> {
                // Whole seconds since the epoch.
                return (System.currentTimeMillis() / 1000L).toString()
            }
            "~timestampz" -> {
                val date = Date()
                val locale = Locale(Locale.US.language, Locale.US.country, "POSIX")
                // Device time zone; XX writes the offset as +hhmm, or Z when it is zero.
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXX", locale)
                return df.format(date) ?: ""
            }
            "~sdkver" -> {
                return AnalyticsDispatcher.version()
            }
            "~source" -> {
                return event!!.source
            }
            "~all_url" -> {
                val data = event!!.data
                if (data == null) {
                    // If the event contains no data, we can not generate a url query string
                    Logger.debug(
                        "Triggering event " + event.name +
                            " - Event data is null, can not use it to generate an url query string"
                    )
                    return ""
                }
                val flattenedEventData = QueryUtils.flatten(data, null, 1)
                val buffer = StringBuilder()
                for (entry in flattenedEventData.entries) {
                    val encodedKey: String = QueryUtils.encode(entry.key as String?) ?: continue
                    val value: Any? = entry.value
                    // A list is encoded as its elements separated by commas
                    val encodedValue: String? = if (value is List<*>) {
                        QueryUtils.encode(value.joinToString(","))
                    } else {
                        QueryUtils.encode(value?.toString())
                    }
                    // A blank parameter name or a missing value is left out of the buffer
                    val paramRepresentation: String? = if (encodedKey.isBlank() || encodedValue == null) {
                        null
                    } else "&${encodedKey}=${encodedValue}"
                    if (paramRepresentation != null) {
                        buffer.append(paramRepresentation)
                    }
                }
                return if (buffer.isNotEmpty()) {
                    // Every parameter is written with a leading '&', so the first character is
                    // dropped.
                    buffer.substring(1)
                } else {
                    buffer.toString()
                }
            }
            "" -> {
                // Blank keys yield null rather than an empty string.
                return null
            }
            "~type" -> {
                return event!!.type
            }
            "~cachebust" -> {
                // Uniform in 0 to 99,999,999.
                return SecureRandom().nextInt(100000000).toString()
            }
            "~all_json" -> {
                if (event!!.data == null) {
                    Logger.debug(
                        "Triggering event " + event.name +
                            " - Event data is null, can not use it to generate a json string"
                    )
                    return ""
                }
                return try {
                    JSONObject(event.data as Map<*, *>).toString()
                } catch (e: Exception) {
                    Logger.debug("Triggering event " + event.name + " - Failed to generate a json string " + e.message)
                    ""
                }
            }
        }
        // Any other key outside "~state.", including unknown "~" names, is looked up in the
        // flattened event data; missing data gives "".
        if (!key.startsWith("~state.", false)) {
            val data = event!!.data ?: return ""
            return QueryUtils.flatten(data, null, 3)[key]
        }
        // "~state.<name>/<key>" reads a value from the data of a named state
        val predJsonPath: String = key.substring(7)
        var predVal: Any? = null
        if (!predJsonPath.isBlank() && predJsonPath.contains("/", false)) {
            // Only the first two segments are used: "cart/total/x" reads key "total" of state
            // "cart".
            val split = predJsonPath.split("/")
            val stateName = split[0]
            val stateKey = split[1]
            val currentState: EventStore? = (task.states as EventLookup).find(stateName, event, false, 2)
            val stateData = currentState?.data
            val eventData = if (currentState != null && stateData != null) {
                QueryUtils.flatten(stateData, null, 3)
            } else {
                null
            }
            if (eventData != null && !eventData.isEmpty() && !stateKey.isBlank() && eventData.containsKey(stateKey)) {
                predVal = eventData[stateKey]
            }
        }
        // null when the path has no '/', the state or its data is missing, or the key is blank or
        // absent.
        return predVal
    }

    /**
     * Synchronized so checking and replacing third happen as one step.
     */
    @Synchronized
    public fun pushPayload(payload: Payload): MotionSample {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".plus(payload.toString())
        }
        // A continuation that refuses the payload is replaced by a fresh one, which then receives
        // it.
        if (!(third as PreferencesContinuation).offer(payload)) {
            val continuation = PreferencesContinuation(this)
            third = continuation
            continuation.offer(payload)
        }
        return payload.completion.task
    }

    public override fun toString(): String {
        return when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val columns = second as Array<TaskCompletion?>
                var column = columns[0]
                val count = intValue
                // Rows are counted from slot 0, or the last slot when slot 0 is empty; one of them
                // must be set.
                if (column == null) {
                    column = columns[count + 1]
                }
                // The text is taken inside use because a closed Formatter throws on toString.
                Formatter().use { formatter ->
                    @Suppress("UNCHECKED_CAST")
                    for (i in (column!!.cells as Array<CellNode?>).indices) {
                        formatter.format("CW %3d:", i)
                        for (j in 0 until count + 2) {
                            val colItem = columns[j]
                            if (colItem == null) {
                                formatter.format("    |   ")
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                val node = (colItem.cells as Array<CellNode?>)[i]
                                if (node == null) {
                                    formatter.format("    |   ")
                                } else {
                                    // Each cell prints as row|value in width 3, e.g. "   5| 12";
                                    // empty cells print a blank of the same width.
                                    formatter.format(" %3d|%3d", node.row, node.value)
                                }
                            }
                        }
                        formatter.format("%n")
                    }
                    formatter.toString()
                }
            }
            8 -> {
                val sb = StringBuilder("FontProperty{fontName='").append(first as String?)
                    .append("', fontSize='").append(second as String?).append("', fontTextStyle='").append(intValue)
                    .append("', typefaceKey='")
                sb.append(third as String?).append("'}").toString()
            }
            else -> super.toString()
        }
    }

    companion object {

        @JvmField
        @SuppressLint("StaticFieldLeak")
        public var instance: SessionHelper? = null

        @JvmField
        @SuppressLint("StaticFieldLeak")
        public var fontInstance: SessionHelper? = null

        @JvmStatic
        @Synchronized
        public fun getInstance(context: Context): SessionHelper? {
            if (instance == null) {
                // One named worker thread; the unconfigurable wrapper keeps callers from
                // reconfiguring the pool.
                instance = SessionHelper(
                    context,
                    Executors.unconfigurableScheduledExecutorService(
                        Executors.newScheduledThreadPool(1, NamedThreadFactory("MessengerIpcClient"))
                    )
                )
            }
            return instance
        }
    }
}
