/*
 * Converts UUIDs to and from 16-byte arrays for requery: the most significant 64 bits fill the
 * first eight bytes and the least significant bits fill the last eight, both big-endian as
 * ByteBuffer writes by default. Null maps to null in either direction.
 */
package unnamed;

import io.requery.Converter;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UuidConverter implements Converter<UUID, byte[]> {
   @Override
   public Class<UUID> getMappedType() {
      return UUID.class;
   }

   @Override
   public Class<byte[]> getPersistedType() {
      return byte[].class;
   }

   @Override
   public Integer getPersistedSize() {
      return 16;
   }

   public UUID fromBytes(Class<? extends UUID> mappedClass, byte[] bytes) {
      if (bytes == null) {
         return null;
      } else {
         ByteBuffer bb = ByteBuffer.wrap(bytes);
         // Java evaluates arguments left to right, so the first getLong supplies the most
         // significant half; arrays shorter than 16 bytes throw BufferUnderflowException.
         return new UUID(bb.getLong(), bb.getLong());
      }
   }

   public byte[] toBytes(UUID value) {
      if (value == null) {
         return null;
      } else {
         byte[] bytes = new byte[16];
         ByteBuffer bb = ByteBuffer.wrap(bytes);
         bb.putLong(value.getMostSignificantBits());
         bb.putLong(value.getLeastSignificantBits());
         return bytes;
      }
   }

   @Override
   public byte[] convertToPersisted(UUID value) {
      return toBytes(value);
   }

   @Override
   public UUID convertToMapped(Class<? extends UUID> type, byte[] value) {
      return fromBytes(type, value);
   }
}
