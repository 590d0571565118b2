/*
 * Implements LanguageFeatureSpan with no members of its own.
 */
package unnamed;

import androidx.media3.common.text.LanguageFeatureSpan;

public final class EmptyLanguageSpan implements LanguageFeatureSpan {
}
