/*
 * Mutable counterpart of SearchByTextRequest with the same twenty-one public fields plus an
 * initBits byte. SearchByTextRequest.toBuilder fills every field from a request and sets initBits
 * to 63.
 */
package places.api;

import app.parcel.EvSearchOptions;
import app.parcel.LocationBias;
import app.parcel.LocationRestriction;
import app.parcel.RoutingParameters;
import app.parcel.SearchAlongRouteParameters;

import java.util.List;

import payments.TaskDispatcher;

public final class SearchByTextRequestBuilder extends SearchByTextRequestBuilderBase {
  public TaskDispatcher cancellationToken;
  public String includedType;
  public LocationBias locationBias;
  public LocationRestriction locationRestriction;
  public Integer maxResultCount;
  public Double minRating;
  public boolean openNow;
  public List placeFields;
  public List priceLevels;
  /**
   * Uses the same int coding as the request: 1 and 2 print as DISTANCE and RELEVANCE, and 0 prints
   * as null.
   */
  public int rankPreference;
  public String regionCode;
  public boolean strictTypeFiltering;
  public String textQuery;
  public EvSearchOptions evSearchOptions;
  public RoutingParameters routingParameters;
  public SearchAlongRouteParameters searchAlongRouteParameters;
  public boolean routingSummariesIncluded;
  public boolean pureServiceAreaBusinessesIncluded;
  public boolean searchUriIncluded;
  public String pageToken;
  public int requestPageIndex;
  public byte initBits;
}
