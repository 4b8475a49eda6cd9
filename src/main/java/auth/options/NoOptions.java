/*
 * A single shared ApiOptions instance that carries no settings. equals returns true at once for
 * the same object and false for any non-NoOptions object. hashCode is the same constant for every
 * instance.
 */
package auth.options;

import api.ApiOptions;

import common.Preconditions2;

import java.util.Arrays;

public final class NoOptions implements ApiOptions {
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NoOptions)) {
            return false;
        }
        return Preconditions2.equal(null, null) && Preconditions2.equal(null, null) && Preconditions2.equal(null, null) && Preconditions2.equal(null, null) && Preconditions2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds the same nine fixed values on every call, so the hash never varies
        // between instances.
        Object[] objArray = new Object[9];
        objArray[0] = Boolean.FALSE;
        objArray[1] = Boolean.FALSE;
        objArray[2] = null;
        objArray[3] = Boolean.FALSE;
        objArray[4] = Boolean.FALSE;
        objArray[5] = null;
        objArray[6] = null;
        objArray[7] = null;
        objArray[8] = null;
        return Arrays.hashCode(objArray);
    }
}
