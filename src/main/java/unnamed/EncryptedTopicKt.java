/*
 * Returns the key identifier of an EncryptedTopic by calling its getter.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;

public abstract class EncryptedTopicKt {
    public static String getKeyIdentifier(EncryptedTopic topic) {
        return topic.getKeyIdentifier();
    }
}
