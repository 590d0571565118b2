/*
 * Draws a Lottie stroke with a linear or radial gradient shader whose points and colours are
 * animated. The constructor passes the stroke's cap, join, miter, opacity, width and dash settings
 * to BaseStrokeContent. It then creates animations for colour, start point and end point, passing
 * this to each and adding each to the layer. On each draw, a shader is chosen by gradientType and
 * taken from one of two caches keyed by computeCacheKey; it is built only when the key is new.
 * Drawing itself is left to the base class.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.BaseStrokeContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class GradientContent
extends BaseStrokeContent {
    public final LongKeyCache gradientCache;
    public final GradientType gradientType;
    public final RectF bounds;
    public final BaseKeyframeAnimation startPointAnimation;
    public final BaseKeyframeAnimation endPointAnimation;
    public final LongKeyCache radialCache;
    public final String name;
    public final BaseKeyframeAnimation colorAnimation;
    /**
     * Integer part of drawable.j().d() divided by 32; for example 3000 gives 93.75, stored as 93.
     * Below 32 it is 0, so every key part rounds to 0 and the cache key stays 17.
     */
    public final int scaleFactor;

    public GradientContent(LottieDrawable drawable, AnimatedLayer layer, GradientStrokeModel gradientStroke) {
        super(drawable, layer, gradientStroke.getCapType().toPaintCap(), gradientStroke.getJoinType().toPaintJoin(), gradientStroke.getMiterLimit(), gradientStroke.getOpacity(), gradientStroke.getWidth(), gradientStroke.getLineDashPattern(), gradientStroke.getDashOffset());
        this.gradientCache = new LongKeyCache();
        // The linear and radial caches are separate, so the two shader types never share an entry
        // for one key.
        this.radialCache = new LongKeyCache();
        this.bounds = new RectF();
        this.name = gradientStroke.getName();
        this.gradientType = gradientStroke.getGradientType();
        this.scaleFactor = (int)(drawable.j().d() / 32.0f);
        this.colorAnimation = gradientStroke.getGradientColor().createAnimation();
        this.colorAnimation.a(this);
        layer.addAnimation(this.colorAnimation);
        this.startPointAnimation = gradientStroke.getStartPoint().createAnimation();
        this.startPointAnimation.a(this);
        layer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = gradientStroke.getEndPoint().createAnimation();
        this.endPointAnimation.a(this);
        layer.addAnimation(this.endPointAnimation);
    }

    // Gradients are cached per combination of rounded animation progress values
    public final int computeCacheKey() {
        // Each value from f() is scaled by scaleFactor and rounded; with scaleFactor 93 and 0.5
        // from f(), the part is 47.
        int startKey = Math.round(this.startPointAnimation.f() * (float)this.scaleFactor);
        int endKey = Math.round(this.endPointAnimation.f() * (float)this.scaleFactor);
        int colorKey = Math.round(this.colorAnimation.f() * (float)this.scaleFactor);
        // Starts at 17 and multiplies by 31 times each nonzero part. For start 2, end 0 and colour
        // 3: 17 becomes 31*17*2 = 1054, the end part is skipped, then 31*1054*3 = 98022.
        int hash = 17;
        if (startKey != 0) {
            hash = 31 * hash * startKey;
        }
        if (endKey != 0) {
            hash = 31 * hash * endKey;
        }
        if (colorKey != 0) {
            hash = 31 * hash * colorKey;
        }
        return hash;
    }

    public final LinearGradient createLinearGradient() {
        int cacheKey = this.computeCacheKey();
        LinearGradient linearGradient = (LinearGradient)this.gradientCache.get(cacheKey);
        if (linearGradient != null) {
            return linearGradient;
        }
        // The values read below are used only on a cache miss; a hit returns the stored shader
        // without reading them.
        PointF startPoint = (PointF)this.startPointAnimation.h();
        PointF endPoint = (PointF)this.endPointAnimation.h();
        GradientColorStops gradientColor = (GradientColorStops)this.colorAnimation.h();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        float left = this.bounds.left;
        float halfWidth = this.bounds.width() / 2.0f;
        float startX = startPoint.x;
        // Point coordinates are offsets from the centre of bounds, truncated to int. With left 10,
        // width 100 and start x 5, x0 is (int)(10 + 50 + 5) = 65.
        int x0 = (int)(left + halfWidth + startX);
        int y0 = (int)(this.bounds.top + this.bounds.height() / 2.0f + startPoint.y);
        int x1 = (int)(this.bounds.left + this.bounds.width() / 2.0f + endPoint.x);
        int y1 = (int)(this.bounds.top + this.bounds.height() / 2.0f + endPoint.y);
        // CLAMP repeats the end colours beyond the two points.
        LinearGradient gradient = new LinearGradient((float)x0, (float)y0, (float)x1, (float)y1, colors, positions, Shader.TileMode.CLAMP);
        this.gradientCache.put(cacheKey, gradient);
        return gradient;
    }

    public final RadialGradient createRadialGradient() {
        int cacheKey = this.computeCacheKey();
        RadialGradient radialGradient = (RadialGradient)this.radialCache.get(cacheKey);
        if (radialGradient != null) {
            return radialGradient;
        }
        PointF startPoint = (PointF)this.startPointAnimation.h();
        PointF endPoint = (PointF)this.endPointAnimation.h();
        GradientColorStops gradientColor = (GradientColorStops)this.colorAnimation.h();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        float left = this.bounds.left;
        float halfWidth = this.bounds.width() / 2.0f;
        float startX = startPoint.x;
        // Same centre-relative, truncated coordinates as the linear gradient.
        int x0 = (int)(left + halfWidth + startX);
        int y0 = (int)(this.bounds.top + this.bounds.height() / 2.0f + startPoint.y);
        int x1 = (int)(this.bounds.left + this.bounds.width() / 2.0f + endPoint.x);
        int y1 = (int)(this.bounds.top + this.bounds.height() / 2.0f + endPoint.y);
        // The radius is the distance from start to end point. A start of (0,0) and an end of (3,4)
        // give a radius of 5, with the circle centred on the start point.
        float radius = (float)Math.hypot(x1 - x0, y1 - y0);
        RadialGradient gradient = new RadialGradient((float)x0, (float)y0, radius, colors, positions, Shader.TileMode.CLAMP);
        this.radialCache.put(cacheKey, gradient);
        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        this.a(this.bounds, matrix);
        // Any gradientType other than Linear is drawn as radial.
        if (this.gradientType == GradientType.Linear) {
            this.i.setShader(this.createLinearGradient());
        } else {
            this.i.setShader(this.createRadialGradient());
        }
        super.draw(canvas, matrix, parentAlpha);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
