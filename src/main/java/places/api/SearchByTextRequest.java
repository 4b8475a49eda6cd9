/*
 * Immutable text-search request holding the query, filters, location bias and restriction, EV and
 * routing options, paging values and an optional cancellation token. The constructor stores every
 * value as given. Then equals, hashCode and toString read all twenty-one fields, and toBuilder
 * copies them into a mutable SearchByTextRequestBuilder so a caller can change some values and
 * build again. Equality works through the getters of SearchByTextRequestBase, so any
 * implementation with the same values compares equal. placeFields, priceLevels and textQuery are
 * dereferenced without null checks, so they must be non-null.
 */
package places.api;

import app.parcel.EvSearchOptions;
import app.parcel.LocationBias;
import app.parcel.LocationRestriction;
import app.parcel.RoutingParameters;
import app.parcel.SearchAlongRouteParameters;

import java.util.List;

import payments.TaskDispatcher;

/**
 * Every field is final and set once in the constructor, and the class is final, so equals and
 * hashCode cannot be overridden further.
 */
public final class SearchByTextRequest extends SearchByTextRequestBase {
  /**
   * May be null; a null token equals only another null token.
   */
  public final TaskDispatcher cancellationToken;
  public final String includedType;
  /**
   * Both location values may be null and are compared with null matching only null, so a request
   * may carry one, both or neither.
   */
  public final LocationBias locationBias;
  public final LocationRestriction locationRestriction;
  /**
   * Null means no count was given; it is compared and hashed with null matching only null.
   */
  public final Integer maxResultCount;
  /**
   * This is a boxed Double compared with equals, so 0.0 and -0.0 differ and NaN equals NaN.
   */
  public final Double minRating;
  /**
   * Plain booleans, unlike the boxed count and rating, cannot be null and always take part in
   * equality.
   */
  public final boolean openNow;
  public final List placeFields;
  /**
   * Must be non-null like placeFields; an empty list equals any other empty List.
   */
  public final List priceLevels;
  /**
   * Coded as an int: toString shows 1 as DISTANCE, 2 as RELEVANCE, and anything else, including 0,
   * as null. equals and hashCode handle 0 apart from other values.
   */
  public final int rankPreference;
  public final String regionCode;
  public final boolean strictTypeFiltering;
  public final String textQuery;
  public final EvSearchOptions evSearchOptions;
  /**
   * Optional routing and search-along-route parameters; either may be null.
   */
  public final RoutingParameters routingParameters;
  public final SearchAlongRouteParameters searchAlongRouteParameters;
  public final boolean routingSummariesIncluded;
  public final boolean pureServiceAreaBusinessesIncluded;
  public final boolean searchUriIncluded;
  /**
   * Paging values: pageToken may be null, and requestPageIndex is compared and hashed as a plain
   * int.
   */
  public final String pageToken;
  public final int requestPageIndex;

  /**
   * Assigns all twenty-one arguments without validation or copying, so the lists stay shared with
   * the caller and with any builder made by toBuilder.
   */
  public SearchByTextRequest(
      TaskDispatcher cancellationToken,
      String includedType,
      LocationBias locationBias,
      LocationRestriction locationRestriction,
      Integer maxResultCount,
      Double minRating,
      boolean openNow,
      List placeFields,
      List priceLevels,
      int rankPreference,
      String regionCode,
      boolean strictTypeFiltering,
      String textQuery,
      EvSearchOptions evSearchOptions,
      RoutingParameters routingParameters,
      SearchAlongRouteParameters searchAlongRouteParameters,
      boolean routingSummariesIncluded,
      boolean pureServiceAreaBusinessesIncluded,
      boolean searchUriIncluded,
      String pageToken,
      int requestPageIndex) {
    this.cancellationToken = cancellationToken;
    this.includedType = includedType;
    this.locationBias = locationBias;

    this.locationRestriction = locationRestriction;
    this.maxResultCount = maxResultCount;
    this.minRating = minRating;
    this.openNow = openNow;
    this.placeFields = placeFields;
    this.priceLevels = priceLevels;
    this.rankPreference = rankPreference;
    this.regionCode = regionCode;
    this.strictTypeFiltering = strictTypeFiltering;
    this.textQuery = textQuery;
    this.evSearchOptions = evSearchOptions;

    this.routingParameters = routingParameters;
    this.searchAlongRouteParameters = searchAlongRouteParameters;
    this.routingSummariesIncluded = routingSummariesIncluded;
    this.pureServiceAreaBusinessesIncluded = pureServiceAreaBusinessesIncluded;
    this.searchUriIncluded = searchUriIncluded;
    this.pageToken = pageToken;
    this.requestPageIndex = requestPageIndex;
  }

