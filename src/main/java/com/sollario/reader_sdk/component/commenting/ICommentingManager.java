/*
 * Manager contract for comment counts and opening comment views, keyed by a comment article id
 * taken from an ICommentable. The nested provider interface supplies null-safe id lookup, a fetch
 * that fails by default and an eligibility check.
 */
package com.sollario.reader_sdk.component.commenting;

import android.app.Activity;
import android.text.TextUtils;

import com.sollario.reader_sdk.IManager;

public interface ICommentingManager extends IManager {

    interface ICommentingCallback {
        void onCommentingRequested(Activity activity, ICommentable commentable, int commentsCount);
    }

    interface ICommentProvider {

        interface ICommentCallback {
            void onCommentCountLoaded(String commentArticleId, int count);
            void onCommentCountError(String commentArticleId, Exception exception);
        }

        interface IPrefetchCallback {
        }

        interface ICommentsCallback {
        }

        interface IPostCommentCallback {
        }

        /**
         * Null-safe: a null commentable yields a null id instead of throwing.
         */
        default String getCommentArticleId(ICommentable commentable) {
            return commentable != null ? commentable.getCommentArticleId() : null;
        }

        /**
         * The default reports UnsupportedOperationException straight to the error callback,
         * synchronously, so the callback must not be null.
         */
        default void fetchComments(String commentArticleId, ICommentCallback callback) {
            callback.onCommentCountError(commentArticleId, new UnsupportedOperationException("Not implemented"));
        }

        /**
         * Requires all three conditions. For example, an enabled commentable whose article id is
         * "" or null still returns false.
         */
        default boolean canComment(ICommentable commentable) {
            return commentable != null && commentable.isCommentingEnabled() && !TextUtils.isEmpty(commentable.getCommentArticleId());
        }
    }

    default String getCommentArticleId(ICommentable commentable) {
        return commentable != null ? commentable.getCommentArticleId() : null;
    }

    boolean hasComments(String commentArticleId);
    boolean isCommentArticleKnown(String commentArticleId);
    void fetchCommentCount(String commentArticleId, ICommentProvider.ICommentCallback callback);
    boolean isCommentingAvailable(ICommentable commentable);
    int getCommentCount(String commentArticleId);
    void showComments(Activity activity, ICommentable commentable, int commentCount);
    void setViewProvider(CommentingViewFactory.ICommentingViewProvider provider);
}
