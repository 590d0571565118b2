/*
 * Implements a media3 Metadata entry with a group id, a name and a read-only list of variants. A
 * nested value type holds one track's size, codecs, language, label and URI. Both types define
 * value equality with matching hash codes, so they can be compared or used as keys.
 */
package unnamed;

import android.text.TextUtils;

import androidx.media3.common.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadata implements Metadata.Entry {

  public static final class TrackAttributes {

    public final int width;
    public final int height;
    public final String codecs;
    public final String language;
    public final String label;
    public final String uri;

    public TrackAttributes(
        int width, int height, String codecs, String language, String label, String uri) {
      this.width = width;
      this.height = height;
      this.codecs = codecs;
      this.language = language;
      this.label = label;
      this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      // Compares the exact class rather than using instanceof, so an object of any other class is
      // never equal to a TrackAttributes.
      if (o == null || TrackAttributes.class != o.getClass()) {
        return false;
      }

      TrackAttributes other = (TrackAttributes) o;
      // TextUtils.equals treats two nulls as equal, so absent strings match each other.
      return width == other.width
          && height == other.height
          && TextUtils.equals(codecs, other.codecs)
          && TextUtils.equals(language, other.language)
          && TextUtils.equals(label, other.label)
          && TextUtils.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
      // Uses the usual 31-multiplier hash over the same six fields that equals compares, with null
      // strings adding 0, so equal objects always get equal hashes.
      int result = width;
      result = 31 * result + height;
      result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
      result = 31 * result + (language != null ? language.hashCode() : 0);
      result = 31 * result + (label != null ? label.hashCode() : 0);
      result = 31 * result + (uri != null ? uri.hashCode() : 0);
      return result;
    }
  }

  public final String groupId;
  public final String name;
  public final List variants;

  public HlsTrackMetadata(String groupId, String name, List variants) {
    this.groupId = groupId;
    this.name = name;
    // Copies the caller's list before wrapping it, so later changes to the argument do not show
    // through and variants cannot be modified; a null list throws NullPointerException.
    this.variants = Collections.unmodifiableList(new ArrayList<>(variants));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || HlsTrackMetadata.class != o.getClass()) {
      return false;
    }

    HlsTrackMetadata other = (HlsTrackMetadata) o;
    return TextUtils.equals(groupId, other.groupId)
        && TextUtils.equals(name, other.name)
        && variants.equals(other.variants);
  }

  @Override
  public int hashCode() {
    int result = groupId != null ? groupId.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + variants.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The bracketed part, including the name, is appended only when groupId is non-null; groupId
    // "audio" and name "en" give "HlsTrackMetadataEntry [audio, en]", while a null groupId gives
    // just the prefix.
    sb.append("HlsTrackMetadataEntry")
        .append(groupId != null ? " [" + groupId + ", " + name + "]" : "");

    return sb.toString();
  }
}
