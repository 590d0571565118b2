package unnamed;

import au.com.obvelix.pubapps.article.data.gifting.GiftingSource;
import au.com.obvelix.pubapps.article.data.gifting.remote.GiftingApi;
import au.com.obvelix.pubapps.core.network.util.UrlSource;

public final class GiftingSourceImpl implements GiftingSource, UrlSource {

	private final UrlSource urlSource;
	private final GiftingApi giftingApi;

	public GiftingSourceImpl(UrlSource urlSource,
			GiftingApi giftingApi) {
		// urlSource is checked first because getUrl delegates to it on every call; giftingApi gets
		// no check.
		Intrinsics.checkNotNullParameter(urlSource, "urlSource");
		this.urlSource = urlSource;
		this.giftingApi = giftingApi;
	}

	@Override
	public String getUrl() {
		return this.urlSource.getUrl();
	}
}
