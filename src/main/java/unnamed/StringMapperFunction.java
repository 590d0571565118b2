/*
 * Function that takes a URL string. Each call passes it, with the captured renderer, to
 * CorrectionsViewHolder.onUrlClick and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StringMapperFunction implements Function1 {
    public final CorrectionsElementRenderer owner;

    public StringMapperFunction(CorrectionsElementRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object url) {
        return CorrectionsElementRenderer.CorrectionsViewHolder.onUrlClick(this.owner, (String)url);
    }
}
