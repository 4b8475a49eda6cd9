package O5;

/**
 * A function taking no arguments and returning an Object.
 */
public interface a_2
        extends B5.e_2 {
    public Object invoke();
}
