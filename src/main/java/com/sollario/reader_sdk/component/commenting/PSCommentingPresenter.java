/*
 * Connects one commentable page to its comment button. create builds the presenter with the
 * commenting and action managers, a button area provider and a CommentingViewPresenter.
 * refreshComments hides the view or binds a loading state, then fetches the count. The callback
 * ignores results once the view is gone or unusable, or once the article id no longer matches the
 * current commentable. A button click posts openComments to the UI thread, which dispatches an
 * OPEN_COMMENTS action. release tears down the view and provider, and pending callbacks then exit.
 */
package com.sollario.reader_sdk.component.commenting;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import unnamed.ReaderUtils;

public class PSCommentingPresenter {

    public static final String TAG = PSCommentingPresenter.class.getSimpleName();
    public final ICommentingManager commentingManager;
    public final IActionManager actionManager;
    /**
     * Set by create and nulled by release; every method checks it before use.
     */
    public ICommentingView commentingView;
    public CommentingViewFactory.ICommentButtonAreaProvider buttonAreaProvider;
    public TemplateUpdater templateUpdater;
    public ICommentable commentable;

    public interface ICommentingView {
        void updateCount(boolean hasComments, int count);

        void show();

        void hide();

        void destroy();


        void setTextScale(float textScale);

        void setHidden(boolean hidden);

        void bindComments(ICommentable commentable, int commentCount);

        // true when the view can no longer be used
        boolean isUnusable();
    }

