/*
 * Disconnected state that carries the AssuranceError behind it, with value-style equals, hashCode
 * and toString.
 */
package app.state;

import app.assurance2.AssuranceError;

public final class Disconnected extends ConnectionState {
    public final AssuranceError error;

    public Disconnected(AssuranceError assuranceError) {
        this.error = assuranceError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Disconnected)) {
            return false;
        }
        // Errors are compared by reference, so two instances with null errors are equal; hashCode
        // returns 0 for null to match.
        return this.error == ((Disconnected) obj).error;
    }

    @Override
    public final int hashCode() {
        AssuranceError assuranceError = this.error;
        if (assuranceError == null) {
            return 0;
        }
        return assuranceError.hashCode();
    }

    @Override
    public final String toString() {
        return "Disconnected(error=" + this.error + ")";
    }
}
