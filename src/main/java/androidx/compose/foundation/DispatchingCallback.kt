/*
 * Wraps six single-argument callbacks in one Function1 type. The constructor stores one captured
 * value and a branch selector. Each call to invoke casts the capture and its argument to the types
 * that branch needs, then forwards both to the matching function.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref

class DispatchingCallback(val fieldA: Any?, val branch: Int) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    // Selectors 0 to 4 are matched exactly, and every other value goes to the scroll case. A
    // capture or argument of the wrong type fails at the cast, and only when that branch runs.
    when (branch) {
      0x0 -> return `ClickableNode$createPointerInputNodeIfNeeded$1`.onPress(
          fieldA as ClickableNode, p1 as Offset)
      0x1 -> return MarqueeModifierNode.drawMarquee(fieldA as ContentDrawScope, p1 as DrawScope)
      0x2 -> return tooltipEffect(fieldA as BasicTooltipState, p1 as DisposableEffectScope)
      0x3 -> return BorderModifierNode.cacheBorder(fieldA as BorderModifierNode, p1 as CacheDrawScope)
      0x4 -> return visitClickable(fieldA as Ref.BooleanRef, p1 as TraversableNode)
      else -> return ScrollState.scrollToFloat(fieldA as ScrollState, p1 as Float)
    }
  }
}
