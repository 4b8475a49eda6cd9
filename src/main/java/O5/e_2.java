/*
 * Kotlin function type whose invoke takes two arguments, returning Object.
 */
package O5;

public interface e_2
        extends kotlin.Function {
    public Object invoke(Object arg1, Object arg2);
}
