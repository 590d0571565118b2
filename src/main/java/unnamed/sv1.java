/*
 * Bundles a name resolver, class proto, metadata version and source element into four final
 * fields, and gives them value-based equality and hashing plus a readable string form.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;

public final class sv1 {
   private final NameResolver nameResolver;
   private final jcb classProto;
   private final w31 metadataVersion;
   private final SourceElement sourceElement;

   public sv1(NameResolver nameResolver, jcb classProto, w31 metadataVersion, SourceElement sourceElement) {
      v17.h(nameResolver, "nameResolver");
      v17.h(classProto, "classProto");
      v17.h(metadataVersion, "metadataVersion");
      v17.h(sourceElement, "sourceElement");
      this.nameResolver = nameResolver;
      this.classProto = classProto;
      this.metadataVersion = metadataVersion;
      this.sourceElement = sourceElement;
   }

   /**
    * Accessors a through d return the four fields in constructor order.
    */
   public final NameResolver a() {
      return this.nameResolver;
   }

   public final jcb b() {
      return this.classProto;
   }

   public final w31 c() {
      return this.metadataVersion;
   }

   public final SourceElement d() {
      return this.sourceElement;
   }

   @Override
   public boolean equals(Object other) {
      // Fields are compared in declaration order through v17.c, and the first mismatch returns
      // false without checking the rest.
      if (this == other) {
         return true;
      } else if (!(other instanceof sv1)) {
         return false;
      } else {
         sv1 that = (sv1)other;
         if (!v17.c(this.nameResolver, that.nameResolver)) {
            return false;
         } else if (!v17.c(this.classProto, that.classProto)) {
            return false;
         } else if (!v17.c(this.metadataVersion, that.metadataVersion)) {
            return false;
         } else {
            return v17.c(this.sourceElement, that.sourceElement);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the four field hashes in declaration order with multiplier 31, so the result is
      // ((h1*31+h2)*31+h3)*31+h4; hashes 1, 2, 3, 4 give 1026*31+4 = 31810.
      int result = this.nameResolver.hashCode();
      result = (result * 31 + this.classProto.hashCode()) * 31 + this.metadataVersion.hashCode();
      return result * 31 + this.sourceElement.hashCode();
   }

   @Override
   public String toString() {
      // The text lists every field by name inside a ClassData(...) wrapper, using each field's own
      // string form.
      return "ClassData(nameResolver=" + this.nameResolver + ", classProto=" + this.classProto + ", metadataVersion=" + this.metadataVersion + ", sourceElement=" + this.sourceElement + ')';
   }
}
