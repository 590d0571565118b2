/*
 * Holds the parameters of one search in a SearchRequest that is built through its Builder. The
 * query is fixed when the Builder is made. Type, offset and limit default to ALL, 0 and 50.
 * Building copies the app ids into an unmodifiable list, or uses an empty list for null, so
 * getAppIds never returns null. isValid is the only check, and it requires just a non-empty query.
 */
package com.sollario.reader_sdk.component.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRequest {
    /**
     * This is a private unmodifiable copy, so later changes to the list given to the Builder do
     * not reach a built request.
     */
    public final List appIds;
    public final String endDate;
    public final int limit;
    public final int offset;
    public final String query;
    public final String startDate;
    public final String timeZone;
    public final SearchType type;

    /**
     * getValue is sent as the type query parameter. EDITION_PAGE also makes the manager parse
     * every reply item as a page.
     */
    public enum SearchType {
        EDITION_PAGE("EDITION_PAGE"),
        EDITION_ARTICLE("EDITION_ARTICLE"),
        ALL("ALL");

        private final String mValue;

        SearchType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return this.mValue;
        }
    }

    public SearchRequest(Builder builder) {
        this.query = Builder.getQuery(builder);
        this.type = Builder.getType(builder);
        this.offset = Builder.getOffset(builder);
        this.limit = Builder.getLimit(builder);
        this.timeZone = Builder.getTimeZone(builder);
        // getAppIds on the Builder is called twice here, and the copy is taken only when it is
        // non-null.
        this.appIds = Builder.getAppIds(builder) != null ? Collections.unmodifiableList(new ArrayList(Builder.getAppIds(builder))) : Collections.EMPTY_LIST;
        this.startDate = Builder.getStartDate(builder);
        this.endDate = Builder.getEndDate(builder);
    }

    public String getQuery() {
        return this.query;
    }

    public SearchType getType() {
        return this.type;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public List getAppIds() {
        return this.appIds;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    /**
     * Only the query is checked. Offset, limit, type and the dates are not validated, and search
     * rejects a request only when this returns false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.query);
    }

    /**
     * Values are stored without range checks. timeZone, startDate and endDate have no with-method
     * and are set only by assigning the public fields.
     */
    public static class Builder {
        public List appIds;
        public String endDate;
        public String startDate;
        public String timeZone;
        public final String query;
        public SearchType type = SearchType.ALL;
        public int offset = 0;
        public int limit = 50;

        public Builder(String query) {
            this.query = query;
        }

        public static String getQuery(Builder builder) {
            return builder.query;
        }

        public static SearchType getType(Builder builder) {
            return builder.type;
        }

        public static int getOffset(Builder builder) {
            return builder.offset;
        }

        public static int getLimit(Builder builder) {
            return builder.limit;
        }

        public static String getTimeZone(Builder builder) {
            return builder.timeZone;
        }

        public static List getAppIds(Builder builder) {
            return builder.appIds;
        }

        public static String getStartDate(Builder builder) {
            return builder.startDate;
        }

        public static String getEndDate(Builder builder) {
            return builder.endDate;
        }

        public Builder withType(SearchType type) {
            this.type = type;
            return this;
        }

        public Builder withOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Keeps the caller's list by reference until build copies it.
         */
        public Builder withAppIds(List appIds) {
            this.appIds = appIds;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
