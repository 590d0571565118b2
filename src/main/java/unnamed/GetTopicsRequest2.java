/*
 * Carries an SDK name and a record-observation flag as an immutable value with equality, hashing
 * and a text form. The constructor accepts any non-null name, even an empty one. Builder starts
 * from an empty name and true.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GetTopicsRequest2 {
    private final String adsSdkName;
    private final boolean shouldRecordObservation;

    public static final class Builder {
        private String adsSdkName = "";
        private boolean shouldRecordObservation = true;

        /**
         * build() does not check the name, so a Builder whose setAdsSdkName was never called
         * yields an empty adsSdkName.
         */
        public final GetTopicsRequest2 build() {
            return new GetTopicsRequest2(this.adsSdkName, this.shouldRecordObservation);
        }

        public final Builder setAdsSdkName(String adsSdkName) {
            Intrinsics.checkNotNullParameter(adsSdkName, "adsSdkName");
            // An empty name is rejected with IllegalStateException, and the builder keeps its
            // previous value.
            if (adsSdkName.length() > 0) {
                this.adsSdkName = adsSdkName;
                return this;
            }
            throw new IllegalStateException("adsSdkName must be set");
        }

        public final Builder setShouldRecordObservation(boolean shouldRecordObservation) {
            this.shouldRecordObservation = shouldRecordObservation;
            return this;
        }
    }

    public GetTopicsRequest2(String adsSdkName, boolean shouldRecordObservation) {
        Intrinsics.checkNotNullParameter(adsSdkName, "adsSdkName");
        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public final String getAdsSdkName() {
        return this.adsSdkName;
    }

    public final boolean getShouldRecordObservation() {
        return this.shouldRecordObservation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetTopicsRequest2)) {
            return false;
        }
        GetTopicsRequest2 that = (GetTopicsRequest2) other;
        return Intrinsics.areEqual(this.adsSdkName, that.adsSdkName) && this.shouldRecordObservation == that.shouldRecordObservation;
    }

    @Override
    public int hashCode() {
        // For example, name "a" with the flag true gives 97 * 31 + 1231 = 4238, since
        // "a".hashCode() is 97 and Boolean.hashCode(true) is 1231. Requests that are equal
        // therefore hash alike.
        return (this.adsSdkName.hashCode() * 31) + Boolean.hashCode(this.shouldRecordObservation);
    }

    @Override
    public String toString() {
        return "GetTopicsRequest: adsSdkName=" + this.adsSdkName + ", shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
