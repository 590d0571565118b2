/*
 * Serves as a Glide cache key for a URL, given either as a URL object or as a non-empty string,
 * together with request headers. Equality and hashing use the URL's text plus the headers. The
 * disk cache digest gets only the UTF-8 bytes of that text, so keys that differ only in headers
 * feed it the same bytes. The bytes, the encoded string, the URL and the hash are each computed on
 * first use and cached in fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class UrlCacheKey implements Key {
    public String safeKey;
    public URL cachedUrl;
    public volatile byte[] cachedBytes;
    public int hashCodeCache;
    public final Headers headers;
    public final URL url;
    public final String stringUrl;

    public UrlCacheKey(URL url) {
        this(url, Headers.b);
    }

    public UrlCacheKey(String stringUrl) {
        this(stringUrl, Headers.b);
    }

    public UrlCacheKey(final URL url, final Headers headers) {
        this.url = (URL) ObjectsUtil.checkNotNull(url);
        this.stringUrl = null;
        this.headers = (Headers) ObjectsUtil.checkNotNull(headers);
    }

    public UrlCacheKey(final String stringUrl, final Headers headers) {
        this.url = null;
        this.stringUrl = ObjectsUtil.checkNotEmpty(stringUrl);
        this.headers = (Headers) ObjectsUtil.checkNotNull(headers);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.getUtf8Bytes());
    }

    /**
     * Returns the string exactly as given, otherwise the URL's toString(), so a key built from a
     * URL equals one built from that URL's text when the headers match.
     */
    public String getCacheKeyString() {
        String string = this.stringUrl;
        if (string != null) {
            return string;
        }
        return ((URL) ObjectsUtil.checkNotNull(this.url)).toString();
    }

    /**
     * Computed on first use and kept; callers racing here may each compute it, but they produce
     * equal bytes.
     */
    public final byte[] getUtf8Bytes() {
        if (this.cachedBytes == null) {
            this.cachedBytes = this.getCacheKeyString().getBytes(CHARSET);
        }

        return this.cachedBytes;
    }

    public Map<String, String> getHeaders() {
        return this.headers.getHeaders();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof UrlCacheKey) {
            final UrlCacheKey urlCacheKey = (UrlCacheKey) object;
            if (this.getCacheKeyString().equals(urlCacheKey.getCacheKeyString()) && this.headers.equals(urlCacheKey.headers)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Encodes once and caches the result. Because % and common URL punctuation are in the allowed
     * set, existing escapes and separators survive while spaces and non-ASCII letters become %XX;
     * for example, a b/c becomes a%20b/c.
     */
    public final String getSafeUrl() {
        if (TextUtils.isEmpty((CharSequence) this.safeKey)) {
            String unsafeUrl = this.stringUrl;
            if (TextUtils.isEmpty((CharSequence) unsafeUrl)) {
                unsafeUrl = ((URL) ObjectsUtil.checkNotNull(this.url)).toString();
            }

            this.safeKey = Uri.encode(unsafeUrl, "@#&=*+-_.,:!?()/~'%;$[]");
        }

        return this.safeKey;
    }

    /**
     * If the URL constructor throws, cachedUrl stays null and the next call tries again.
     */
    public final URL getUrl() throws MalformedURLException {
        if (this.cachedUrl == null) {
            this.cachedUrl = new URL(this.getSafeUrl());
        }

        return this.cachedUrl;
    }

    public URL toUrl() throws MalformedURLException {
        return this.getUrl();
    }

    /**
     * Caches textHash * 31 + headers hash, built from the same two values that equals compares.
     */
    @Override
    public int hashCode() {
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = this.getCacheKeyString().hashCode();
            this.hashCodeCache = this.hashCodeCache * 31 + this.headers.hashCode();
        }

        return this.hashCodeCache;
    }

    @Override
    public String toString() {
        return this.getCacheKeyString();
    }
}
