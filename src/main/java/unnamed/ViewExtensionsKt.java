package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.color.MaterialColors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import uicomponents.core.utils.UtilsKt;

public abstract class ViewExtensionsKt {

    public static final void installInsetsListener(View $this$installInsetsListener) {
        Intrinsics.checkNotNullParameter($this$installInsetsListener, "<this>");
        $this$installInsetsListener.setOnApplyWindowInsetsListener((view, insets) -> installInsetsListener$lambda$0(view, insets));
    }

    /**
     * The view moves down by the top inset, and the insets are returned unconsumed.
     */
    public static final WindowInsets installInsetsListener$lambda$0(View view, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        view.setTranslationY(insets.getSystemWindowInsetTop());
        return insets;
    }

    /**
     * Alpha is forced to 0 first, so the fade always starts from transparent. Visibility is left
     * unchanged, so a GONE view stays hidden.
     */
    public static final View fadeIn(View view, final long duration, final float alpha) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setAlpha(0.0F);
        ViewPropertyAnimator animator = view.animate();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setStartDelay(0L);
        animator.alpha(alpha);
        return view;
    }

    /**
     * Mask bit 1 defaults duration to 500 ms and bit 2 defaults alpha to 1. For example, mask 3
     * fades fully in over 500 ms.
     */
    public static View fadeIn$default(View view, long duration, float alpha, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            duration = 500L;
        }

        if ((mask & 2) != 0) {
            alpha = 1.0F;
        }

        return fadeIn(view, duration, alpha);
    }

    public static final String getText(EditText $this$text) {
        Intrinsics.checkNotNullParameter($this$text, "<this>");
        return $this$text.getText().toString();
    }

    public static final void makeInvisible(View $this$makeInvisible) {
        Intrinsics.checkNotNullParameter($this$makeInvisible, "<this>");
        $this$makeInvisible.setVisibility(View.INVISIBLE);
    }

    public static final void loadBase64Html(WebView $this$loadBase64Html, String data) {
        byte[] bytes;
        Intrinsics.checkNotNullParameter($this$loadBase64Html, "<this>");
        if (data != null) {
            bytes = data.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        } else {
            bytes = new byte[0];
        }

        // The bytes are sent as base64 without '=' padding, and "base64" tells the WebView to
        // decode the data before rendering it as HTML.
        $this$loadBase64Html.loadData(Base64.encodeToString(bytes, Base64.NO_PADDING), "text/html", "base64");
    }

    /**
     * The image request carries the app User-Agent header and runs at HIGH priority.
     */
    public static final void loadImage(ImageView $this$loadImage, String url, Drawable placeholder, Drawable fallback, boolean placehold, RequestListener requestListener) {
        Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
        Intrinsics.checkNotNullParameter(url, "imageUrl");
        RequestBuilder thumbnail = Glide.with($this$loadImage).load(buildGlideUrl(url));
        Intrinsics.checkNotNullExpressionValue(thumbnail, "load(...)");
        ((RequestBuilder) GlideOptions.withPlaceholders(thumbnail, placeholder, fallback, placehold).listener(requestListener).priority(Priority.HIGH)).into($this$loadImage);
    }


    /**
     * Mask bit 1 belongs to url and has no default. Bits 2, 4 and 16 null the placeholder,
     * fallback and listener, and bit 8 turns placehold on.
     */
    public static void loadImage$default(ImageView view, String url, Drawable placeholder, Drawable fallback, boolean placehold, RequestListener requestListener, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            placeholder = null;
        }

        if ((mask & 4) != 0) {
            fallback = null;
        }

        if ((mask & 8) != 0) {
            placehold = true;
        }

        if ((mask & 16) != 0) {
            requestListener = null;
        }

        loadImage(view, url, placeholder, fallback, placehold, requestListener);
    }


    public static final GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("User-Agent", UtilsKt.appUserAgent())
                .build()
        );
    }


    /**
     * The value is resolved through the view's own context, so that context's theme applies.
     */
    public static final int getThemeColor(View $this$themeColor, int color) {
        Intrinsics.checkNotNullParameter($this$themeColor, "<this>");
        Context ctx = $this$themeColor.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        return ContextExtensionsKtKt.getColorCompat(ctx, color);
    }

    public static final void hide(View $this$hide) {
        Intrinsics.checkNotNullParameter($this$hide, "<this>");
        $this$hide.setVisibility(View.GONE);
    }

    public static final void applyRefreshColors(SwipeRefreshLayout $this$applyRefreshColors) {
        Intrinsics.checkNotNullParameter($this$applyRefreshColors, "<this>");
        // The fallbacks are -1 (0xFFFFFFFF, opaque white) and -16777216 (0xFF000000, opaque black)
        // for when the attribute is missing.
        $this$applyRefreshColors.setProgressBackgroundColorSchemeColor(MaterialColors.getColor($this$applyRefreshColors.getContext(), MaterialAttrs.colorAccent, -1));
        $this$applyRefreshColors.setColorSchemeColors(MaterialColors.getColor($this$applyRefreshColors.getContext(), MaterialAttrs.colorOnSurface, -16777216));
    }

    /**
     * These flags only lay content out behind the system bars; they do not hide the bars.
     */
    public static final void enterImmersiveMode(View $this$enterImmersiveMode) {
        Intrinsics.checkNotNullParameter($this$enterImmersiveMode, "<this>");
        $this$enterImmersiveMode.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static final void exitImmersiveMode(View $this$exitImmersiveMode) {
        Intrinsics.checkNotNullParameter($this$exitImmersiveMode, "<this>");
        // Only LAYOUT_STABLE is kept, which clears the fullscreen and hide-navigation layout
        // flags.
        $this$exitImmersiveMode.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Null or blank text hides the view as GONE. Mask 2 leaves animate at its default of false, so
     * neither branch animates.
     */
    public static final void setTextOrHide(TextView $this$setTextOrHide, String text) {
        Intrinsics.checkNotNullParameter($this$setTextOrHide, "<this>");
        if (text != null && !StringsKt.isBlank(text)) {
            $this$setTextOrHide.setText(text);
            setVisibleAnimated$default($this$setTextOrHide, true, false, 2, null);
        } else {
            setVisibleAnimated$default($this$setTextOrHide, false, false, 2, null);
        }

    }

    /**
     * Alpha is reset because an earlier fade may have left it at 0 while the view is still
     * visible.
     */
    public static final void show(View $this$show) {
        Intrinsics.checkNotNullParameter($this$show, "<this>");
        $this$show.setAlpha(1F);
        $this$show.setVisibility(View.VISIBLE);
    }

    public static final void stopRefresh(SwipeRefreshLayout $this$stopRefresh) {
        Intrinsics.checkNotNullParameter($this$stopRefresh, "<this>");
        if ($this$stopRefresh.isRefreshing()) {
            $this$stopRefresh.setRefreshing(false);
        }

    }

    public static final void setStrikeThrough(TextView $this$setStrikeThrough) {
        Intrinsics.checkNotNullParameter($this$setStrikeThrough, "<this>");
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG; the OR keeps the other paint flags.
        $this$setStrikeThrough.setPaintFlags($this$setStrikeThrough.getPaintFlags() | 16);
    }

    public static final void setVisibleAnimated(final View $this$setVisibleAnimated, final boolean visible, boolean animate) {
        Intrinsics.checkNotNullParameter($this$setVisibleAnimated, "<this>");
        // Only animate views that have already been laid out.
        if (animate && $this$setVisibleAnimated.getHeight() > 0) {
            // Visibility changes only in the end action, after the fade finishes, so a hidden view
            // ends up GONE rather than just transparent.
            float alpha = !visible ? 0.0F : 1.0F;
            ViewPropertyAnimator viewPropertyAnimator = $this$setVisibleAnimated.animate().alpha(alpha);
            Intrinsics.checkNotNullExpressionValue(viewPropertyAnimator, "alpha(...)");
            viewPropertyAnimator.withEndAction(() -> setVisibleAnimated$lambda$1$lambda$0($this$setVisibleAnimated, visible));
        } else if (visible) {
            $this$setVisibleAnimated.setVisibility(View.VISIBLE);
            // The non-animated show resets alpha, so an earlier fade-out to 0 cannot leave the
            // view invisible.
            $this$setVisibleAnimated.setAlpha(1F);
        } else {
            $this$setVisibleAnimated.setVisibility(View.GONE);
        }

    }


    /**
     * Mask bit 2 defaults animate to false. No default exists for visible.
     */
    public static void setVisibleAnimated$default(View view, boolean visible, boolean animate, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            animate = false;
        }
        setVisibleAnimated(view, visible, animate);
    }



    public static final void setVisibleAnimated$lambda$1$lambda$0(View $this_setVisibleAnimated, boolean $visible) {
        int v = $visible ? View.VISIBLE : View.GONE;
        $this_setVisibleAnimated.setVisibility(v);
    }
}
