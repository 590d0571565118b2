/*
 * Text span that draws text with a shader made by a brush, at a fixed alpha. The size lives in
 * Compose mutable state and the shader in a derived state built by ShaderProvider over this span,
 * so updateDrawState reads the shader held for the current size. createShader returns null for the
 * unspecified size or one zjf.k flags, so no shader is made from such a size.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class ShaderTextStyle extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final y7f brush;
    public final MutableState sizeState;
    public final State shaderState;

    public ShaderTextStyle(y7f brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.sizeState = ComposeStateUtils.mutableState(zjf.c(zjf.b.a()), null, 2, null);
        this.shaderState = ComposeStateUtils.derivedState(new ShaderProvider(this));
    }

    public static Shader access$createShader(ShaderTextStyle style) {
        return createShader(style);
    }

    public static final Shader createShader(ShaderTextStyle style) {
        // 9205357640488583168L is the packed value with both components NaN
        if (style.getSize() == 9205357640488583168L || zjf.k(style.getSize())) {
            return null;
        }
        // Only a size that passed both checks reaches the brush.
        return style.brush.b(style.getSize());
    }

    public final long getSize() {
        // The size is kept boxed in zjf inside the state and unpacked here to the packed long
        // form.
        return ((zjf) this.sizeState.getValue()).m();
    }

    public final void setSize(long j) {
        // Writing a new size updates the state the derived shader is built over.
        this.sizeState.setValue(zjf.c(j));
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint tp) {
        // Alpha is applied to the paint before the shader is set; a null shader clears any
        // previous one.
        PaintUtils.a(tp, this.alpha);
        tp.setShader((Shader) this.shaderState.getValue());
    }
}
