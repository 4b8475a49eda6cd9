package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.seldevik.android.R

/** Headings and labels: the app's bold font (res/font). */
val accentFontFamily = FontFamily(Font(R.font.ff_bold))

/** Running text: the app's regular font (res/font). */
val bodyFontFamily = FontFamily(Font(R.font.ff_regular))
