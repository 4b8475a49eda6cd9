/*
 * Kotlin function type whose invoke takes seven arguments, returning Object.
 */
package O5;

public interface j_2
        extends kotlin.Function {
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7);
}
