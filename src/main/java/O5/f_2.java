/*
 * Kotlin function type whose invoke takes three arguments, returning Object.
 */
package O5;

public interface f_2
        extends kotlin.Function {
    public Object invoke(Object arg1, Object arg2, Object arg3);
}
