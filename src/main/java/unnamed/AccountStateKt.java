/*
 * Static helpers that record and query block reasons on the AccountStateHolder tied to an
 * SdkComponents instance. Every helper first gets the holder through getStateHolder. It then
 * either records a BlockReason with notifyReason or asks hasReason or isInitialized, so all of
 * them share whatever state forSdk returns for that instance. Only the notify helpers need a
 * Context, and each helper throws before doing anything if a parameter is null.
 */
package unnamed;

import android.content.Context;

public abstract class AccountStateKt {

    /**
     * Records ACCOUNT_SUSPENDED through notifyReason; isAccountSuspended asks hasReason for this
     * same reason.
     */
    public static final void notifyAccountSuspended(SdkComponents sdkComponents, Context context) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        accountStateHolder.notifyReason(context, BlockReason.ACCOUNT_SUSPENDED);
        return;
    }

    public static final void notifySdkDisabled(SdkComponents sdkComponents, Context context) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        accountStateHolder.notifyReason(context, BlockReason.SDK_DISABLED);
        return;
    }

    /**
     * Single lookup point used by every other helper here; the holder comes from
     * AccountStateHolder.Companion.forSdk on each call, so this class keeps no holder of its own.
     */
    public static final AccountStateHolder getStateHolder(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        return AccountStateHolder.Companion.forSdk(sdkComponents);
    }

    public static final boolean isAccountSuspended(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        return accountStateHolder.hasReason(BlockReason.ACCOUNT_SUSPENDED);
    }

    public static final boolean isInitialized(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        return accountStateHolder.isInitialized();
    }

    public static final boolean isSdkDisabled(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        return accountStateHolder.hasReason(BlockReason.SDK_DISABLED);
    }

    public static final boolean isUserStateInvalid(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        AccountStateHolder accountStateHolder = getStateHolder(sdkComponents);
        return accountStateHolder.hasReason(BlockReason.USER_STATE_CONTEXT_INVALID);
    }

    /**
     * True only when both reasons are held; the && skips the second lookup when SDK_DISABLED is
     * absent.
     */
    public static final boolean isSdkDisabledAndUserStateInvalid(SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(sdkComponents, "<this>");
        return isSdkDisabled(sdkComponents) && isUserStateInvalid(sdkComponents);
    }

}
