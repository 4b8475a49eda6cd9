/*
 * Immutable response carrying the non-null list of place likelihoods for the current place. It is
 * compared by value against any CurrentPlaceResponseBase through that type's getter.
 */
package places.api;

import java.util.List;

public final class FindCurrentPlaceResponse extends CurrentPlaceResponseBase {
  public final collect.PlaceList placeLikelihoods;

  public FindCurrentPlaceResponse(collect.PlaceList placeLikelihoods) {
    // Rejecting null here lets equals, hashCode and toString use the list without guards.
    if (placeLikelihoods == null) {
      throw new NullPointerException("Null placeLikelihoods");
    }
    this.placeLikelihoods = placeLikelihoods;
  }

  @Override
  public final List getPlaceLikelihoods() {
    return placeLikelihoods;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CurrentPlaceResponseBase) {
      CurrentPlaceResponseBase that = (CurrentPlaceResponseBase) o;
      return this.placeLikelihoods.equals(that.getPlaceLikelihoods());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // With a single field, the result is 1000003 XOR the list hash.
    int h = 1;
    h *= 1000003;
    h ^= this.placeLikelihoods.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    String var1 = this.placeLikelihoods.toString();
    return "FindCurrentPlaceResponse{placeLikelihoods=" + var1 + "}";
  }
}
