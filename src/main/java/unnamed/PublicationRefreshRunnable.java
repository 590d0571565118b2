/*
 * A Runnable holding one FeedEditionPublication; each run() passes it to
 * FeedEditionPublication.w2, so that call can be scheduled wherever a Runnable is accepted.
 */
package unnamed;

import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication;

public final class PublicationRefreshRunnable implements Runnable {
    public final FeedEditionPublication publication;

    public PublicationRefreshRunnable(FeedEditionPublication publication) {
        this.publication = publication;
    }

    @Override
    public final void run() {
        FeedEditionPublication.w2(this.publication);
    }
}
