/*
 * Holds an OnboardingUi and an int of changed flags, and when invoked with a Composer and an
 * Integer passes all four to OnboardingUi.restartArticleGiftingImageEntry and returns its result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ContentLambdaAdapter implements Function2 {
	public ContentLambdaAdapter(OnboardingUi content, int changedFlags) {
		this.content = content;
		this.changedFlags = changedFlags;
	}

	public final OnboardingUi content;
	public final int changedFlags;

	@Override
	public final Object invoke(Object o, Object o2) {
		return OnboardingUi.restartArticleGiftingImageEntry(this.content, this.changedFlags, (Composer) o, (Integer) o2);
	}
}
