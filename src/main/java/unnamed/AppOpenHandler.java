/*
 * Handles an app-open call in three steps. It may first purge cached HTML assets for stored
 * campaigns whose template type is HTML. It then passes the context to the controller's J1. Last,
 * it calls c.Q3 with that controller, the context and the APP_OPEN trigger type. The purge is
 * throttled by a clear time kept in the repository, which is read before the purge and written
 * after it. Any failure along the way is logged and swallowed rather than thrown to the caller.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;

public final class AppOpenHandler {
    private final Context context;
    private final SdkInstance2 sdkInstance;
    private final String tag;
    private final InAppRepository storage;

    public AppOpenHandler(Context context, SdkInstance2 sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.tag = "InApp_9.5.0_AppOpenHandler";
        // Resolved once per handler for this context and SDK instance; it supplies both the stored
        // campaigns and the stored clear time.
        this.storage = InAppInstanceProvider.INSTANCE.getRepository(context, sdkInstance);
    }

    private final void clearHtmlAssetsCache() throws JSONException {
        Logger3.log(this.sdkInstance.logger, 0, null, null, () -> this.tag + " clearHtmlAssetsCache() : clearing html assets", 7, null);
        Iterable<InAppCampaign> campaigns = (Iterable<InAppCampaign>) new CampaignMapper().toCampaigns(this.storage.getCampaigns());
        ArrayList htmlCampaigns = new ArrayList();
        for (Object obj : campaigns) {
            if (((InAppCampaign) obj).getMeta().getTemplateType() == TemplateType.HTML) {
                htmlCampaigns.add(obj);
            }
        }
        Collection campaignIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(htmlCampaigns, 10));
        Iterator it = htmlCampaigns.iterator();
        while (it.hasNext()) {
            campaignIds.add(((InAppCampaign) it.next()).getMeta().getCampaignId());
        }
        // Turning the ids into a set drops duplicates, so the asset manager gets each campaign id
        // once per pass.
        Set campaignIdSet = CollectionsKt.toSet(campaignIds);
        new InAppAssetManager(this.context, this.sdkInstance).deleteHtmlAssets(campaignIdSet);
    }

    // The HTML assets cache is cleared at most once every 900 seconds.
    private final boolean isCacheExpired(long seconds) {
        // Example: with a last clear at 1000, this is false at 1900, because 1900 is not strictly
        // greater than 1900, and true from 1901 on.
        return this.storage.getLastHtmlAssetsClearTime() + ((long) 900) < seconds;
    }

    public final void onAppOpen() {
        try {
            Logger3.log(this.sdkInstance.logger, 0, null, null, () -> this.tag + " onAppOpen() : Processing app open", 7, null);
            long currentSeconds = TimeUtils.currentSeconds();
            if (isCacheExpired(currentSeconds)) {
                clearHtmlAssetsCache();
                // The time is stored only after the purge returns. If the purge throws, the catch
                // also skips this step and both controller calls, so the next app open tries
                // again.
                this.storage.setLastHtmlAssetsClearTime(currentSeconds);
            }
            InAppInstanceProvider.INSTANCE.getController(this.sdkInstance).J1(this.context);
            com.moengage.inapp.internal.c.Q3(InAppInstanceProvider.INSTANCE.getController(this.sdkInstance), this.context, TriggerType.APP_OPEN, null, 4, null);
        } catch (Throwable t) {
            Logger3.log(this.sdkInstance.logger, 1, t, null, () -> this.tag + " onAppOpen() : ", 4, null);
        }
    }
}
