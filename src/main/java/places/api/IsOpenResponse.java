/*
 * Immutable response holding a nullable Boolean, so the answer can be true, false or null.
 * Equality and hashing treat null as a value of its own.
 */
package places.api;

public final class IsOpenResponse extends IsOpenResponseBase {
  public final Boolean isOpen;

  public IsOpenResponse(Boolean isOpen) {
    this.isOpen = isOpen;
  }

  @Override
  public final Boolean getIsOpen() {
    return isOpen;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IsOpenResponseBase) {
      IsOpenResponseBase that = (IsOpenResponseBase) o;
      return this.isOpen == null
          ? that.getIsOpen() == null
          : this.isOpen.equals(that.getIsOpen());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null answer hashes as 0, which gives exactly 1000003.
    h ^= this.isOpen == null ? 0 : this.isOpen.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    String var1 = String.valueOf(this.isOpen);
    // 23 is the length of the fixed text, so the builder fits the result without growing.
    return new StringBuilder(23 + var1.length()).append("IsOpenResponse{isOpen=").append(var1).append("}").toString();
  }
}
