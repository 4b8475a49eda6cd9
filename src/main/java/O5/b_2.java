/*
 * Kotlin function marker type that declares no invoke method itself.
 */
package O5;

public interface b_2
        extends kotlin.Function {
}
