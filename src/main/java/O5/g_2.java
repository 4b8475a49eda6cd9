/*
 * Kotlin function type whose invoke takes four arguments, returning Object.
 */
package O5;

public interface g_2
        extends kotlin.Function {
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
