/*
 * An ID3 attached-picture frame, created under the id "APIC", that holds a picture's MIME type,
 * description, picture type and raw bytes. populateMediaMetadata hands the bytes and type to a
 * MediaMetadata builder. equals and hashCode cover the same four fields, so equal frames always
 * hash alike.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

import java.util.Arrays;
import java.util.Objects;
import androidx.media3.extractor.metadata.id3.Id3Frame;

/** A parsed ID3 ApicFrame. */
public final class ApicFrame extends Id3Frame {

  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  public ApicFrame(
      String mimeType, String description, int pictureType, byte[] pictureData) {
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    // Only the picture bytes and picture type reach the builder; the MIME type and description are
    // not passed.
    builder.maybeSetArtworkData(pictureData, pictureType);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing exact classes means an object of any other class is never equal, even if it holds
    // the same fields.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ApicFrame other = (ApicFrame) obj;
    // Arrays.equals compares picture bytes by content, so two frames with separately read but
    // identical images are equal.
    return pictureType == other.pictureType
        && Objects.equals(mimeType, other.mimeType)
        && Objects.equals(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Each step multiplies by 31 and adds one field's hash, with null strings counting as 0.
    // Arrays.hashCode matches the content-based array comparison in equals.
    result = 31 * result + pictureType;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public String toString() {
    // The picture bytes and type are left out, so large images do not end up in log output.
    return id + ": mimeType=" + mimeType + ", description=" + description;
  }
}
