package unnamed;

public abstract class p7i {

    /** Writes bytes of the given long value into the destination array. */
public static final void a(long value, byte[] dst, int offset, int start, int end) {
  q7i.j(value, dst, offset, start, end);
}

/** Reads a long from the byte array starting at the given offset. */
public static final long b(byte[] bytes, int offset) {
  return q7i.k(bytes, offset);
}

/** Returns a UUID built from 16 random bytes. */
public static final o7i c() {
  // Sixteen bytes fill all 128 bits of a UUID.
  byte[] bytes = new byte[16];
  xxe.a.a().nextBytes(bytes);
  return q7i.n(bytes);
}

/** Returns the serialized form of the given UUID. */
public static final Object d(o7i uuid) {
  return new r7i(uuid.d(), uuid.c());
}

/** Parses a hexadecimal string into a UUID. */
public static final o7i e(final String hexString) {
  return q7i.o(hexString);
}

/** Parses a dash-separated hexadecimal string into a UUID. */
public static final o7i f(final String hexDashString) {
  return q7i.p(hexDashString);
}
}
