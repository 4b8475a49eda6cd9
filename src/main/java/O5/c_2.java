package O5;

/**
 * A function taking one Object argument and returning an Object.
 */
public interface c_2
        extends B5.e_2 {
    public Object invoke(Object arg1);
}
