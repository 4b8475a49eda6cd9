/*
 * Immutable result wrapping a non-null place list of autocomplete predictions. Equality goes
 * through the shared result type's getter, so any AutocompletePredictionsResult with an equal list
 * compares equal.
 */
package places.api;

import java.util.List;

public final class FindAutocompletePredictionsResponse extends AutocompletePredictionsResult {
  public final collect.PlaceList autocompletePredictions;

  public FindAutocompletePredictionsResponse(collect.PlaceList autocompletePredictions) {
    // Null is rejected here so that equals, hashCode and toString can dereference the list without
    // checks.
    if (autocompletePredictions == null) {
      throw new NullPointerException("Null autocompletePredictions");
    }

    this.autocompletePredictions = autocompletePredictions;
  }

  @Override
  public final List getAutocompletePredictions() {
    return autocompletePredictions;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AutocompletePredictionsResult) {
      AutocompletePredictionsResult that = (AutocompletePredictionsResult) o;
      return this.autocompletePredictions.equals(that.getAutocompletePredictions());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // With one field, the result is 1000003 XOR the list's hash.
    h *= 1000003;
    h ^= this.autocompletePredictions.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    String var1 = this.autocompletePredictions.toString();
    return "FindAutocompletePredictionsResponse{autocompletePredictions=" + var1 + "}";
  }
}
