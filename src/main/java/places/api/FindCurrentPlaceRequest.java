/*
 * Immutable request naming the place fields to fetch for the current place, plus an optional
 * cancellation token. Equality and hashing cover both values and accept any
 * CurrentPlaceRequestBase through its getters.
 */
package places.api;

import java.util.List;

import payments.TaskDispatcher;

public final class FindCurrentPlaceRequest extends CurrentPlaceRequestBase {
  public final List placeFields;
  public final TaskDispatcher cancellationToken;

  /**
   * There are no checks here: placeFields must be non-null because equals, hashCode and toString
   * call methods on it, while cancellationToken may be null.
   */
  public FindCurrentPlaceRequest(List placeFields, TaskDispatcher cancellationToken) {
    this.placeFields = placeFields;

    this.cancellationToken = cancellationToken;
  }

  @Override
  public final TaskDispatcher getCancellationToken() {
    return cancellationToken;
  }

  @Override
  public final List getPlaceFields() {
    return placeFields;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CurrentPlaceRequestBase) {
      CurrentPlaceRequestBase that = (CurrentPlaceRequestBase) o;
      if (this.placeFields.equals(that.getPlaceFields())) {
        // A null token matches only a null token on the other side.
        if (this.cancellationToken == null
            ? that.getCancellationToken() == null
            : this.cancellationToken
                .equals(that.getCancellationToken())) return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.placeFields.hashCode();
    h *= 1000003;
    h ^= this.cancellationToken == null ? 0 : this.cancellationToken.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    String var1 = this.placeFields.toString();
    String var2 = String.valueOf(this.cancellationToken);
    // The capacity is only a starting size; StringBuilder grows if the estimate is short.
    StringBuilder var3 =
        new StringBuilder(56 + var1.length() + var2.length());
    var3.append("FindCurrentPlaceRequest{placeFields=");
    var3.append(var1);
    var3.append(", cancellationToken=");
    var3.append(var2);
    var3.append("}");
    return var3.toString();
  }
}
