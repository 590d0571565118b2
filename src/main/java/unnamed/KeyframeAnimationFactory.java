/*
 * Keyframe factory whose createAnimation builds a new ListKeyframeAnimation on each call, over the
 * keyframes field held by ListBackedBase.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class KeyframeAnimationFactory extends ListBackedBase {
    public KeyframeAnimationFactory(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new ListKeyframeAnimation(keyframes);
    }
}
