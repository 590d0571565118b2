/*
 * Makes sure a report batch has meta with a batch id and a request time. updateBatchIfRequired2
 * returns a complete batch unchanged. Otherwise it fills the missing fields, builds a copy whose
 * payload carries that meta, passes the copy to updateBatch on the object createRenderer returns,
 * and returns the copy. Any throwable along the way is logged, and the original batch is returned.
 * Log texts come from the static helpers, each prefixed with the tag.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BatchUpdater {
    public final SdkComponents sdkInstance;

    public final String tag;

    public BatchUpdater(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "sdkInstance");
        this.sdkInstance = sdkComponents;
        this.tag = "Core_BatchUpdater";
    }

    /**
     * These helpers build the log texts and are passed to the logger as lambdas, not as ready-made
     * strings.
     */
    public static final String logPrefixMessage$lambda_0_0(BatchUpdater batchUpdater) {
        return batchUpdater.tag + " updateBatchIfRequired() : ";
    }

    public static final String alreadyUpdatedMessage$lambda_1_0(BatchUpdater batchUpdater) {
        return batchUpdater.tag + " updateBatchIfRequired() : Batch already updated.";
    }

    public static final String updatingMessage$lambda_2_0(BatchUpdater batchUpdater) {
        return batchUpdater.tag + " updateBatchIfRequired() : Updating batch.";
    }

    public final BatchData updateBatchIfRequired2(Context context, BatchData batchData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(batchData, "batchData");
        try {
            boolean isPayloadIncomplete = isPayloadIncomplete(batchData.getPayload());
            SdkComponents sdkComponents = this.sdkInstance;
            if (!isPayloadIncomplete) {
                Logger7.log$default(sdkComponents.getLogger(), 0, null, null, () -> alreadyUpdatedMessage$lambda_1_0(BatchUpdater.this), 7, null);
                return batchData;
            }
            Logger7.log$default(sdkComponents.getLogger(), 0, null, null, () -> updatingMessage$lambda_2_0(BatchUpdater.this), 7, null);
            // Builds a new batch whose payload holds the filled-in meta; the meta comes from
            // fillMissingFields.
            BatchData updatedBatchData = BatchData.copy$default(batchData, 0L, ReportPayload.copy$default(batchData.getPayload(), 0, null, fillMissingFields(batchData.getPayload().getMeta()), null, null, 27, null), 0, null, 13, null);
            // updateBatch runs before the return. If it throws, the catch block returns the
            // original batch, not the copy.
            ItemExtensionsKt.createRenderer(sdkComponents, context).updateBatch(updatedBatchData);
            return updatedBatchData;
        } catch (Throwable throwable) {
            // Any Throwable, Errors included, is logged with its cause and swallowed, so callers
            // always get a batch back.
            Logger7.log$default(this.sdkInstance.getLogger(), 1, throwable, null, () -> logPrefixMessage$lambda_0_0(BatchUpdater.this), 4, null);
            return batchData;
        }
    }

    public final boolean isPayloadIncomplete(ReportPayload reportPayload) {
        Intrinsics.checkNotNullParameter(reportPayload, "reportPayload");
        ReportSyncMeta meta = reportPayload.getMeta();
        // The payload counts as incomplete when meta is absent, or when the bid or request time is
        // null or blank. For example, a bid of "  " counts as missing.
        return (meta == null || (meta.getBid() == null || StringsKt.isBlank(meta.getBid())) || meta.getRequestTime() == null || StringsKt.isBlank(meta.getRequestTime())) != false;
    }

    public final ReportSyncMeta fillMissingFields(ReportSyncMeta reportSyncMeta) {
        List integrations = null;
        if (reportSyncMeta != null) {
            // Existing meta is changed in place and returned. Only null fields are replaced, so a
            // blank but non-null bid or time stays as it is.
            reportSyncMeta.setBid(reportSyncMeta.getBid() == null ? AppState.generateId() : reportSyncMeta.getBid());
            reportSyncMeta.setRequestTime(reportSyncMeta.getRequestTime() == null ? Clock2.currentTimeString() : reportSyncMeta.getRequestTime());
            return reportSyncMeta;
        }
        // With no meta at all, new meta is built from a fresh id, the current time string and the
        // cached integrations.
        String batchId = AppState.generateId();
        String requestTime = Clock2.currentTimeString();
        List<Integration> allIntegrations = CrashLogStore.INSTANCE.getCache(this.sdkInstance).getIntegrations();
        // An empty integrations list is passed on as null rather than as an empty list.
        if (!allIntegrations.isEmpty()) {
            integrations = allIntegrations;
        }
        return new ReportSyncMeta(batchId, requestTime, -1L, null, null, null, null, integrations, null, null, null, null, null, null, 16248, null);
    }
}
