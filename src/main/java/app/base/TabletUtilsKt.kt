/*
 * Top-level helpers that pad views by their window insets and treat a device as a tablet from its
 * smallest screen width.
 */
package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads all four sides by the system-bar insets and returns the insets unconsumed.
 */
fun applySystemBarInsets(group: ViewGroup) {
    ViewCompat.setOnApplyWindowInsetsListener(group) { view, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            left = systemBars.left,
            top = systemBars.top,
            right = systemBars.right,
            bottom = systemBars.bottom
        )
        insets
    }
}

fun View.applyBottomInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // Only the bottom is padded, so content stays clear of the navigation bar.
        view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        insets
    }
}

fun Context.isTablet(): Boolean {
    // 600dp is the cutoff: a smallest width of 411dp gives false, and 600dp gives true.
    return resources.configuration.smallestScreenWidthDp >= 600
}
