/*
 * An immutable value that pairs a decoder, an optional MIME type and a data source, with equality
 * and hashing over all three fields.
 */
package unnamed;

public final class DecodeKey extends FetchOutcome {
    public final coil.decode.e decoder;
    public final String mimeType;
    public final DataSourceType dataSource;

    public DecodeKey(coil.decode.e eVar, String str, DataSourceType dataSourceType) {
        super(null);
        this.decoder = eVar;
        this.mimeType = str;
        this.dataSource = dataSourceType;
    }

    public final DataSourceType getDataSource() {
        return this.dataSource;
    }

    public final coil.decode.e getDecoder() {
        return this.decoder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DecodeKey) {
            DecodeKey decodeKey = (DecodeKey) other;
            // decoder and mimeType are compared with null-safe equality, while dataSource is
            // compared by reference with ==.
            return Intrinsics.areEqual(this.decoder, decodeKey.decoder) && Intrinsics.areEqual(this.mimeType, decodeKey.mimeType) && this.dataSource == decodeKey.dataSource;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same three fields that equals uses. A null mimeType counts
        // as 0, but decoder and dataSource are dereferenced, so hashing with either of them null
        // throws NullPointerException.
        int hashCode = this.decoder.hashCode() * 31;
        String str = this.mimeType;
        return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.dataSource.hashCode();
    }
}
