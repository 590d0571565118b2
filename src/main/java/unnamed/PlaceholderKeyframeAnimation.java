/*
 * Keyframe animation built over an empty keyframe list, so its value comes only from h(), which
 * evaluates this.e with zero start and end values and f() passed three times. Progress is fixed at
 * 1.0 and the frame lookup ignores its arguments.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.Collections;

public class PlaceholderKeyframeAnimation extends BaseKeyframeAnimation {
    public final ValueCache valueCache = new ValueCache();

    public PlaceholderKeyframeAnimation(KeyframeList keyframeList) {
        super(Collections.emptyList());
        m(keyframeList);
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
    public float c() {
        // Reported progress is 1.0 whatever the real time.
        return 1.0f;
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
    public Object h() {
        return this.e.b(0.0f, 0.0f, null, null, f(), f(), f());
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
    public Object i(FrameInfo frameInfo, float f) {
        // The frame and progress arguments are ignored, so every frame gets the same h() result.
        return h();
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
    public void j() {
        if (this.e != null) {
            super.j();
        }
    }
}
