/*
 * Returns the encrypted topic's bytes, as given by getEncryptedTopic, from an Android ad services
 * EncryptedTopic.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;

public abstract class EncryptedTopicBytes {
    public static byte[] toBytes(EncryptedTopic encryptedTopic) {
        byte[] bytes;
        bytes = encryptedTopic.getEncryptedTopic();
        return bytes;
    }
}
