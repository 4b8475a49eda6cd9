/*
 * Immutable text-search response holding the result places, optional routing summaries, a
 * pagination value, a next page token, the index of the returned page and an optional search Uri.
 * The constructor stores these without validation. equals compares against any
 * SearchByTextResponseBase through its getters, and hashCode and toString read all six fields.
 * places must be non-null, since all three of those methods dereference it, while every other
 * reference may be null.
 */
package places.api;

import android.net.Uri;

import com.google.android.libraries.places.internal.zzgm;

import java.util.List;

public final class SearchByTextResponse extends SearchByTextResponseBase {
  public final List places;
  public final List routingSummaries;
  public final zzgm pagination;
  public final String nextPageToken;
  public final int responsePageIndex;
  public final Uri searchUri;

  /**
   * References are stored as passed, so the lists remain shared with whoever built the response.
   */
  public SearchByTextResponse(
      List places,
      List routingSummaries,
      zzgm pagination,
      String nextPageToken,
      int responsePageIndex,
      Uri searchUri) {
    this.places = places;
    this.routingSummaries = routingSummaries;
    this.pagination = pagination;
    this.nextPageToken = nextPageToken;
    this.responsePageIndex = responsePageIndex;
    this.searchUri = searchUri;
  }

  @Override
  public final zzgm getPagination() {
    return pagination;
  }

  @Override
  public final List getPlaces() {
    return places;
  }

  @Override
  public final List getRoutingSummaries() {
    return routingSummaries;
  }

  @Override
  public final Uri getSearchUri() {
    return searchUri;
  }

  @Override
  public final String getNextPageToken() {
    return nextPageToken;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchByTextResponseBase) {
      // places is compared first and directly. The nullable fields are compared with null matching
      // only null, and the page index is compared with ==.
      SearchByTextResponseBase extension = (SearchByTextResponseBase) o;
      return this.places.equals(extension.getPlaces())
          && (this.routingSummaries == null
              ? extension.getRoutingSummaries() == null
              : this.routingSummaries.equals(extension.getRoutingSummaries()))
          && (this.pagination == null
              ? extension.getPagination() == null
              : this.pagination.equals(extension.getPagination()))
          && (this.nextPageToken == null
              ? extension.getNextPageToken() == null
              : this.nextPageToken.equals(extension.getNextPageToken()))
          && this.responsePageIndex == extension.getResponsePageIndex()
          && (this.searchUri == null
              ? extension.getSearchUri() == null
              : this.searchUri.equals(extension.getSearchUri()));
    }
    return false;
  }

  @Override
  public final int getResponsePageIndex() {
    return responsePageIndex;
  }

  @Override
  public final int hashCode() {
    int i = 0;
    // Seeds the hash with the places hash XOR 1000003, then mixes in the next three fields in the
    // same order as equals.
    int hashCode = this.places.hashCode() ^ 1000003;
    int hashCode2 = this.routingSummaries == null ? 0 : this.routingSummaries.hashCode();
    int hashCode3 = this.pagination == null ? 0 : this.pagination.hashCode();
    int hashCode4 = this.nextPageToken == null ? 0 : this.nextPageToken.hashCode();
    // The nested form is the usual chain h = h * 1000003 ^ next applied three times. Null
    // summaries, pagination or token contribute 0, leaving only the multiplication for that step.
    int i3 = hashCode4 ^ ((hashCode3 ^ ((hashCode2 ^ (hashCode * 1000003)) * 1000003)) * 1000003);
    int i4 = this.responsePageIndex;
    if (this.searchUri != null) {
      i = this.searchUri.hashCode();
    }
    // responsePageIndex and then the Uri hash, which is 0 when the Uri is null, finish the chain.
    return ((i3 * 1000003) ^ i4) * 1000003 ^ i;
  }

  @Override
  public final String toString() {
    // Nullable fields go through String.valueOf to print null. places uses toString, and
    // nextPageToken is appended directly, where append writes null for a null string.
    String str = this.places.toString();
    String var2 = String.valueOf(this.routingSummaries);
    String var3 = String.valueOf(this.pagination);
    String var4 = String.valueOf(this.searchUri);

    // The added constants approximate the label lengths; the total only seeds the capacity.
    StringBuilder var5 =
        new StringBuilder(
            1
                + (
                47
                    + str.length()
                    + 13
                    + var2.length()
                    + 16
                    + var3.length()
                    + 20
                    + String.valueOf(nextPageToken).length()
                    + 20
                    + String.valueOf(responsePageIndex).length()
                    + 12
                    + var4.length()));

    var5.append("SearchByTextResponse{");
    var5.append("places=");
    var5.append(str);
    var5.append(", routingSummaries=");
    var5.append(var2);
    var5.append(", pagination=");
    var5.append(var3);
    var5.append(", nextPageToken=");
    var5.append(nextPageToken);
    var5.append(", responsePageIndex=");
    var5.append(responsePageIndex);
    var5.append(", searchUri=");
    var5.append(var4);
    var5.append("}");
    return var5.toString();
  }
}
