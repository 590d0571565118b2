/*
 * Represents a byte range at a reference URI, which may be relative and is resolved against a base
 * URI only when needed. merge joins two ranges that resolve to the same URI and meet end to start;
 * a length of -1 stands for an unbounded range. Equality and hashing use the unresolved reference,
 * the start and the length, and the hash is computed lazily.
 */
package unnamed;

import android.net.Uri;

/**
 * Defines a range of data located at a reference uri.
 */
public final class RangedUri {
    public final long length;
    private final String referenceUri;
    public final long start;
    private int cachedHashCode;

    public RangedUri(String uri, long start, long length) {
        // A null URI is stored as an empty reference, so equals and hashCode never dereference
        // null.
        if (uri == null) {
            uri = "";
        }

        this.referenceUri = uri;
        this.start = start;
        this.length = length;
    }

    /**
     * Returns null when the other range is null, resolves to a different URI, or does not meet
     * this one. Example: this 0/100 and other 100/50 give start 0 and length 150; if the other's
     * length is -1, the result runs unbounded from 0.
     */
    public RangedUri merge(RangedUri rangedUri, String baseUri) {
        String resolvedUri = this.resolveUriString(baseUri);
        if (rangedUri != null
                && resolvedUri.equals(rangedUri.resolveUriString(baseUri))) {
            long offset;
            // Only a bounded range has an end that can meet the other range's start.
            if (this.length != -1L && this.start + this.length == rangedUri.start) {
                offset = this.start;
                long mergedLength = -1L;
                if (rangedUri.length != -1L) {
                    mergedLength = this.length + rangedUri.length;
                }

                return new RangedUri(resolvedUri, offset, mergedLength);
            } else if (rangedUri.length != -1L
                    && rangedUri.start + rangedUri.length == this.start) {
                // Here the other range comes first, so the merged range begins at its start.
                offset = rangedUri.start;
                long mergedLength = -1L;
                if (this.length != -1L) {
                    mergedLength = rangedUri.length + this.length;
                }

                return new RangedUri(resolvedUri, offset, mergedLength);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            RangedUri rangedUri = (RangedUri) other;
            return this.start == rangedUri.start
                    && this.length == rangedUri.length
                    && this.referenceUri.equals(rangedUri.referenceUri);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really is 0 is recomputed on each call, with
        // the same result each time.
        if (this.cachedHashCode == 0) {
            int result = 17;
            // The long fields are cast to int, so values that differ only in their high bits hash
            // alike; equals still tells them apart.
            result = 31 * result + (int) this.start;
            result = 31 * result + (int) this.length;
            result = 31 * result + this.referenceUri.hashCode();
            this.cachedHashCode = result;
        }

        return this.cachedHashCode;
    }

    public Uri resolveUri(String baseUri) {
        return UriResolver.resolveToUri(baseUri, this.referenceUri);
    }

    public String resolveUriString(String baseUri) {
        return UriResolver.resolve(baseUri, this.referenceUri);
    }

    @Override
    public String toString() {
        return "RangedUri(referenceUri=" + this.referenceUri + ", start=" + this.start + ", length=" + this.length + ")";
    }
}
