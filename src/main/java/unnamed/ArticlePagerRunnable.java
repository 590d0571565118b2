/*
 * Runnable holding an ArticlePagerActivity; each run passes that activity to the static
 * ArticlePagerActivity.runDeferred and does nothing more.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity;

public final class ArticlePagerRunnable
implements Runnable {
    public final ArticlePagerActivity activity;

    public ArticlePagerRunnable(ArticlePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArticlePagerActivity.runDeferred(this.activity);
    }
}
