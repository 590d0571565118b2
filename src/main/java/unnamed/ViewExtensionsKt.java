/*
 * Static extension helpers for Android views that set visibility, fades, insets, system UI flags,
 * text, refresh-spinner colors and Glide image loads. Each $default method fills omitted arguments
 * from a bit mask, where bit 0 is the first argument after the receiver, then calls the full
 * method. setTextOrHide and setVisibleAnimated share one visibility model: VISIBLE with alpha 1,
 * or GONE, with an optional alpha fade that switches visibility only once the fade ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

    public static final void installInsetsListener(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // This replaces any insets listener already set on the view.
        view.setOnApplyWindowInsetsListener((v, insets) -> installInsetsListener$lambda$0(v, insets));
    }

    public static final WindowInsets installInsetsListener$lambda$0(View view, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Moves the view down by the top system-window inset: a 63 px status bar gives
        // translationY 63. Only drawing shifts, not layout, and the insets are returned as
        // received.
        view.setTranslationY(insets.getSystemWindowInsetTop());
        return insets;
    }

    public static final View fadeIn(View view, final long duration, final float alpha) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Starting from 0 makes the fade begin fully transparent, even if the view was partly
        // visible.
        view.setAlpha(0.0F);
        ViewPropertyAnimator animator = view.animate();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setStartDelay(0L);
        // The animator starts by itself on the next frame, so the method returns before the fade
        // ends and hands back the view for chaining.
        animator.alpha(alpha);
        return view;
    }

    public static View fadeIn$default(View view, long duration, float alpha, int mask, Object ignored) {
        // Bit 0 defaults duration to 500 ms and bit 1 defaults alpha to 1, so mask 3 yields
        // fadeIn(view, 500, 1.0).
        if ((mask & 1) != 0) {
            duration = 500L;
        }

        if ((mask & 2) != 0) {
            alpha = 1.0F;
        }

        return fadeIn(view, duration, alpha);
    }

    public static final String getText(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        return editText.getText().toString();
    }

    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.INVISIBLE);
    }

    public static final void loadBase64Html(WebView webView, String data) {
        byte[] bytes;
        Intrinsics.checkNotNullParameter(webView, "<this>");
        // A null argument loads an empty document instead of failing.
        if (data != null) {
            bytes = data.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        } else {
            bytes = new byte[0];
        }

        // The HTML is Base64-encoded without trailing '=' padding and passed with the base64
        // encoding flag, so characters such as '#' or '%' in the markup need no URL escaping.
        webView.loadData(Base64.encodeToString(bytes, Base64.NO_PADDING), "text/html", "base64");
    }

    public static final void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable fallback, boolean placehold, RequestListener requestListener) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(url, "imageUrl");
        // Glide.with(imageView) ties the request to the view's lifecycle, and the URL goes through
        // buildGlideUrl so the request carries the User-Agent header.
        RequestBuilder thumbnail = Glide.with(imageView).load(buildGlideUrl(url));
        Intrinsics.checkNotNullExpressionValue(thumbnail, "load(...)");
        ((RequestBuilder) GlideOptions.withPlaceholders(thumbnail, placeholder, fallback, placehold).listener(requestListener).priority(Priority.HIGH)).into(imageView);
    }


    public static void loadImage$default(ImageView view, String url, Drawable placeholder, Drawable fallback, boolean placehold, RequestListener requestListener, int mask, Object ignored) {
        // Bit 0 is url and has no default; bits 1 to 4 default placeholder, fallback and
        // requestListener to null and placehold to true, so mask 30 keeps only url.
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
        // A new header set is built on every call, so appUserAgent is read each time.
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("User-Agent", UtilsKt.appUserAgent())
                .build()
        );
    }


    public static final int getThemeColor(View view, int color) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context ctx = view.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        // The view's own context is passed to getColorCompat, not an application context.
        return ContextExtensionsKtKt.getColorCompat(ctx, color);
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final void applyRefreshColors(SwipeRefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "<this>");
        // The fallbacks are opaque white and opaque black for when the attribute is missing.
        refreshLayout.setProgressBackgroundColorSchemeColor(MaterialColors.getColor(refreshLayout.getContext(), MaterialAttrs.colorAccent, Color.WHITE));
        // The spinner color comes from colorOnSurface, separately from the disc color taken from
        // colorAccent.
        refreshLayout.setColorSchemeColors(MaterialColors.getColor(refreshLayout.getContext(), MaterialAttrs.colorOnSurface, Color.BLACK));
    }

    public static final void enterImmersiveMode(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // These LAYOUT_ flags only let content lay out under the status and navigation bars; they
        // do not hide either bar, and they replace any flags set before.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static final void exitImmersiveMode(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Keeping only LAYOUT_STABLE clears the two layout flags set by enterImmersiveMode.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static final void setTextOrHide(TextView textView, String text) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Null, empty and whitespace-only text all hide the view; when hiding, the old text is
        // left in place.
        if (text != null && !StringsKt.isBlank(text)) {
            textView.setText(text);
            // Mask 2 makes animate default to false, so both branches switch visibility
            // immediately.
            setVisibleAnimated$default(textView, true, false, 2, null);
        } else {
            setVisibleAnimated$default(textView, false, false, 2, null);
        }

    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Resetting alpha undoes a fade-out left at 0, which setting VISIBLE alone would keep
        // invisible.
        view.setAlpha(1F);
        view.setVisibility(View.VISIBLE);
    }

    public static final void stopRefresh(SwipeRefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "<this>");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    public static final void setStrikeThrough(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // The OR keeps the other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static final void setVisibleAnimated(final View view, final boolean visible, boolean animate) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Only animate views that have already been laid out.
        if (animate && view.getHeight() > 0) {
            // The fade target is 1 to show and 0 to hide; the visibility itself changes only in
            // the end action, once the fade completes.
            float alpha = !visible ? 0.0F : 1.0F;
            ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(alpha);
            Intrinsics.checkNotNullExpressionValue(viewPropertyAnimator, "alpha(...)");
            // Without this end action, a faded-out view would stay at alpha 0 but still take up
            // layout space.
            viewPropertyAnimator.withEndAction(() -> setVisibleAnimated$lambda$1$lambda$0(view, visible));
        } else if (visible) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1F);
        } else {
            view.setVisibility(View.GONE);
        }

    }


    public static void setVisibleAnimated$default(View view, boolean visible, boolean animate, int mask, Object ignored) {
        // Bit 1 covers animate, which defaults to false; bit 0, visible, has no default.
        if ((mask & 2) != 0) {
            animate = false;
        }
        setVisibleAnimated(view, visible, animate);
    }



    public static final void setVisibleAnimated$lambda$1$lambda$0(View view, boolean visible) {
        // Runs after the fade, so a hidden view leaves layout (GONE) only once it is fully
        // transparent.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
