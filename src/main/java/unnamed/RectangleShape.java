/*
 * Immutable Lottie content model for a rectangle, holding its name, animatable position, size and
 * corner radius. The drawing content is created from this model through the ContentModel hook,
 * which receives the drawable and the layer context.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;

public class RectangleShape implements ContentModel {
    public final String name;
    public final CornerRadius cornerRadius;
    public final AnimatableValue position;
    public final SizeValue size;

    public RectangleShape(String name, AnimatableValue position, SizeValue size, CornerRadius cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Content a(LottieDrawable drawable, LayerContext layerContext) {
        return new com.airbnb.lottie.animation.content.h(drawable, layerContext, this);
    }

    public CornerRadius getCornerRadius() {
        return this.cornerRadius;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableValue getPosition() {
        return this.position;
    }

    public SizeValue getSize() {
        return this.size;
    }

    @Override
    public String toString() {
        // The name and corner radius are left out of this string.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }
}
