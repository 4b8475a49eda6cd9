/*
 * Small helpers that wrap Compose runtime steps, float arithmetic, hash mixing, inspector
 * properties and string building. The node helpers run composable content and then close its node
 * on the given Composer, returning whether a trace is running. Each hash helper adds a value's
 * hash to a running hash and multiplies, the step used to chain field hashes. Several string
 * helpers append to the caller's StringBuilder and return its full text.
 */
package app.monitor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import kotlin.math.sin

fun invokeColumnContentAndEnd(
    changed: Int,
    content: ColumnScope.(Composer, Int) -> Unit,
    scopeInstance: ColumnScopeInstance,
    composer: Composer
): Boolean {
    // Content runs before endNode so its children are emitted inside the node being closed.
    content(scopeInstance, composer, changed)
    composer.endNode()
    return isTraceInProgress()
}

fun invokeAndEndNode(
    content: (Composer, Int) -> Unit,
    composer: Composer,
    i: Int
): Boolean {
    content(composer, i)
    composer.endNode()
    return isTraceInProgress()
}

fun multiplyAddScale(
    addend: Float,
    multiplier: Float,
    base: Float,
    scale: Float
): Float {
    // Example: addend 2, multiplier 3, base 1, scale 0.5 gives (6 + 1) * 0.5 = 3.5.
    return (addend * multiplier + base) * scale
}

fun combineDpHash(value: Float, hash: Int, multiplier: Int): Int {
    // Hashing goes through the Dp value class, so Dp's own hashCode is used rather than the raw
    // Float's.
    val hashCode = Dp(value).hashCode()
    return (hashCode + hash) * multiplier
}

fun sineWave(
    angle: Double,
    amplitude: Double,
    base: Double
): Double {
    // Angle is in radians; example: angle π/2, amplitude 2, base 1 gives 1 * 2 + 1 = 3.
    return sin(angle) * amplitude + base
}

/**
 * Example: a 5, b 3, c 2, d 1 gives (5 - 3) * 2 + 1 = 5.
 */
fun scaledDifferenceOffset(a: Float, b: Float, c: Float, d: Float): Float = (a - b) * c + d
fun combineFloatHash(value: Float, hash: Int, mul: Int): Int = (value.hashCode() + hash) * mul
fun combineIntHash(value: Int, hash: Int, mul: Int): Int = (value.hashCode() + hash) * mul
/**
 * The Long bits are reinterpreted as ULong to build the Color value class before hashing.
 */
fun combineColorHash(hash: Int, mul: Int, color: Long): Int = (Color(color.toULong()).hashCode() + hash) * mul
fun combineBooleanHash(hash: Int, mul: Int, value: Boolean): Int = (value.hashCode() + hash) * mul

fun applyNodeUpdates(companion: ComposeUiNode.Companion, composer: Composer, p1: MeasurePolicy, composer2: Composer, p2: CompositionLocalMap): (ComposeUiNode, Int) -> Unit {
    // The measure policy is written through composer and the composition locals through composer2;
    // the key-hash setter is returned unapplied for the caller to run.
    Updater<ComposeUiNode>(composer).set(p1, companion.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer2).set(p2, companion.SetResolvedCompositionLocals)
    return companion.SetCompositeKeyHash
}
fun addDpInspectorProperty(value: Float, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
    // The Dp-wrapped value is written into sequence, while the returned sequence is
    // info.properties.
    sequence.set(name, Dp(value))
    return info.properties
}
fun addBooleanInspectorProperty(value: Boolean, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
    sequence.set(name, value)
    return info.properties
}
fun appendCharToBuilder(char: Char, pad: String, sb: StringBuilder): String {
    sb.append(char)
    return sb.toString()
}
fun appendLongThenString(value: Long, pad: String, sb: StringBuilder): String {
    sb.append(value)
    sb.append(pad)
    return sb.toString()
}

/**
 * Example: pad "x=", value 7, char ';' gives "x=7;".
 */
fun concatIntChar(pad: String, value: Int, char: Char): String = StringBuilder(pad).append(value).append(char).toString()
fun appendFloatAndChar(sb: StringBuilder, f: Float, c: Char): String {
    sb.append(f)
    sb.append(c)
    return sb.toString()
}
fun appendIntAndChar(sb: StringBuilder, i: Int, char: Char): String {
    sb.append(i)
    sb.append(char)
    return sb.toString()
}
fun checkedStringBuilder(pad: CharSequence, padding1: String, block: CharSequence.() -> Any, padding2: String, out: CharSequence): StringBuilder {
    return StringBuilder().append(out)
}
fun checkedStringBuilderCompose(pad: CharSequence, padding1: String, block: CharSequence.(HashSet<String>) -> Any, padding2: String, out: CharSequence): StringBuilder {
    return StringBuilder().append(out)
}
fun checkedStringBuilderPair(pad: CharSequence, padding1: String, p2: CharSequence, padding2: String, out: CharSequence): StringBuilder {
    return StringBuilder().append(out)
}

/**
 * Example: "w", 3, "x", 4, "" builds "w3x4".
 */
fun concatMixedParts(pad: String, value: Int, middle: String, value2: Int, suffix: String): StringBuilder = StringBuilder(pad).append(value).append(middle).append(value2).append(suffix)
fun concatTwoStrings(pad: String, suffix: String): StringBuilder = StringBuilder().append(pad).append(suffix)
/**
 * The sum is an Int and wraps on overflow.
 */
fun invokeWithSum(value: Int, value2: Int, block: Function1<Int, Unit>) = block(value + value2)
fun appendColorAndString(c: Color, pad: String, sb: StringBuilder) {
    sb.append(c.toString())
    sb.append(pad)
}
fun rememberAndApply(block: (Any?, Int) -> Unit, i: Int, composer: Composer, i2: Int) {
    // The remembered value is stored before the block is scheduled with i2.
    composer.updateRememberedValue(i)
    composer.apply(i2, block)
}
fun restoreCanvasAndSetSize(context: DrawContext, size: Size) {
    // Restore pops the canvas state saved earlier; the draw size is set afterwards.
    context.canvas.restore()
    context.size = size
}
fun throwIfNotNull(value: Any?) {
    // Any non-null value throws; null returns normally.
    if (value != null) throw ClassCastException()
}

fun appendWrappedAndString(pad: String, padding: String, sb: StringBuilder) {
    val encoded = TextUtils2.urlEncode(pad)
    sb.append(encoded)
    sb.append(padding)
}

fun appendDpAndString(sb: StringBuilder, pad: String, padding: Float) {
    // Dp(4f) renders as 4.0.dp.
    val dpString = Dp(padding).toString()
    sb.append(dpString)
    sb.append(pad)
}
