/*
 * Implements MediaCodecSelector by forwarding the MIME type and both decoder flags unchanged to
 * MediaCodecSelector.a and returning its list.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DefaultMediaCodecSelector implements MediaCodecSelector {

  @Override
  public final List getDecoderInfos(
      String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
      throws MediaCodecUtil.DecoderQueryException {
    // A DecoderQueryException raised here propagates to the caller.
    return MediaCodecSelector.a(
        mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
  }
}
