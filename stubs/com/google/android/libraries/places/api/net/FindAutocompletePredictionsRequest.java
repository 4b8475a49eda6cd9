// Stand-in for the Google Places SDK autocomplete request (query, countries, types, session token).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.Arrays;
import java.util.List;

public final class FindAutocompletePredictionsRequest {
    /**
     * The request reads every value from this builder, so a setter called after build changes an
     * already built request; the real request keeps the values it was built with.
     */
    private final Builder builder;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return builder.query;
    }

    public List<String> getCountries() {
        return builder.countries;
    }

    public List<String> getTypesFilter() {
        return builder.typesFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return builder.sessionToken;
    }

    public static final class Builder {
        private String query;
        private List<String> countries;
        private List<String> typesFilter;
        private AutocompleteSessionToken sessionToken;

        public Builder setCountries(String... countries) {
            this.countries = Arrays.asList(countries);
            return this;
        }

        public List<String> getTypesFilter() {
            return typesFilter;
        }

        public Builder setTypesFilter(List<String> typesFilter) {
            this.typesFilter = typesFilter;
            return this;
        }

        public AutocompleteSessionToken getSessionToken() {
            return sessionToken;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public String getQuery() {
            return query;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
