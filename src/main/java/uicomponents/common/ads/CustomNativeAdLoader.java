/*
 * Loads a batch of custom-format native ads through Google Mobile Ads and reports them through a
 * callback. loadAds drops calls while a load is in flight, clears old state and stores the
 * callback, then calls requestAds. requestAds builds the AdLoader and an Ad Manager request from
 * the params. Loaded ads collect in customFormatAds. Each success or failure increments
 * loadedCount, and onAdProcessed clears loading and fires the callback once the count reaches the
 * requested number.
 */
package uicomponents.common.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;

public final class CustomNativeAdLoader implements NativeAdsDelegate {

    public final Context context;
    public final List<NativeCustomFormatAd> customFormatAds = new ArrayList<>();
    /**
     * Counts slots answered so far, both loads and failures, and is compared with
     * params.getAdsCount() to decide when the batch is complete.
     */
    public int loadedCount;
    public boolean loading;
    public Function1 onAdsLoaded;

    public CustomNativeAdLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void loadAds(NativeAdsDelegate.Params params, Function1 callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "onAdsLoaded");

        // A request made while another is outstanding is ignored, and its callback is neither
        // stored nor called.
        if (loading) return;

        reset();
        onAdsLoaded = callback;
        requestAds(params);
    }

    public final void requestAds(NativeAdsDelegate.Params params) {
        loading = true;
        loadedCount = 0;
        // Destroys the ads from the previous batch. Because reset in loadAds has already emptied
        // the list, this only has an effect when requestAds is called directly.
        destroyAds();

        AdLoader adLoader = new AdLoader.Builder(context, params.getAdUnitId())
                .forCustomFormatAd("12335850", nativeAd -> onCustomFormatAdLoaded(this, nativeAd), null)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Intrinsics.checkNotNullParameter(adError, "adError");
                        Logger logger = Logger.INSTANCE;
                        logger.log("Custom Native Ad : failed code=" + adError.getCode() + " msg=" + adError.getMessage());

                        // Failures count toward the total, so the batch still completes when some
                        // slots get no ad. For example, with 3 ads requested, 2 loads and 1
                        // failure bring loadedCount to 3 and the callback fires.
                        loadedCount++;

                        // Code 3 is only logged. Codes 0 and 2 also send an empty list right away,
                        // unless the count check below is about to answer.
                        if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                            logger.log("Custom Native Ad : No ads available (no fill) ");
                        } else if (adError.getCode() == 0 || adError.getCode() == 2) {
                            logger.log("Custom Native Ad : Ad failed: code=" + adError.getCode() + ", message=" + adError.getMessage());
                            if (loadedCount < params.getAdsCount()) notifyEmpty();
                        } else {
                            logger.log("Custom Native Ad : Ad failed: code=" + adError.getCode() + ", message=" + adError.getMessage());
                        }
                        onAdProcessed(params.getAdsCount());
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        loadedCount++;
                        Logger.INSTANCE.log("Custom Native Ad : completed ads loaded: " + loadedCount + "/" + params.getAdsCount());
                        onAdProcessed(params.getAdsCount());
                    }
                }).build();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        Map<?, ?> targeting = params.getTargeting();
        if (targeting != null) {
            for (Map.Entry<?, ?> entry : targeting.entrySet()) {
                String key = String.valueOf(entry.getKey());
                Object value = entry.getValue();
                // Each value is turned into a string with toString, and each key with
                // String.valueOf.
                builder.addCustomTargeting(key, value.toString());
                Logger.INSTANCE.log("Custom Native Ad : customTargeting: " + key + " : " + value);
            }
        }
        builder.setContentUrl(params.getContentUrl());
        builder.setPublisherProvidedId(params.getProvidedId());
        AdManagerAdRequest request = builder.build();

        // Requests getAdsCount ads in one call. Every result returns through the custom-format
        // handler and onAdLoaded, or through onAdFailedToLoad.
        adLoader.loadAds(request, params.getAdsCount());
    }

    public static void onCustomFormatAdLoaded(CustomNativeAdLoader loader, NativeCustomFormatAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "customFormatAd");
        loader.customFormatAds.add(nativeAd);
        Logger.INSTANCE.log("Custom Native Ad : CUSTOM_FORMAT_AD_ID " + nativeAd.getCustomFormatId());
        // Records the impression as soon as the ad arrives, before the list reaches the caller.
        nativeAd.recordImpression();
    }

    public final void onAdProcessed(int totalAds) {
        // Only an exact match completes the batch. Because the counter only increases, this fires
        // once per batch.
        if (loadedCount == totalAds) {
            Logger.INSTANCE.log("Custom Native Ad : All native ads processed. Loaded: " + customFormatAds.size());
            loading = false;
            Function1 callback = onAdsLoaded;
            // The callback receives the live customFormatAds list itself, so a later reset or
            // destroyAds also empties the list the caller holds.
            if (callback != null) callback.invoke(customFormatAds);
        }
    }

    public final void reset() {
        // Empties the list without destroying its ads; only destroyAds destroys them.
        loading = false;
        loadedCount = 0;
        customFormatAds.clear();
    }

    public final void destroyAds() {
        for (NativeCustomFormatAd ad : customFormatAds) {
            ad.destroy();
        }
        customFormatAds.clear();
    }

    public final void notifyEmpty() {
        Function1 callback = onAdsLoaded;
        if (callback != null) callback.invoke(CollectionsKt.emptyList());
    }
}
