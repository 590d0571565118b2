/*
 * Feed row that, when bound, makes the whole row clickable; a tap passes the row's context to the
 * app interface's initialize method. bind casts the feed item to TodaysPaperFeedItem and
 * delegates. Apart from the null checks, neither the item nor the page title is used.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.dependencies.BaseAppInterface;
import uicomponents.model.feeditem.FeedItem;
import uicomponents.model.feeditem.TodaysPaperFeedItem;

public final class TodaysPaperViewHolder extends BaseFeedViewHolder {
    public final BaseAppInterface appInterface;

    public static final void bindTodaysPaper$lambda$0(TodaysPaperViewHolder this$0, View it) {
        BaseAppInterface baseAppInterface = this$0.appInterface;
        Context context = this$0.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        baseAppInterface.initialize(context);
    }

    public TodaysPaperViewHolder(View itemView, BaseAppInterface appInterface) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(appInterface, "appInterface");
        this.appInterface = appInterface;
    }

    @Override
    public void bind(FeedItem feedItem, String pageTitle) {
        // Any other FeedItem type throws ClassCastException.
        bindTodaysPaper((TodaysPaperFeedItem) feedItem, pageTitle);
    }

    public void bindTodaysPaper(TodaysPaperFeedItem item, String pageTitle) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(pageTitle, "pageTitle");
        // Each bind replaces the previous listener, so rebinding does not stack handlers.
        this.itemView.setOnClickListener((v) -> bindTodaysPaper$lambda$0(this, v));
    }
}
