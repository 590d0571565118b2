/*
 * Turns subtitle samples made of MP4 WebVTT boxes into Cues. parse walks the top-level boxes in a
 * reusable ByteWindow and hands each cue box to parseCue, which reads its child boxes for settings
 * and text. All cues then go to the consumer together in a single ChunkTimeline. The window is a
 * field that is reset on each call, so calls must not overlap.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;
import java.util.Collections;

public final class Mp4WebvttParser implements SubtitleParser {
    private final ByteWindow data = new ByteWindow();

    /**
     * remainingCueBoxBytes is the cue box size minus its 8-byte header; e.g. a 40-byte cue box
     * leaves 32, and a 20-byte payl child reads 12 payload bytes and leaves 12.
     */
    private static Cue parseCue(ByteWindow window, int remainingCueBoxBytes) {
        CharSequence text = null;
        Cue.Builder textBuilder = null;
        while (remainingCueBoxBytes > 0) {
            ParseChecks.checkArgument(remainingCueBoxBytes >= 8, "Incomplete vtt cue box header found.");
            int boxSize = window.readInt();
            int boxType = window.readInt();
            int payloadLength = boxSize - 8;
            // The payload is read in place at the current position before skipBytes moves past it,
            // so these two calls must stay in this order.
            String boxPayload = MediaUtil.bytesToString(window.getData(), window.getPosition(), payloadLength);
            window.skipBytes(payloadLength);
            remainingCueBoxBytes -= boxSize;
            // "sttg" settings box, "payl" payload box
            if (boxType == 1937011815) {
                // A later sttg or payl child overwrites an earlier one, and children of other
                // types are skipped.
                textBuilder = WebvttCues.parseSettings(boxPayload);
            } else if (boxType == 1885436268) {
                text = WebvttCues.parseText(null, boxPayload.trim(), Collections.EMPTY_LIST);
            }
        }
        // A cue without a payl box gets empty text rather than null.
        if (text == null) {
            text = "";
        }
        return textBuilder != null ? textBuilder.setText(text).build() : WebvttCues.cueForText(text);
    }

    @Override
    public void parse(byte[] data, int offset, int size, SubtitleParser.OutputOptions outputOptions, Consumer cuesWithTimingConsumer) {
        // The limit is set to offset plus size, so reading stops at the end of this sample even
        // when the array is longer.
        this.data.reset(data, offset + size);
        this.data.setPosition(offset);
        ArrayList cues = new ArrayList();
        while (true) {
            if (this.data.bytesLeft() <= 0) {
                cuesWithTimingConsumer.accept(new ChunkTimeline(cues, -9223372036854775807L, -9223372036854775807L));
                return;
            }
            ParseChecks.checkArgument(this.data.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            int boxSize = this.data.readInt();
            // "vttc" cue box
            if (this.data.readInt() == 1987343459) {
                cues.add(parseCue(this.data, boxSize - 8));
            } else {
                // Other boxes are skipped by their declared size minus the 8 header bytes already
                // read.
                this.data.skipBytes(boxSize - 8);
            }
        }
    }

    @Override
    public int getCueReplacementBehavior() {
        return 2;
    }
}
