/*
 * Drives four callbacks through one Function1: three drawing steps and one paragraph measurement.
 * The fields hold three captured objects, one Long and a selector. invoke casts the objects and
 * its argument for the chosen branch. Branches 0 to 2 draw a cached border or pull-to-refresh
 * indicators, and every other kind computes paragraph bounds for a MultiParagraph.
 */
package androidx.compose.foundation

import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.drawPullRefreshIndicator
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.drawPullToRefresh
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import kotlin.jvm.internal.Ref

class MultiCaseDrawCallback : Function1<Any?, Any?> {

  val kind: Int
  /**
   * The only primitive capture, passed unboxed to every branch. It is the first argument for
   * paragraph bounds and the third in the drawing branches.
   */
  val headerSize: Long
  val first: Any?
  val second: Any?
  val third: Any?

  // always dispatches to the paragraph bounds branch
  constructor(headerSize: Long, rects: FloatArray?, top: Ref.IntRef, start: Ref.FloatRef) {
    this.kind = 3
    this.headerSize = headerSize
    this.first = rects
    this.second = top
    this.third = start
  }

  /**
   * The caller picks kind here and must pass captures that match that branch's casts. For example,
   * kind 1 needs a PullRefreshState, a State and a Path, and kind 3 or above needs the
   * FloatArray?, IntRef and FloatRef set that the other constructor fixes.
   */
  constructor(first: Any?, second: Any?, headerSize: Long, third: Any?, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
    this.headerSize = headerSize
    this.third = third
  }

  override fun invoke(p1: Any?): Any? {
    when (this.kind) {
      // third is cast to a nullable ColorFilter, so a border without a filter is accepted, while
      // first and second must be non-null.
      0x0 -> return BorderModifierNode.drawCachedBorder(
          this.first as Rect,
          this.second as Ref.ObjectRef<*>,
          headerSize,
          this.third as ColorFilter?,
          p1 as ContentDrawScope
      )
      0x1 -> return drawPullRefreshIndicator(
          this.first as PullRefreshState,
          this.second as State<*>,
          headerSize,
          this.third as Path,
          p1 as DrawScope
      )
      0x2 -> return drawPullToRefresh(
          this.first as FloatProducer,
          this.second as State<*>,
          headerSize,
          this.third as Path,
          p1 as DrawScope
      )
      else -> return MultiParagraph.getParagraphBounds(
          headerSize,
          this.first as FloatArray?,
          this.second as Ref.IntRef,
          this.third as Ref.FloatRef,
          p1 as ParagraphInfo
      )
    }
  }
}
