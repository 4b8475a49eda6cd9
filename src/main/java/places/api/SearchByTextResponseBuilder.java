/*
 * Mutable builder state for a text-search response, with an initBits byte alongside the six
 * response fields.
 */
package places.api;

import android.net.Uri;

import com.google.android.libraries.places.internal.zzgm;

import java.util.List;

public final class SearchByTextResponseBuilder extends SearchByTextResponseBuilderBase {
  public List places;
  public List routingSummaries;
  public zzgm pagination;
  public String nextPageToken;
  public int responsePageIndex;
  public Uri searchUri;
  public byte initBits;

  /**
   * Rejects null with a NullPointerException naming the field, and returns this so that setters
   * can chain.
   */
  public final SearchByTextResponseBuilder setPlaces(List places) {
    if (places == null) {
      throw new NullPointerException("Null places");
    }
    this.places = places;
    return this;
  }
}
