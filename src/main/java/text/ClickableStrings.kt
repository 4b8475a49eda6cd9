package text

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** The string's HTML links become clickable spans; the movement method lets a TextView pass taps to them. */
fun Context.processClickableString(@StringRes resId: Int): Pair<CharSequence, MovementMethod> =
    Pair(HtmlCompat.fromHtml(getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY), LinkMovementMethod.getInstance())