    /**
     * Returns null when either manager is missing, when the fragment has no context (not
     * attached), or when construction throws. A factory-supplied button area is preferred, and
     * DefaultCommentButtonAreaProvider is the fallback.
     */
    public static PSCommentingPresenter create(Fragment fragment, ICommentable commentable) {
        try {
            final ICommentingManager commentingManager = ReaderManagerHolder.getReaderManager().getCommentingManager();
            final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
            if (commentingManager == null || actionManager == null) {
                return null;
            }
            final Context context = fragment.getContext();
            if (context == null) {
                return null;
            }
            CommentingViewFactory.ICommentButtonAreaProvider buttonAreaProvider = CommentingViewFactory.getInstance().createButtonAreaProvider(context);
            if (buttonAreaProvider == null) {
                buttonAreaProvider = new DefaultCommentButtonAreaProvider(context);
            }
            final PSCommentingPresenter instance = new PSCommentingPresenter(commentingManager, actionManager);
            instance.buttonAreaProvider = buttonAreaProvider;
            // The view receives onButtonClick, so button clicks reach openComments through the
            // UI-thread post.
            instance.commentingView = new CommentingViewPresenter(fragment, buttonAreaProvider, instance::onButtonClick);
            instance.commentable = commentable;
            return instance;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    public PSCommentingPresenter(ICommentingManager commentingManager, IActionManager actionManager) {
        this.commentingManager = commentingManager;
        this.actionManager = actionManager;
    }

    public void onCommentingVisibilityChanged(boolean hasComments, int commentCount) {
        if (commentingView != null) {
            commentingView.updateCount(hasComments, commentCount);
        }
    }

    /**
     * Recomputed from the current commentable on every call, which lets the fetch callback detect
     * results meant for an earlier commentable.
     */
    public final String resolveCommentArticleId() {
        return commentingManager.getCommentArticleId(commentable);
    }

    /**
     * Dispatches only when a commentable is set and the manager reports commenting available;
     * otherwise nothing happens. The action carries the page id, the comment article id, the click
     * source and the commentable itself.
     */
    public final void openComments(String source) {
        try {
            final String pageName = commentable != null ? commentable.getName() : "null";
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_Commenting", "CLICK page=\"" + pageName + "\" source=" + source);
            }
            if (commentable != null && commentingManager.isCommentingAvailable(commentable)) {
                if (ReaderUtils.isDebugMode()) {
                    final String commentArticleId = commentable.getCommentArticleId();
                    Log.d("PS_Commenting", "CLICK->OPEN_COMMENTS page=\"" + pageName + "\" commentArticleId=" + commentArticleId);
                }
                final Action action = new Action(Action.ActionName.OPEN_COMMENTS, TAG);
                action.addParam(Action.ActionParam.POPUP_ID, commentable.getId());
                action.addParam(Action.ActionParam.COMMENT_ARTICLE_ID, commentable.getCommentArticleId());
                action.addParam(Action.ActionParam.COMMENT_OPEN_SOURCE, source);
                action.addParam(Action.ActionParam.PAGE, commentable);
                // A missing action manager silently drops the action, although create never builds
                // a presenter without one.
                if (actionManager != null) {
                    actionManager.notify(action);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void onButtonClick() {
        openCommentsOnBackground("button");
    }

    /**
     * Defers openComments by posting it to the UI thread through ThreadManager.
     */
    public void openCommentsOnBackground(final String source) {
        ThreadManager.getInstance().postToUi(() -> openComments(source));
    }

    /**
     * The view is hidden when it is absent or unusable, when there is no commentable, or when
     * commenting is unavailable. Otherwise it first binds a loading state, then requests the count
     * asynchronously.
     */
    public void refreshComments() {
        try {
            final String pageName = commentable != null ? commentable.getName() : "null";
            final String pageId = commentable != null ? commentable.getId() : "null";
            boolean viewUsable = commentingView != null && !commentingView.isUnusable();
            if (!viewUsable || commentable == null) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_Commenting", "HIDE page=\"" + pageName + "\" reason=view_not_usable (view="
                            + (commentingView != null) + ")");
                }
                if (commentingView != null) {
                    commentingView.hide();
                }
                return;
            }
            if (!commentingManager.isCommentingAvailable(commentable)) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_Commenting", "HIDE page=\"" + pageName + "\" id=" + pageId + " reason=commenting_not_available");
                }
                commentingView.hide();
                return;
            }
            final String commentArticleId = commentingManager.getCommentArticleId(commentable);

            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_Commenting", "FETCH page=\"" + pageName + "\" id=" + pageId + " commentArticleId=" + commentArticleId);
            }
            // -1 acts as a loading marker; the default provider's label helpers map negative
            // counts to the default text.
            commentingView.bindComments(commentable, -1);
            commentingManager.fetchCommentCount(commentArticleId, new ICommentingManager.ICommentProvider.ICommentCallback() {

                @Override
                public void onCommentCountLoaded(String articleId, int commentCount) {
                    try {
                        // release may have nulled the view while the fetch was pending.
                        if (commentingView == null) {
                            if (ReaderUtils.isDebugMode()) {
                                Log.d("PS_Commenting", "CALLBACK IGNORED page=\"" + pageName + "\" reason=view_not_usable");
                            }
                            return;
                        }
                        if (commentingView.isUnusable()) {
                            if (ReaderUtils.isDebugMode()) {
                                Log.d("PS_Commenting", "CALLBACK IGNORED page=\"" + pageName + "\" reason=view_not_usable");
                            }
                            return;
                        }
                        final String current = resolveCommentArticleId();
                        // Drops stale results. For example, if the page was rebound from article
                        // "A" to "B" during the fetch, a count for "A" is ignored.
                        if (!articleId.equals(current)) {
                            if (ReaderUtils.isDebugMode()) {
                                Log.d("PS_Commenting", "CALLBACK IGNORED page=\"" + pageName + "\" reason=stale"
                                        + " (got=" + articleId + " current=" + current + ")");
                            }
                            return;
                        }
                        if (ReaderUtils.isDebugMode()) {
                            Log.d("PS_Commenting", "SHOW page=\"" + pageName
                                    + "\" commentArticleId=" + articleId + " count=" + commentCount);
                        }
                        commentingView.bindComments(commentable, commentCount);
                        // Also pushes the count label to the template updater, if one is set.
                        updateLabel(commentCount);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void onCommentCountError(String articleId, Exception error) {
                    if (ReaderUtils.isDebugMode()) {
                        Log.d("PS_Commenting", "ERROR page=\"" + pageName
                                + "\" commentArticleId=" + articleId + " error=" + error.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void setTextScale(float textScale) {
        if (commentingView != null) {
            commentingView.setTextScale(textScale);
        }
    }

    public void showView() {
        try {
            if (commentingView == null) {
                return;
            }
            commentingView.show();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Order matters: the view is destroyed before the provider it wraps. Clearing the view
     * reference makes late fetch callbacks return early.
     */
    public void release() {
        try {
            if (commentingView != null) {
                commentingView.destroy();
            }
            commentingView = null;
            if (buttonAreaProvider != null) {
                buttonAreaProvider.onDestroy();
                buttonAreaProvider = null;
            }
            templateUpdater = null;
            commentable = null;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Enabled maps to not hidden; does nothing when the view is already released.
     */
    public void setCommentingEnabled(boolean enabled) {
        if (commentingView != null) {
            commentingView.setHidden(!enabled);
        }
    }

    public void setTemplateUpdater(TemplateUpdater templateUpdater) {
        this.templateUpdater = templateUpdater;
    }

    /**
     * Needs both an updater and a provider. It uses getCommentsCountLabel, so a count of 1 gets
     * the singular template, unlike the button's label.
     */
    public final void updateLabel(int commentCount) {
        if (templateUpdater == null || buttonAreaProvider == null) {
            return;
        }
        final String label = buttonAreaProvider.getCommentsCountLabel(commentable, commentCount);
        if (ReaderUtils.isDebugMode()) {
            Log.d("PS_Commenting", "TEMPLATE_UPDATE label=\"" + label + "\"");
        }
        templateUpdater.onLabelChanged(label);
    }

    /**
     * Receives the count label text for display outside the button area.
     */
    public interface TemplateUpdater {
        void onLabelChanged(String label);
    }

}
