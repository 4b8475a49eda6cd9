/*
 * Kotlin function type whose invoke takes one argument, returning Object.
 */
package O5;

public interface c_2
        extends kotlin.Function {
    public Object invoke(Object arg1);
}
