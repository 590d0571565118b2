/*
 * Keeps a cache of comment counts per article and hands comment requests to a provider, a callback
 * and a view provider, all held in public fields. fetchCommentCount answers from the cache when it
 * can; otherwise it asks the provider, stores each successful count and delivers results through
 * ThreadManager.postToUi. getCommentCount, hasComments and isCommentArticleKnown only read that
 * cache. The availability and article-id checks use the provider when one is set and otherwise
 * fall back to the ICommentable itself. Failures are passed to ReaderManager.reportError instead
 * of being thrown.
 */
package com.sollario.reader_sdk.component.commenting;

import android.app.Activity;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ReaderComponent;

public class CommentingManager extends ReaderComponent implements ICommentingManager {

    public static final String TAG = "b";

    /**
     * Threshold used by hasComments; it starts at 100 and, being public, can be changed by
     * callers.
     */
    public int commentLimit;
    /**
     * Keyed by the article id the provider reports back. Only successful loads are stored, so
     * after an error the next fetch asks the provider again.
     */
    public final Map<String, Integer> commentCounts;
    public ICommentProvider commentProvider;
    public ICommentingCallback commentingCallback;
    public CommentingViewFactory.ICommentingViewProvider viewProvider;

    public CommentingManager(IReaderManager readerManager) {
        super(readerManager);
        this.commentLimit = 100;
        this.commentCounts = new ConcurrentHashMap<>();
    }

    @Override
    public void setViewProvider(CommentingViewFactory.ICommentingViewProvider provider) {
        this.viewProvider = provider;
    }

    @Override
    public void showComments(Activity context, ICommentable commentSource, int anchorCenterX) {
        // The view provider is bound first and the callback notified second; each step is skipped
        // when its field is null.
        try {
            if (viewProvider != null)
                viewProvider.bind(commentSource);
            if (commentingCallback != null)
                commentingCallback.onCommentingRequested(context, commentSource, anchorCenterX);
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    @Override
    public void fetchCommentCount(String commentId, ICommentProvider.ICommentCallback callback) {
        try {
            // An empty id or a missing callback ends the call silently, so no result and no error
            // is ever delivered.
            if (TextUtils.isEmpty(commentId) || callback == null) {
                return;
            }
            Integer cached = this.commentCounts.get(commentId);
            // Even a cached count is posted rather than delivered inline, so the callback never
            // runs inside this call.
            if (cached != null) {
                ThreadManager.getInstance().postToUi(() -> callback.onCommentCountLoaded(commentId, cached));
                return;
            }
            // With no provider, the caller gets the error through its own callback instead of a
            // thrown exception.
            if (commentProvider == null) {
                ThreadManager.getInstance().postToUi(() -> callback.onCommentCountError(commentId,
                        new Exception("No comment provider configured")));
                return;
            }
            // The wrapper caches the count and re-posts each outcome to the caller's callback;
            // each delivery sits in its own try, so a throwing caller callback is reported rather
            // than propagated into the provider.
            commentProvider.fetchComments(commentId, new ICommentProvider.ICommentCallback() {
                @Override
                public void onCommentCountLoaded(String commentArticleId, int commentCount) {
                    try {
                        // Stored under the id the provider passes back, which may differ from the
                        // requested commentId; a later fetch hits the cache only if the two match.
                        CommentingManager.this.commentCounts.put(commentArticleId, commentCount);
                        ThreadManager.getInstance().postToUi(() -> {
                            try {
                                callback.onCommentCountLoaded(commentArticleId, commentCount);
                            } catch (Throwable thx) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
                            }
                        });
                    } catch (Throwable thx) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
                    }
                }

                @Override
                public void onCommentCountError(String commentArticleId, Exception exception) {
                    try {
                        ThreadManager.getInstance().postToUi(() -> {
                            try {
                                callback.onCommentCountError(commentArticleId, exception);
                            } catch (Throwable thx) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
                            }
                        });
                    } catch (Throwable thx) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
                    }
                }
            });
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    @Override
    public boolean hasComments(String commentId) {
        // Example with the default limit of 100: a cached count of 100 gives true and 99 gives
        // false. An unknown id counts as 0, so it gives false unless the limit has been set to 0
        // or less.
        return getCommentCount(commentId) >= commentLimit;
    }

    @Override
    public boolean isCommentingAvailable(ICommentable commentSource) {
        try {
            // When a provider is set its answer is final; the fallback needs a non-null source
            // that is enabled and has a non-empty article id.
            if (commentProvider != null) return commentProvider.canComment(commentSource);
            return commentSource != null && commentSource.isCommentingEnabled() &&
                    !TextUtils.isEmpty(commentSource.getCommentArticleId());
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
            return false;
        }
    }

    @Override
    public boolean isCommentArticleKnown(String commentArticleId) {
        return this.commentCounts.containsKey(commentArticleId);
    }

    @Override
    public String getCommentArticleId(ICommentable commentSource) {
        try {
            // If the provider throws, the error is reported and the source's own id is used. A
            // null returned by the provider is passed on as is, with no fallback.
            if (commentProvider != null) return commentProvider.getCommentArticleId(commentSource);
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
        if (commentSource != null) return commentSource.getCommentArticleId();
        return null;
    }

    @Override
    public int getCommentCount(String commentId) {
        // An unknown id reads as 0, the same as a real count of zero; isCommentArticleKnown tells
        // the two apart.
        Integer cached = this.commentCounts.get(commentId);
        if (cached != null) {
            return cached;
        }
        return 0;
    }
}
