/*
 * Builds one styled CharSequence from the authors in list order, setting each name in bold
 * (StyleSpan style 1 is Typeface.BOLD) between KTruss pushSpan and popSpan calls, and appending
 * separators between names.
 */
package unnamed;

import android.text.style.StyleSpan;

import java.util.List;

import uicomponents.model.BylineAuthor;
import uicomponents.model.utils.KTruss;

public final class BylineFormatter {
    public static final BylineFormatter INSTANCE = new BylineFormatter();

    private BylineFormatter() {
    }

    public final CharSequence format(List collection) {
        Intrinsics.checkNotNullParameter(collection, "authors");
        KTruss kTruss = new KTruss();
        int i = 0;
        for (Object obj : collection) {
            int i2 = i + 1;
            if (i < 0) {
                kotlin.collections.m.v();
            }
            BylineAuthor bylineAuthor = (BylineAuthor) obj;
            kTruss.pushSpan(new StyleSpan(1));
            kTruss.append(bylineAuthor.getName());
            kTruss.popSpan();
            // The separator depends on index i compared with kotlin.collections.m.n(collection)
            // minus one: an equal index appends " and ", a smaller one appends ", ", and a larger
            // one appends nothing.
            if (i == kotlin.collections.m.n(collection) - 1) {
                kTruss.append(" and ");
            } else if (i < kotlin.collections.m.n(collection) - 1) {
                kTruss.append(", ");
            }
            i = i2;
        }
        return kTruss.build();
    }
}
