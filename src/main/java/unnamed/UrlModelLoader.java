/*
 * Glide model loader for URL models: every URL is accepted, wrapped in a UrlCacheKey and handed to
 * a delegate loader that the factory obtains for UrlCacheKey to InputStream.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader {
    public final ModelLoader delegate;

    public UrlModelLoader(ModelLoader modelLoader) {
        this.delegate = modelLoader;
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean a(Object url) {
        // Because of the casts in a and b, any model other than a URL fails with
        // ClassCastException.
        return handlesUrl((URL) url);
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public ModelLoader.a_2 b(Object url, int i, int i2, LoadOptions loadOptions) {
        return buildLoadData((URL) url, i, i2, loadOptions);
    }

    public static class UrlModelLoaderFactory implements ModelLoaderFactory {
        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public ModelLoader d(com.bumptech.glide.load.model.e factory) {
            return new UrlModelLoader(factory.d(UrlCacheKey.class, InputStream.class));
        }
    }

    public ModelLoader.a_2 buildLoadData(URL url, int i, int i2, LoadOptions loadOptions) {
        return this.delegate.b(new UrlCacheKey(url), i, i2, loadOptions);
    }

    /**
     * Always true, so any URL reaching this loader is passed on to the delegate.
     */
    public boolean handlesUrl(URL url) {
        return true;
    }
}
