/*
 * Runnable that, when run, passes the InlineImageView and InlineImage captured at construction to
 * InlineImageView$ImageLoadListener.onImageLoaded.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.views.InlineImageView;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView$ImageLoadListener;

import uicomponents.model.article.InlineImage;

public final class InlineImageRunnable implements Runnable {
    public final InlineImage image;
    public final InlineImageView view;

    public InlineImageRunnable(InlineImageView inlineImageView, InlineImage inlineImage) {
        this.view = inlineImageView;
        this.image = inlineImage;
    }

    @Override
    public final void run() {
        InlineImageView$ImageLoadListener.onImageLoaded(this.view, this.image);
    }
}