  /**
   * Getters return the stored references directly, so callers see the same list objects the
   * request holds.
   */
  @Override
  public final TaskDispatcher getCancellationToken() {
    return cancellationToken;
  }

  @Override
  public final EvSearchOptions getEvSearchOptions() {
    return evSearchOptions;
  }

  @Override
  public final String getIncludedType() {
    return includedType;
  }

  @Override
  public final LocationBias getLocationBias() {
    return locationBias;
  }

  @Override
  public final LocationRestriction getLocationRestriction() {
    return locationRestriction;
  }

  @Override
  public final Integer getMaxResultCount() {
    return maxResultCount;
  }

  @Override
  public final Double getMinRating() {
    return minRating;
  }

  @Override
  public final List getPlaceFields() {
    return placeFields;
  }

  @Override
  public final List getPriceLevels() {
    return priceLevels;
  }

  @Override
  public final int getRankPreference() {
    return rankPreference;
  }

  @Override
  public final String getRegionCode() {
    return regionCode;
  }

  @Override
  public final RoutingParameters getRoutingParameters() {
    return routingParameters;
  }

  @Override
  public final SearchAlongRouteParameters getSearchAlongRouteParameters() {
    return searchAlongRouteParameters;
  }

  @Override
  public final String getTextQuery() {
    return textQuery;
  }

  @Override
  public final boolean isOpenNow() {
    return openNow;
  }

  @Override
  public final boolean isPureServiceAreaBusinessesIncluded() {
    return pureServiceAreaBusinessesIncluded;
  }

  @Override
  public final boolean isRoutingSummariesIncluded() {
    return routingSummariesIncluded;
  }

  @Override
  public final boolean isSearchUriIncluded() {
    return searchUriIncluded;
  }

  @Override
  public final boolean isStrictTypeFiltering() {
    return strictTypeFiltering;
  }

  @Override
  public final String getPageToken() {
    return pageToken;
  }

