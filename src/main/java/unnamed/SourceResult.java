/*
 * Value object for a result read from a BufferedSource, together with a MIME type that may be null
 * and the DataSource it came from. Equality and hashing follow all three fields, so results with
 * equal source and MIME type and the same DataSource instance are equal.
 */
package unnamed;

import java.util.Objects;

import okio.BufferedSource;

public final class SourceResult extends ResultBase {
   private final BufferedSource source;
   private final String mimeType;
   private final DataSource dataSource;

   public SourceResult(BufferedSource source, String mimeType, DataSource dataSource) {
      super(null);
      this.source = source;
      this.mimeType = mimeType;
      this.dataSource = dataSource;
   }

   public final DataSource getDataSource() {
      return this.dataSource;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final BufferedSource getSource() {
      return this.source;
   }

   @Override
   public String toString() {
      return "SourceResult(source=" + this.source + ", mimeType=" + this.mimeType + ", dataSource=" + this.dataSource + ')';
   }

   @Override
   public int hashCode() {
      // Combines the fields as (h(source) * 31 + h(mimeType)) * 31 + h(dataSource), with a null
      // mimeType counting as 0; e.g. hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      int result = this.source.hashCode();
      result = result * 31 + (this.mimeType == null ? 0 : this.mimeType.hashCode());
      result = result * 31 + this.dataSource.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SourceResult)) {
         return false;
      } else {
         SourceResult that = (SourceResult)other;
         // source and mimeType are compared with Objects.equals, which treats two nulls as equal;
         // dataSource must be the very same instance.
         if (!Objects.equals(this.source, that.source)) {
            return false;
         } else if (!Objects.equals(this.mimeType, that.mimeType)) {
            return false;
         } else {
            return this.dataSource == that.dataSource;
         }
      }
   }
}
