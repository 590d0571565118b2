/*
 * Fetches gifting data through GiftingApi. Each request goes to a URL that
 * Network.Companion.createUrl builds from the wrapped UrlSource's base URL, and this object also
 * passes that base URL through as its own.
 */
package unnamed;

import au.com.obvelix.pubapps.article.data.gifting.GiftingSource;
import au.com.obvelix.pubapps.article.data.gifting.remote.GiftingApi;
import au.com.obvelix.pubapps.core.network.Network;
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder;
import au.com.obvelix.pubapps.core.network.util.UrlSource;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GiftingSourceImpl implements GiftingSource, UrlSource {

	private final UrlSource urlSource;
	private final GiftingApi giftingApi;

	public GiftingSourceImpl(UrlSource urlSource,
			GiftingApi giftingApi) {
		Intrinsics.checkNotNullParameter(urlSource, "urlSource");
		this.urlSource = urlSource;
		this.giftingApi = giftingApi;
	}

	@Override
	public String resolveBaseUrl() {
		// The base URL is fetched again on every request rather than stored, so a change in the
		// wrapped source applies to the next call.
		return this.urlSource.resolveBaseUrl();
	}

	// Both calls go to the GraphQL endpoint of the base URL; the token call names the asset.
	@Override
	public Object getGiftQuota(Continuation<Object> continuation) {
		// Each call builds a fresh QueryBuilder, so variables set for one request never carry into
		// another.
		return this.giftingApi.getGiftQuota(Network.Companion.createUrl(resolveBaseUrl()), new QueryBuilder(), continuation);
	}

	@Override
	public Object getGiftToken(String assetId, Continuation<Object> continuation) {
		return this.giftingApi.getGiftToken(Network.Companion.createUrl(resolveBaseUrl()), new QueryBuilder().putVariable("assetId", assetId), continuation);
	}
}
