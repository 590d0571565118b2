/*
 * Process-wide static registry for the commenting UI. Host code may store factories for the
 * comment view and the comment button area, plus light and dark button drawables, keyline colors
 * and button colors. The lazily created instance turns a registered factory into a provider. Any
 * failure is reported through ReaderManager and null is returned instead, so callers such as
 * PSCommentingPresenter must supply their own fallback. clear resets every static field, including
 * the instance.
 */
package com.sollario.reader_sdk.component.commenting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.StringIds3;

public class CommentingViewFactory {
    public static final String TAG = "CommentingViewFactory";
    /**
     * Created on first getInstance call and discarded by clear; the field is public, so it can
     * also be replaced directly.
     */
    public static CommentingViewFactory instance;
    /**
     * When left null, the matching create method returns null rather than a default provider.
     */
    public static ICommentingViewProviderFactory viewProviderFactory = null;
    public static ICommentButtonAreaProviderFactory buttonAreaProviderFactory = null;
    public static Drawable darkButtonDrawable = null;
    public static Drawable lightButtonDrawable = null;
    /**
     * Null means no override; DefaultCommentButtonAreaProvider then falls back to its color
     * resources for the current light or dark mode.
     */
    public static Integer lightKeylineColor = null;
    public static Integer darkKeylineColor = null;
    public static Integer lightButtonColor = null;
    public static Integer darkButtonColor = null;

    public static Integer getDarkButtonColor() {
        return darkButtonColor;
    }

    public static Integer getLightButtonColor() {
        return lightButtonColor;
    }

    public static Drawable getDarkButtonDrawable() {
        return darkButtonDrawable;
    }

    /**
     * Lazy singleton without synchronization; after clear, the next call builds a fresh instance.
     */
    public static CommentingViewFactory getInstance() {
        if (instance == null) {
            instance = new CommentingViewFactory();
        }
        return instance;
    }

    public static Integer getDarkKeylineColor() {
        return darkKeylineColor;
    }

    public static Integer getLightKeylineColor() {
        return lightKeylineColor;
    }

    public static Drawable getLightButtonDrawable() {
        return lightButtonDrawable;
    }

    public static void clear() {
        instance = null;
        viewProviderFactory = null;
        buttonAreaProviderFactory = null;
        darkButtonDrawable = null;
        lightButtonDrawable = null;
        lightKeylineColor = null;
        darkKeylineColor = null;
        lightButtonColor = null;
        darkButtonColor = null;
    }

    /**
     * Returns null both when no factory is registered and when the factory throws. In the second
     * case the Throwable is reported first.
     */
    public ICommentingViewProvider createCommentingViewProvider(Context context) {
        try {
            if (viewProviderFactory != null) {
                return viewProviderFactory.create(context);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Same null-on-absence and null-on-failure contract as createCommentingViewProvider, but for
     * the button area.
     */
    public ICommentButtonAreaProvider createButtonAreaProvider(Context context) {
        try {
            if (buttonAreaProviderFactory != null) {
                return buttonAreaProviderFactory.create(context);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    public interface ICommentButtonAreaProviderFactory {
        ICommentButtonAreaProvider create(Context context);
    }

    public interface ICommentButtonAreaProvider {
        View getView();

        /**
         * Optional outer view holding the button; null by default, meaning the provider has no
         * separate container.
         */
        default ViewGroup getContainer() {
            return null;
        }

        void setClickListener(Runnable listener);

        void bindComments(ICommentable commentable, int count);

        void hide();

        void refreshStyle();

        /**
         * Picks a template by count. For example, 3 gives the plural count template, 1 the
         * singular one and 0 the zero text. A negative value such as the -1 the presenter binds
         * while loading gives the default text. It needs getView to be non-null to reach
         * resources.
         */
        default String getCommentsCountLabel(ICommentable commentable, int count) {
            Resources res = getView().getResources();
            return count > 1
                    ? res.getString(StringIds3.ps_template_comments_count_plural, count)
                    : count == 1
                    ? res.getString(StringIds3.ps_template_comments_count, count)
                    : count == 0
                    ? res.getString(StringIds3.ps_template_comments_zero)
                    : res.getString(StringIds3.ps_template_comments_default);
        }

        /**
         * Unlike getCommentsCountLabel, any positive count, including 1, uses the same count
         * template. Zero and negative counts fall to the zero and default texts.
         */
        default String getViewCommentsLabel(ICommentable commentable, int count) {
            Resources res = getView().getResources();
            return count > 0
                    ? res.getString(StringIds3.ps_view_comments_count, count)
                    : count == 0
                    ? res.getString(StringIds3.ps_view_comments_zero)
                    : res.getString(StringIds3.ps_view_comments_default);
        }

        void onDestroy();
    }

    public interface ICommentingViewProviderFactory {
        ICommentingViewProvider create(Context context);
    }

    public interface ICommentingViewProvider {
        View getView();

        void setCallback(CommentingViewFactory.ICommentingViewCallback callback);

        void bind(ICommentable commentable);

        void show();

        boolean isVisible();

        boolean isShowing();

        void hide();

        void onDestroy();
    }

    /**
     * Empty marker type; it only lets view providers accept a callback object.
     */
    public interface ICommentingViewCallback {
    }
}
