/*
 * Glide cache key that combines a version signature with the night-mode bits of the current UI
 * mode, so one resource cached under each mode gets distinct keys. equals, hashCode and the
 * disk-cache digest all use the same two fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements Key {
    public final Key signature;
    public final int uiMode;

    public static Key forContext(Context context) {
        // The signature comes from VersionSignatures.obtain for the same context whose
        // configuration supplies the UI mode.
        Key signature = VersionSignatures.obtain(context);
        Resources resources = context.getResources();
        // night-mode bits of the configuration's UI mode
        int uiMode = resources.getConfiguration().uiMode & 0x30;
        return new UiModeKey(uiMode, signature);
    }

    public UiModeKey(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The signature bytes go first, then the mode, so two keys with the same signature but a
        // different mode give different digests.
        signature.updateDiskCacheKey(messageDigest);
        // The mode is written as four bytes in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeKey)) {
            return false;
        }
        UiModeKey key = (UiModeKey) o;
        // Both fields must match, mirroring the inputs to updateDiskCacheKey and hashCode.
        return uiMode == key.uiMode && signature.equals(key.signature);
    }

    @Override
    public int hashCode() {
        return TransformSizeUtils.combineHash(this.signature, uiMode);
    }
}
