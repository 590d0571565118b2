/*
 * Immutable value holding onboarding screen content: an optional image resource plus required
 * header and summary strings. Equality is based on the values.
 */
package unnamed;

public final class OnboardingUiState {

    /**
     * Nullable, unlike the two strings; equals and hashCode both allow null here.
     */
    private final Integer imageRes;

    private final String introHeader;

    private final String introSummary;

    /**
     * A null header or summary throws here, and the message names onboardingIntroHeader or
     * onboardingIntroSummary rather than the field.
     */
    public OnboardingUiState(Integer imageRes, String introHeader, String introSummary) {
        Intrinsics.checkNotNullParameter(introHeader, "onboardingIntroHeader");
        Intrinsics.checkNotNullParameter(introSummary, "onboardingIntroSummary");
        this.imageRes = imageRes;
        this.introHeader = introHeader;
        this.introSummary = introSummary;
    }

    public final Integer getImageRes() {
        return this.imageRes;
    }

    public final String getIntroHeader() {
        return this.introHeader;
    }

    public final String getIntroSummary() {
        return this.introSummary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingUiState)) {
            return false;
        }
        OnboardingUiState onboardingUiState = (OnboardingUiState) other;
        // Intrinsics.areEqual allows null, so two states that both have no image compare equal on
        // this field.
        if (!Intrinsics.areEqual(this.imageRes, onboardingUiState.imageRes)) {
            return false;
        }
        return Intrinsics.areEqual(this.introHeader, onboardingUiState.introHeader)
                && Intrinsics.areEqual(this.introSummary, onboardingUiState.introSummary);
    }

    @Override
    public int hashCode() {
        Integer imageRes = this.imageRes;
        // Combines the fields with multiplier 31, and a null image contributes 0. For example, a
        // null image with header hash h and summary hash s gives 31*h + s.
        return ((((imageRes == null ? 0 : imageRes.hashCode()) * 31) + this.introHeader.hashCode())
                * 31) + this.introSummary.hashCode();
    }

    @Override
    public String toString() {
        // Labels use the onboarding-prefixed names, not the field names.
        return "OnboardingUiState(onboardingImageRes=" + this.imageRes + ", onboardingIntroHeader="
                + this.introHeader + ", onboardingIntroSummary=" + this.introSummary + ")";
    }
}
