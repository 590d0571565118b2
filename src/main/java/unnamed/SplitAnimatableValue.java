/*
 * An AnimatableValue built from two CornerRadius values; its a method pairs one animation from
 * each into a SplitDimensionPathKeyframeAnimation, the first value's animation passed first and
 * the second's second.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public class SplitAnimatableValue implements AnimatableValue {
    public final CornerRadius firstValue;
    public final CornerRadius secondValue;

    public SplitAnimatableValue(CornerRadius firstValue, CornerRadius secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public BaseKeyframeAnimation a() {
        // Each call creates fresh animations from both values, so returned animations share no
        // state.
        return new SplitDimensionPathKeyframeAnimation(firstValue.createAnimation(), secondValue.createAnimation());
    }
}
