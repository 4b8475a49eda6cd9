package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.util.Pair

/** Helpers for texts with links (the card pages' disclaimers) and for opening a link outside the app. */
object FlagUtils {
    /** The string's HTML as text with tappable links, and the movement method that makes them tappable. */
    @JvmStatic
    fun buildLinkedText(context: Context, @StringRes textRes: Int): Pair<CharSequence, MovementMethod> =
        Pair(HtmlCompat.fromHtml(context.getString(textRes), HtmlCompat.FROM_HTML_MODE_LEGACY), LinkMovementMethod.getInstance())

    /** Opens [url] in the browser. */
    @JvmStatic
    fun openUrl(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
