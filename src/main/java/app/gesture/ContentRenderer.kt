/*
 * Composable that passes its content, state holder, colour value, action callback and drag state
 * unchanged to FormFieldType.Render.
 */
package app.gesture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.content.ContentModel

@Composable
internal fun ContentRenderer(
    content: ContentModel,
    stateHolder: MutableState<*>,
    colorValue: Long,
    onAction: () -> Unit,
    dragState: BannerFragment
) {
    FormFieldType.Render(content, stateHolder, colorValue, onAction, dragState)
}
