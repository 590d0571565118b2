/*
 * Preloads partner reads for each story a StoryDelegate reports. onStory builds a request from the
 * story and its parameters and passes it to the held PartnerReads only when the ad request derived
 * from it is valid.
 */
package au.com.obvelix.pubapps.article.internal;

import androidx.annotation.NonNull;

import au.com.obvelix.pubapps.article.delegate.StoryDelegate;

import java.util.Map;

import unnamed.Story2;

public final class PartnerReadsObserver implements StoryDelegate.Observer {

    public PartnerReadsObserver(@NonNull PartnerReads partnerReads) {
        this.partnerReads = partnerReads;
    }

    public final PartnerReads partnerReads;

    @Override
    public void onStory(@NonNull Story2 story, @NonNull Map<String, ?> params) {
        var request = PartnerReadsFactory.buildPartnerReads(story, params);
        if (request.toAdRequest().isValid()) {
            partnerReads.preload(request);
        }
    }

}
