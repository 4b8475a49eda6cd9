/*
 * Kotlin function type whose invoke takes no arguments, returning Object.
 */
package O5;

public interface a_2
        extends kotlin.Function {
    public Object invoke();
}
