/*
 * Immutable request carrying a Place, a place id, a UTC time in milliseconds and an optional
 * cancellation token for an open-hours check. All four values take part in equals, hashCode and
 * toString, and every reference among them may be null.
 */
package places.api;

import app.parcel.Place;

import payments.TaskDispatcher;

public final class IsOpenRequest extends IsOpenRequestBase {
  public final Place place;
  public final String placeId;
  public final long utcTimeMillis;
  public final TaskDispatcher cancellationToken;

  /**
   * Stores the arguments as given, without validation; null is allowed for every reference.
   */
  public IsOpenRequest(
      Place place, String placeId, long utcTimeMillis, TaskDispatcher cancellationToken) {
    this.place = place;
    this.placeId = placeId;
    this.utcTimeMillis = utcTimeMillis;
    this.cancellationToken = cancellationToken;
  }

  @Override
  public final TaskDispatcher getCancellationToken() {
    return cancellationToken;
  }

  @Override
  public final Place getPlace() {
    return place;
  }

  @Override
  public final String getPlaceId() {
    return placeId;
  }

  @Override
  public final long getUtcTimeMillis() {
    return utcTimeMillis;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any IsOpenRequestBase through its getters in the order place, id, time,
    // token, with null matching only null and stopping at the first mismatch.
    if (o instanceof IsOpenRequestBase) {
      IsOpenRequestBase that = (IsOpenRequestBase) o;
      if (this.place == null ? that.getPlace() == null : this.place.equals(that.getPlace())) {
        if (this.placeId == null
            ? that.getPlaceId() == null
            : this.placeId.equals(that.getPlaceId())) {
          long var6 = that.getUtcTimeMillis();
          if (this.utcTimeMillis == var6) {
            return this.cancellationToken == null
                ? that.getCancellationToken() == null
                : this.cancellationToken.equals(that.getCancellationToken());
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int var1 = this.place == null ? 0 : this.place.hashCode();
    int var2 = this.placeId == null ? 0 : this.placeId.hashCode();
    long var3 = this.utcTimeMillis;
    int var5 = this.cancellationToken == null ? 0 : this.cancellationToken.hashCode();
    // Folds the long into an int by XORing its high and low halves, as Long.hashCode does; for
    // example, 1L<<32 becomes 1. Each component is then mixed in by multiplying by 1000003, with
    // int overflow wrapping silently.
    return (
            ((((var1 ^ 1000003) * 1000003) ^ var2) * 1000003) ^
                    (int) (var3 ^ (var3 >>> 32))
            )
            * 1000003
            ^ var5;
  }

  @Override
  public final String toString() {
    String var1 = String.valueOf(this.place);
    String var2 = String.valueOf(this.placeId);
    long var3 = this.utcTimeMillis;
    String var5 = String.valueOf(this.cancellationToken);
    // The fixed 71 plus each value's length only seeds the capacity; StringBuilder grows if the
    // estimate is short.
    StringBuilder var6 =
        new StringBuilder(
            71
                + var1.length()
                + var2.length()
                + String.valueOf(var3).length()
                + var5.length());
    var6.append("IsOpenRequest{place=");
    var6.append(var1);
    var6.append(", placeId=");
    var6.append(var2);
    var6.append(", utcTimeMillis=");
    var6.append(var3);
    var6.append(", cancellationToken=");
    var6.append(var5);
    var6.append("}");
    return var6.toString();
  }
}
