/*
 * SessionHelper packs several unrelated roles into one class and picks one by kind, reusing first,
 * second, third and intValue with different types in each role. Kind 7 keeps a base string in
 * second and a SpannableString copy in third, then adds clickable coloured spans or bold font
 * spans to matches. Kind 8 holds font properties that toString prints. Other kinds lock on third
 * and start a CameraThread HandlerThread on demand so runnables can be posted to it. Calling a
 * method meant for a different role fails its casts.
 */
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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.coupon.DisclaimerSpan
import com.seldevik.android.R

// kind selects which of the combined roles an instance plays; the other fields hold that role's state.
public class SessionHelper {
    public val kind: Int
    public var intValue = 0
    public var third: Any? = null
    public var first: Any? = null
    public var second: Any? = null

    /**
     * Sets only kind: first, second and third stay null and intValue stays 0.
     */
    public constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Loads the base text from a string resource; intValue holds the primary text colour used for
     * highlights.
     */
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
            // Kind 8 starts with intValue -1. Other kinds get a fresh lock object in third and
            // intValue 0, which must be set above zero before ensureHandlerThread can start the
            // thread.
            8 -> intValue = -1
            else -> {
                intValue = 0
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

    /**
     * Searches second but adds spans to third, so both must hold the same text for the indices to
     * match. Each match gets a DisclaimerSpan running onClickAction and a ForegroundColorSpan in
     * intValue.
     */
    public fun highlightOccurrences(str: String, onClickAction: () -> Any?) {
        var indexOf = 0
        while (indexOf != -1) {
            indexOf = (second as String).indexOf(str, indexOf)
            if (indexOf != -1) {
                val spannable = third as SpannableString
                spannable.setSpan(
                    DisclaimerSpan(onClickAction, 1),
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
                // Moves one past the match start, so overlapping matches count: "aa" in "aaa"
                // matches at 0 and 1.
                indexOf++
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
                // The search is case-sensitive and runs over the spannable's own text.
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
                // Moves past the whole match, so matches never overlap: "aa" in "aaaa" matches at
                // 0 and 2.
                start = index + str.length
            }
        }
    }

    public fun ensureHandlerThread() {
        // Creates the thread and its Handler at most once, under the lock held in third; throws if
        // no Handler exists yet and intValue is not positive.
        synchronized(third!!) {
            if ((first as Handler?) == null) {
                if (intValue <= 0) {
                    throw IllegalStateException("CameraThread is not open")
                }
                val thread = HandlerThread("CameraThread")
                second = thread
                thread.start()
                first = Handler((second as HandlerThread).looper)
            }
        }
    }

    public fun post2(runnable: Runnable) {
        synchronized(third!!) {
            // Locks the same monitor again inside ensureHandlerThread, which works because JVM
            // monitors are reentrant.
            ensureHandlerThread()
            (first as Handler).post(runnable)
        }
    }

    public override fun toString(): String {
        return when (kind) {
            // For kind 8, first is the font name, second the size, intValue the style and third
            // the typeface key.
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
        public var fontInstance: SessionHelper? = null
    }
}
