/*
 * Supplies a disconnect button's label as a composable lambda with a RowScope receiver, fitting a
 * Material button's content slot, drawing a localized string resource in red 14sp sans-serif.
 */
package app.assurance.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.seldevik.android.R

val DisconnectButtonText: @Composable RowScope.() -> Unit = {
	Text(
		text = stringResource(id = R.string.status_screen_button_disconnect),
		style = TextStyle(
			color = Color.Red,
			fontSize = 14.sp
		),
		fontFamily = FontFamily.SansSerif
	)
}
