/*
 * Returns the taxonomy version of an Android ad-services Topic.
 */
package unnamed;

import android.adservices.topics.Topic;

public abstract class TopicTaxonomy {
    public static long taxonomyVersion(Topic topic) {
        return topic.getTaxonomyVersion();
    }
}