  @Override
  public final int getRequestPageIndex() {
    return requestPageIndex;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SearchByTextRequestBase qualifies. Its fields are read through its getters, with
    // nullable references matching null only to null and booleans compared with ==.
    if (o instanceof SearchByTextRequestBase) {
      SearchByTextRequestBase extension = (SearchByTextRequestBase) o;
      TaskDispatcher taskDispatcher = this.cancellationToken;
      // The first group covers cancellationToken through priceLevels in declaration order and
      // stops at the first mismatch.
      if ((taskDispatcher == null
              ? extension.getCancellationToken() == null
              : taskDispatcher.equals(extension.getCancellationToken()))
          && (this.includedType == null
              ? extension.getIncludedType() == null
              : this.includedType.equals(extension.getIncludedType()))
          && (this.locationBias == null
              ? extension.getLocationBias() == null
              : this.locationBias.equals(extension.getLocationBias()))
          && (this.locationRestriction == null
              ? extension.getLocationRestriction() == null
              : this.locationRestriction.equals(extension.getLocationRestriction()))
          && (this.maxResultCount == null
              ? extension.getMaxResultCount() == null
              : this.maxResultCount.equals(extension.getMaxResultCount()))
          && (this.minRating == null
              ? extension.getMinRating() == null
              : this.minRating.equals(extension.getMinRating()))
          && (this.openNow == extension.isOpenNow())
          && this.placeFields.equals(extension.getPlaceFields())
          && this.priceLevels.equals(extension.getPriceLevels())) {
        // The second group, rankPreference through requestPageIndex, is evaluated only after the
        // first group has matched.
        int i3 = this.rankPreference;
        // A rankPreference of 0 equals only 0; other values go to util.HashCombiner.areEqual,
        // matching how hashCode gives 0 its own hash of 0. For example, 2 and 2 reach areEqual,
        // while 0 and 1 fail at once.
        if ((i3 == 0
                ? extension.getRankPreference() == 0
                : util.HashCombiner.areEqual(i3, extension.getRankPreference()))
            && (this.regionCode == null
                ? extension.getRegionCode() == null
                : this.regionCode.equals(extension.getRegionCode()))
            && (this.strictTypeFiltering == extension.isStrictTypeFiltering())
            && this.textQuery.equals(extension.getTextQuery())
            && (this.evSearchOptions == null
                ? extension.getEvSearchOptions() == null
                : this.evSearchOptions.equals(extension.getEvSearchOptions()))
            && (this.routingParameters == null
                ? extension.getRoutingParameters() == null
                : this.routingParameters.equals(extension.getRoutingParameters()))
            && (this.searchAlongRouteParameters == null
                ? extension.getSearchAlongRouteParameters() == null
                : this.searchAlongRouteParameters.equals(extension.getSearchAlongRouteParameters()))
            && (this.routingSummariesIncluded == extension.isRoutingSummariesIncluded())
            && (this.pureServiceAreaBusinessesIncluded == extension.isPureServiceAreaBusinessesIncluded())
            && (this.searchUriIncluded == extension.isSearchUriIncluded())
            && (this.pageToken == null
                ? extension.getPageToken() == null
                : this.pageToken.equals(extension.getPageToken()))
            && this.requestPageIndex == extension.getRequestPageIndex()) {
          // Reached only when every one of the twenty-one fields has matched.
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is first reduced to an int. Null references give 0, and booleans give 1231 for
    // true and 1237 for false, as Boolean.hashCode does.
    TaskDispatcher taskDispatcher = this.cancellationToken;
    // Reused as the pageToken hash and left at 0 when the token is null.
    int hashCode = 0;
    int hashCode2 = taskDispatcher == null ? 0 : taskDispatcher.hashCode();
    int hashCode3 = this.includedType == null ? 0 : this.includedType.hashCode();
    int hashCode4 = this.locationBias == null ? 0 : this.locationBias.hashCode();
    int hashCode5 = this.locationRestriction == null ? 0 : this.locationRestriction.hashCode();
    int hashCode6 = this.maxResultCount == null ? 0 : this.maxResultCount.hashCode();
    int hashCode7 = this.minRating == null ? 0 : this.minRating.hashCode();
    int i4 = this.openNow ? 1231 : 1237;
    int hashCode8 = this.placeFields.hashCode();
    int hashCode9 = this.priceLevels.hashCode();
    int i5 = this.rankPreference;
    // Keeps 0 apart, so a preference of 0 hashes as 0 without calling util.HashCombiner.hashOf.
    int e = i5 == 0 ? 0 : util.HashCombiner.hashOf(i5);
    int hashCode10 = this.regionCode == null ? 0 : this.regionCode.hashCode();
    int i2 = this.strictTypeFiltering ? 1231 : 1237;
    int hashCode11 = this.textQuery.hashCode();
    int hashCode12 = this.evSearchOptions == null ? 0 : this.evSearchOptions.hashCode();
    int hashCode13 = this.routingParameters == null ? 0 : this.routingParameters.hashCode();
    int hashCode14 = this.searchAlongRouteParameters == null ? 0 : this.searchAlongRouteParameters.hashCode();
    int i = this.routingSummariesIncluded ? 1231 : 1237;
    int i3 = this.pureServiceAreaBusinessesIncluded ? 1231 : 1237;
    int i6 = this.searchUriIncluded ? 1231 : 1237;
    if (this.pageToken != null) {
      hashCode = this.pageToken.hashCode();
    }
    // The fields are mixed in the same order as equals: multiply by 1000003, XOR in the next hash,
    // and repeat, with overflow wrapping silently. With a null token the seed is 0 ^ 1000003 =
    // 1000003. Reordering the steps changes the hash values, but equal requests still hash alike
    // as long as every field is included.
    int h = hashCode2 ^ 1000003;
    h = h * 1000003 ^ hashCode3;
    h = h * 1000003 ^ hashCode4;
    h = h * 1000003 ^ hashCode5;
    h = h * 1000003 ^ hashCode6;
    h = h * 1000003 ^ hashCode7;
    h = h * 1000003 ^ i4;
    h = h * 1000003 ^ hashCode8;
    h = h * 1000003 ^ hashCode9;
    h = h * 1000003 ^ e;
    h = h * 1000003 ^ hashCode10;
    h = h * 1000003 ^ i2;
    h = h * 1000003 ^ hashCode11;
    h = h * 1000003 ^ hashCode12;
    h = h * 1000003 ^ hashCode13;
    h = h * 1000003 ^ hashCode14;
    h = h * 1000003 ^ i;
    h = h * 1000003 ^ i3;
    h = h * 1000003 ^ i6;
    h = h * 1000003 ^ hashCode;
    // requestPageIndex is XORed in raw, so pages 0 and 1 differ only in the lowest bit of the
    // final hash.
    return h * 1000003 ^ this.requestPageIndex;
  }

  @Override
  public final SearchByTextRequestBuilder toBuilder() {
    // Copies each field by reference into a fresh builder, so both share the same lists and option
    // objects.
    SearchByTextRequestBuilder builder = new SearchByTextRequestBuilder();
    builder.cancellationToken = this.cancellationToken;
    builder.includedType = this.includedType;
    builder.locationBias = this.locationBias;
    builder.locationRestriction = this.locationRestriction;
    builder.maxResultCount = this.maxResultCount;
    builder.minRating = this.minRating;
    builder.openNow = this.openNow;
    builder.placeFields = this.placeFields;
    builder.priceLevels = this.priceLevels;
    builder.rankPreference = this.rankPreference;
    builder.regionCode = this.regionCode;
    builder.strictTypeFiltering = this.strictTypeFiltering;
    builder.textQuery = this.textQuery;
    builder.evSearchOptions = this.evSearchOptions;
    builder.routingParameters = this.routingParameters;
    builder.searchAlongRouteParameters = this.searchAlongRouteParameters;
    builder.routingSummariesIncluded = this.routingSummariesIncluded;
    builder.pureServiceAreaBusinessesIncluded = this.pureServiceAreaBusinessesIncluded;
    builder.searchUriIncluded = this.searchUriIncluded;
    builder.pageToken = this.pageToken;
    builder.requestPageIndex = this.requestPageIndex;
    // all required properties are already set
    builder.initBits = 63;
    // The returned builder starts as an exact copy; reassigning its fields does not affect this
    // request, whose fields are final.
    return builder;
  }

  @Override
  public final String toString() {
    // References that may be null go through String.valueOf, which gives the text null instead of
    // throwing; placeFields and priceLevels use toString directly.
    String var1 = String.valueOf(this.cancellationToken);
    String var2 = String.valueOf(this.locationBias);
    String var3 = String.valueOf(this.locationRestriction);
    String var4 = this.placeFields.toString();
    String var5 = this.priceLevels.toString();
    int var6 = this.rankPreference;
    // Maps the coded rank preference to a label: 1 becomes DISTANCE, 2 becomes RELEVANCE, and 0 or
    // any other value becomes the text null. The label is computed before the capacity so that its
    // length counts toward it.
    String var7 = var6 != 0 ? (var6 != 1 ? (var6 != 2 ? "null" : "RELEVANCE") : "DISTANCE") : "null";
    String var8 = String.valueOf(this.evSearchOptions);
    String var9 = String.valueOf(this.routingParameters);
    String var10 = String.valueOf(this.searchAlongRouteParameters);
    String var11 = this.includedType;
    String var12 = this.regionCode;
    String var13 = this.textQuery;
    Integer var14 = this.maxResultCount;
    Double var15 = this.minRating;
    boolean var16 = this.openNow;
    boolean var17 = this.strictTypeFiltering;
    boolean var18 = this.routingSummariesIncluded;
    boolean var19 = this.pureServiceAreaBusinessesIncluded;
    boolean var20 = this.searchUriIncluded;
    String var21 = this.pageToken;
    int var22 = this.requestPageIndex;

    // The capacity sums each label length and value length; for example, rankPreference 1 adds the
    // 8 characters of DISTANCE. The total only seeds the buffer, which grows if the estimate is
    // short.
    StringBuilder var23 = new StringBuilder(
            1 +
                    (
                            53 + var1.length() +
                                    15 + String.valueOf(var11).length() +
                                    22 + var2.length() +
                                    17 + var3.length() +
                                    12 + String.valueOf(var14).length() +
                                    10 + String.valueOf(var15).length() +
                                    14 + String.valueOf(var16).length() +
                                    14 + var4.length() +
                                    17 + var5.length() +
                                    13 + var7.length() +
                                    22 + String.valueOf(var12).length() +
                                    12 + String.valueOf(var17).length() +
                                    20 + var13.length() +
                                    18 + var8.length() +
                                    29 + var9.length() +
                                    27 + var10.length() +
                                    36 + String.valueOf(var18).length() +
                                    20 + String.valueOf(var19).length() +
                                    12 + String.valueOf(var20).length() +
                                    16 + String.valueOf(var21).length() +
                                    19 + String.valueOf(var22).length()
                    )
    );

    // Fields are appended in declaration order. Nullable strings and boxed values go through
    // append, which writes null for a null reference.
    var23.append("SearchByTextRequest{");
    var23.append("cancellationToken=");
    var23.append(var1);
    var23.append(", includedType=");
    var23.append(var11);
    var23.append(", locationBias=");
    var23.append(var2);
    var23.append(", locationRestriction=");
    var23.append(var3);
    var23.append(", maxResultCount=");
    var23.append(var14);
    var23.append(", minRating=");
    var23.append(var15);
    var23.append(", openNow=");
    var23.append(var16);
    var23.append(", placeFields=");
    var23.append(var4);
    var23.append(", priceLevels=");
    var23.append(var5);
    var23.append(", rankPreference=");
    var23.append(var7);
    var23.append(", regionCode=");
    var23.append(var12);
    var23.append(", strictTypeFiltering=");
    var23.append(var17);
    var23.append(", textQuery=");
    var23.append(var13);
    var23.append(", evSearchOptions=");
    var23.append(var8);
    var23.append(", routingParameters=");
    var23.append(var9);
    var23.append(", searchAlongRouteParameters=");
    var23.append(var10);
    var23.append(", routingSummariesIncluded=");
    var23.append(var18);
    var23.append(", pureServiceAreaBusinessesIncluded=");
    var23.append(var19);
    var23.append(", searchUriIncluded=");
    var23.append(var20);
    var23.append(", pageToken=");
    var23.append(var21);
    var23.append(", requestPageIndex=");
    var23.append(var22);
    var23.append("}");
    return var23.toString();
  }
}
