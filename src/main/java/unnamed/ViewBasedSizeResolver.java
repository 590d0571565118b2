/*
 * Coil size resolver bound to one view, plus a flag that e reports. Two resolvers are equal when
 * ny7.d accepts their views and their flags match, and hashCode is 31 times the view's hash plus
 * the flag's hash.
 */
package unnamed;

import android.view.View;

import coil.size.ViewSizeResolver;

public final class ViewBasedSizeResolver implements ViewSizeResolver {
    public final boolean subtractPadding;
    public final View view;

    @Override
    public boolean e() {
        return this.subtractPadding;
    }

    @Override
    public View getView() {
        return this.view;
    }

    public ViewBasedSizeResolver(View view, boolean subtractPadding) {
        this.view = view;
        this.subtractPadding = subtractPadding;
    }

    @Override
    public int hashCode() {
        return (this.getView().hashCode() * 31) + Boolean.hashCode(this.e());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ViewBasedSizeResolver && ny7.d(this.getView(), ((ViewBasedSizeResolver) other).getView()) && this.e() == ((ViewBasedSizeResolver) other).e();
        }

        return true;
    }
}
