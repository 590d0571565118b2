/*
 * Article list delegate for YouTube video elements. createViewHolder builds a YouTubeViewHolder
 * from the parent and the stored lifecycle owner, network monitor and view model, so every holder
 * it creates shares those three objects. bind casts the element to YouTubeVideo and passes it to
 * bindVideo, which hands it to the holder's own bind.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;
import com.calbevel.ink.metro.module.article.ui.adapter.YouTubeViewHolder;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.core.network.NetworkMonitor;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.YouTubeVideo;

public final class YouTubeDelegateAdapter implements ArticleDelegateAdapter {
    public final LifecycleOwner lifecycleOwner;
    public final NetworkMonitor networkMonitor;
    public final ArticleViewModel articleViewModel;

    public YouTubeDelegateAdapter(LifecycleOwner lifecycleOwner, NetworkMonitor networkMonitor,
                                  ArticleViewModel articleViewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.networkMonitor = networkMonitor;
        this.articleViewModel = articleViewModel;
    }

    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        return new YouTubeViewHolder(parent, lifecycleOwner, networkMonitor, articleViewModel);
    }

    public void bind(ArticleElementViewHolder holder, ArticleElement item) {
        // The cast throws ClassCastException for any other ArticleElement type, so only video
        // elements may be routed to this delegate.
        bindVideo(holder, (YouTubeVideo) item);
    }

    public void bindVideo(ArticleElementViewHolder holder, YouTubeVideo item) {
        // The holder's declared type is ArticleElementViewHolder, so this reaches that class's
        // bind rather than a method specific to YouTubeViewHolder.
        holder.bind(item);
    }
}
