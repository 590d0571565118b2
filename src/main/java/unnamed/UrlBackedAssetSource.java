/*
 * Serves as an asset source that also exposes a base URL, answering resolveBaseUrl by forwarding
 * to the wrapped UrlSource and holding the asset API it was given.
 */
package unnamed;

import au.com.obvelix.pubapps.article.data.asset.AssetSource;
import au.com.obvelix.pubapps.article.data.asset.remote.AssetApi;
import au.com.obvelix.pubapps.core.network.util.UrlSource;

import kotlin.jvm.internal.Intrinsics;

public final class UrlBackedAssetSource implements AssetSource, UrlSource {

    private final UrlSource urlSource;
    private final AssetApi api;

    public UrlBackedAssetSource(UrlSource urlSource, AssetApi assetApi) {
        // Only urlSource is checked for null here, and the asset API is stored as given.
        Intrinsics.checkNotNullParameter(urlSource, "urlSource");
        this.urlSource = urlSource;
        this.api = assetApi;
    }

    @Override  // au.com.obvelix.pubapps.core.network.util.UrlSource
    public String resolveBaseUrl() {
        return this.urlSource.resolveBaseUrl();
    }
}
