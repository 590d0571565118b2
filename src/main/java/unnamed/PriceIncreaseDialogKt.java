/*
 * Draws a price-increase consent dialog with Jetpack Compose. priceIncreaseDialog remembers a
 * showDialog flag that starts true, and while it stays true it opens a dialog whose content lambda
 * captures the arguments, onClick and the flag. priceIncreaseDialogBody renders
 * priceIncreaseDialogContent, a column of title, message, detail rows from
 * priceIncreaseDetailItem, footnote and button. dismissDialog runs the caller's onClick and then
 * clears the flag. Each composable packs per-argument change bits into a mask, skips when nothing
 * changed, and registers a restart object; the Entry and Inner methods rerun it with bit 0 of the
 * mask set.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PriceIncreaseDialogKt {
    /**
     * Renders one line of body-style text in the theme's text colour. text is the only tracked
     * argument, so its change state occupies the low field of $changed.
     */
    public static final void priceIncreaseDetailItem(final String text, Composer $composer, final int $changed) {
        int $dirty;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer $composer2 = $composer.startRestartGroup(-73209856);
        // Compares text itself only when the caller left its field (mask 6) empty: 4 means changed
        // and 2 means same.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // Skips when text is the same and no forced run was asked for. For example, $dirty = 2
        // gives 2 & 3 == 2, so the body is skipped, while $dirty = 4 or any set bit 0 runs it.
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-73209856, $dirty, -1, "com.example.ink.metro.module.paywall.ui.PriceIncreaseDetailItem (PriceIncreaseDialog.kt:146)");
            }
            Modifier itemModifier = l0.h(Modifier.Companion, 0.0f, 1, null);
            SearchTheme theme = SearchTheme.INSTANCE;
            TextStyle bodyStyle = theme.getTypography($composer2, 6).getBodyStyle();
            // Forwards text's change bits (mask 14) as the flags for the first argument, and adds
            // 48 for the modifier argument.
            BasicTextHelper.text(text, itemModifier, theme.getColors($composer2, 6).getTextColor(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, $composer2, ($dirty & 14) | 48, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // A non-null scope means the runtime may rerun this call on its own. The restart object
        // keeps text and the caller's original $changed, not $dirty.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PriceIncreaseDetailItemUpdate(text, $changed));
        }
    }

    private static final Unit priceIncreaseDetailItemInner(String str, int i, Composer composer, int i2) {
        // Reruns the composable with the saved mask after setting its lowest bit and passing it
        // through UpdateChangedFlags.update. The trailing int argument is ignored.
        priceIncreaseDetailItem(str, composer, UpdateChangedFlags.update(i | 1));
        return Unit.INSTANCE;
    }

    public static Unit priceIncreaseDetailItemEntry(String str, int i, Composer composer, int i2) {
        return priceIncreaseDetailItemInner(str, i, composer, i2);
    }

    /**
     * Runs onClick through runCallback and returns Unit.
     */
    public static Unit invokeCallback(final Function0 onClick) {
        return runCallback(onClick);
    }

    /**
     * Returns Unit with no side effect; emptyCallback and emptyAction behave the same way.
     */
    public static Unit unitAction() {
        return noopAction();
    }

    /**
     * Lays out the dialog body. Bit 16 of i marks onClick as omitted, in which case a remembered
     * default replaces it.
     */
    public static final void priceIncreaseDialogContent(final String subscriptionName, final String newPrice, final String oldPrice, final String expectedChargeDate, Function0 function0, Composer $composer, int $changed, int i) {
        Function0 onClick;
        Intrinsics.checkNotNullParameter(subscriptionName, "subscriptionName");
        Intrinsics.checkNotNullParameter(newPrice, "newPrice");
        Intrinsics.checkNotNullParameter(oldPrice, "oldPrice");
        Intrinsics.checkNotNullParameter(expectedChargeDate, "expectedChargeDate");
        Composer $composer2 = $composer.startRestartGroup(641631116);
        int $dirty2 = $changed;
        // Each string parameter owns a 3-bit field of the mask: subscriptionName under 6, newPrice
        // under 48, oldPrice under 384 and expectedChargeDate under 3072. Each is compared only
        // when the caller left its field empty.
        if (($changed & 6) == 0) {
            $dirty2 |= $composer2.changed(subscriptionName) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty2 |= $composer2.changed(newPrice) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty2 |= $composer2.changed(oldPrice) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty2 |= $composer2.changed(expectedChargeDate) ? 2048 : 1024;
        }
        // An omitted onClick is flagged 24576, both bits of its field, so it never forces a run. A
        // supplied lambda is compared by identity through changedInstance.
        if ((i & 16) != 0) {
            $dirty2 |= 24576;
            onClick = function0;
        } else if (($changed & 24576) == 0) {
            onClick = function0;
            $dirty2 |= $composer2.changedInstance(onClick) ? 16384 : 8192;
        } else {
            onClick = function0;
        }
        // Skips only when every argument's "same" bit is set and bit 0 is clear. With all five
        // unchanged the mask is 2+16+128+1024+8192 = 9362, and 9362 & 9363 == 9362. If newPrice
        // changed (32 instead of 16), the masked value becomes 9346 and the body runs.
        if (!$composer2.shouldExecute(($dirty2 & 9363) != 9362, $dirty2 & 1)) {
            $composer2.skipToGroupEnd();
            // On a skip, onClick stays the raw argument, possibly the omitted default, so the
            // restart object re-resolves the default on its next run.
            onClick = function0;
        } else {
            // The default onClick is created once and kept in the composition, so later
            // recompositions reuse the same instance.
            if ((i & 16) != 0) {
                Object defaultOnClick = $composer2.rememberedValue();
                if (defaultOnClick == Composer.Companion.getEmpty()) {
                    defaultOnClick = new ContentDefaultClick();
                    $composer2.updateRememberedValue(defaultOnClick);
                }
                onClick = (Function0) defaultOnClick;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(641631116, $dirty2, -1, "com.example.ink.metro.module.paywall.ui.PriceIncreaseDialogContent (PriceIncreaseDialog.kt:74)");
            }
            Modifier modifier = ClipModifiers.clip(Modifier.Companion, CornerSizeFactory.roundedShape(DimenResources.dimension(DimenResourceIds.small_corner_radius, $composer2, 0)));
            SearchTheme theme = SearchTheme.INSTANCE;
            Modifier columnModifier = androidx.compose.foundation.layout.d0.n(androidx.compose.foundation.b.b(modifier, theme.getColors($composer2, 6).getBackgroundColor(), null, 2, null), DimenResources.dimension(DimenResourceIds.large_margin, $composer2, 0));
            Arrangement arrangement = Arrangement.INSTANCE;
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.g();
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.c(), horizontalAlignment, $composer2, 54);
            // Folds the 64-bit composite key into an int as (int)(v ^ (v >>> 32)).
            int keyHash = Long.hashCode(CompositionHelper.currentKeyHash($composer2, 0));
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer2, columnModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = companion.getConstructor();
            // Node emission needs an applier; without one, CompositionHelper.invalidApplier is
            // called before going on.
            if ($composer2.getApplier() == null) {
                CompositionHelper.invalidApplier();
            }
            // While inserting, a new layout node is built from the constructor; on recomposition
            // the existing node is reused. The matching endNode closes it once all children have
            // been emitted.
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Composer updater = ComposerHelper.updater($composer2);
            ComposerHelper.set(updater, columnMeasurePolicy, companion.getSetMeasurePolicy());
            ComposerHelper.set(updater, localMap, companion.getSetResolvedCompositionLocals());
            Function2 block = companion.getSetCompositeKeyHash();
            // Writes the key hash only on first insertion or when it differs from the stored
            // value, which avoids redundant node updates.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), block);
            }
            ComposerHelper.set(updater, materializedModifier, companion.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            // Children are emitted in a fixed order: title, spacer, message, spacer, subscription
            // name, new price, optional old price, charge date, spacer, footnote, spacer, button.
            Modifier titleModifier = l0.h(Modifier.Companion, 0.0f, 1, null);
            String title = StringResources.getString(StringResourceIds2.price_increase_consent_title, $composer2, 0);
            TextStyle titleStyle = theme.getTypography($composer2, 6).getTitleStyle();
            BasicTextHelper.text(title, titleModifier, theme.getColors($composer2, 6).getTitleColor(), null, 0L, null, null, null, 0L, null, TextAlignment.box(TextAlignment.Companion.getCenter()), 0L, 0, false, 0, 0, null, titleStyle, $composer2, 48, 0, 130040);
            Modifier modifier2 = l0.i(Modifier.Companion, DimenResources.dimension(DimenResourceIds.default_margin, $composer2, 0));
            Spacer.emit(modifier2, $composer2, 0);
            priceIncreaseDetailItem(StringResources.getString(StringResourceIds2.price_increase_consent_message, $composer2, 0), $composer2, 0);
            Modifier modifier3 = l0.i(Modifier.Companion, DimenResources.dimension(DimenResourceIds.default_margin, $composer2, 0));
            Spacer.emit(modifier3, $composer2, 0);
            priceIncreaseDetailItem(StringResources.getFormattedString(StringResourceIds2.price_increase_consent_subscription_name, new Object[]{subscriptionName}, $composer2, 0), $composer2, 0);
            priceIncreaseDetailItem(StringResources.getFormattedString(StringResourceIds2.price_increase_consent_subscription_new_price, new Object[]{newPrice}, $composer2, 0), $composer2, 0);
            // An empty oldPrice omits its row. The two branches open replace groups with different
            // keys, so switching between empty and non-empty counts as a structural change;
            // endReplaceGroup closes whichever group was opened.
            if (oldPrice.length() == 0) {
                $composer2.startReplaceGroup(822671084);
            } else {
                $composer2.startReplaceGroup(826570636);
                priceIncreaseDetailItem(StringResources.getFormattedString(StringResourceIds2.price_increase_consent_subscription_old_price, new Object[]{oldPrice}, $composer2, 0), $composer2, 0);
            }
            $composer2.endReplaceGroup();
            priceIncreaseDetailItem(StringResources.getFormattedString(StringResourceIds2.price_increase_consent_subscription_charge_date, new Object[]{expectedChargeDate}, $composer2, 0), $composer2, 0);
            Modifier modifier4 = l0.i(Modifier.Companion, DimenResources.dimension(DimenResourceIds.xxlarge_margin, $composer2, 0));
            Spacer.emit(modifier4, $composer2, 0);
            Modifier footnoteModifier = l0.h(Modifier.Companion, 0.0f, 1, null);
            String footnote = StringResources.getString(StringResourceIds2.price_increase_consent_subscription_footnote, $composer2, 0);
            TextStyle footnoteStyle = theme.getTypography($composer2, 6).getFootnoteStyle();
            BasicTextHelper.text(footnote, footnoteModifier, theme.getColors($composer2, 6).getTextColor(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footnoteStyle, $composer2, 48, 0, 131064);
            Modifier modifier5 = l0.i(Modifier.Companion, DimenResources.dimension(DimenResourceIds.small_margin, $composer2, 0));
            Spacer.emit(modifier5, $composer2, 0);
            Modifier buttonModifier = l0.h(Modifier.Companion, 0.0f, 1, null);
            int buttonOkShort = StringResourceIds2.button_ok_short;
            // True only when onClick's field (mask 57344) holds exactly the changed value 16384. A
            // defaulted onClick (24576) or an unchanged one (8192) keeps the remembered
            // ConfirmAction instead.
            boolean z = ($dirty2 & 57344) == 16384;
            Object clickAction = $composer2.rememberedValue();
            if (z || clickAction == Composer.Companion.getEmpty()) {
                clickAction = new ConfirmAction(onClick);
                $composer2.updateRememberedValue(clickAction);
            }
            InkButtons.button(buttonModifier, buttonOkShort, null, (Function0) clickAction, $composer2, 6, 4);
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PriceIncreaseDialogContentUpdate(subscriptionName, newPrice, oldPrice, expectedChargeDate, onClick, $changed, i));
        }
    }

    private static final Unit priceIncreaseDialogContentInner(String str, String str2, String str3, String str4, Function0 function0, int i, int i2, Composer composer, int i3) {
        priceIncreaseDialogContent(str, str2, str3, str4, function0, composer, UpdateChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Shows the dialog while the remembered flag is true. Argument comparison and skipping match
     * priceIncreaseDialogContent, with DialogDefaultClick as the remembered default for an omitted
     * onClick.
     */
    public static final void priceIncreaseDialog(final String subscriptionName, final String newPrice, final String oldPrice, final String expectedChargeDate, Function0 function0, Composer $composer, int $changed, int i) {
        Function0 onClick;
        Intrinsics.checkNotNullParameter(subscriptionName, "subscriptionName");
        Intrinsics.checkNotNullParameter(newPrice, "newPrice");
        Intrinsics.checkNotNullParameter(oldPrice, "oldPrice");
        Intrinsics.checkNotNullParameter(expectedChargeDate, "expectedChargeDate");
        Composer $composer2 = $composer.startRestartGroup(-1167236963);
        int $dirty2 = $changed;
        if (($changed & 6) == 0) {
            $dirty2 |= $composer2.changed(subscriptionName) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty2 |= $composer2.changed(newPrice) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty2 |= $composer2.changed(oldPrice) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty2 |= $composer2.changed(expectedChargeDate) ? 2048 : 1024;
        }
        if ((i & 16) != 0) {
            $dirty2 |= 24576;
            onClick = function0;
        } else if (($changed & 24576) == 0) {
            onClick = function0;
            $dirty2 |= $composer2.changedInstance(onClick) ? 16384 : 8192;
        } else {
            onClick = function0;
        }
        if (!$composer2.shouldExecute(($dirty2 & 9363) != 9362, $dirty2 & 1)) {
            $composer2.skipToGroupEnd();
            onClick = function0;
        } else {
            if ((i & 16) != 0) {
                Object defaultOnClick = $composer2.rememberedValue();
                if (defaultOnClick == Composer.Companion.getEmpty()) {
                    defaultOnClick = new DialogDefaultClick();
                    $composer2.updateRememberedValue(defaultOnClick);
                }
                onClick = (Function0) defaultOnClick;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1167236963, $dirty2, -1, "com.example.ink.metro.module.paywall.ui.PriceIncreaseDialog (PriceIncreaseDialog.kt:41)");
            }
            // The flag is created once as true and kept across recompositions. Nothing here sets
            // it back to true, so once cleared the dialog stays hidden even if the caller
            // recomposes with new arguments.
            Object rememberedState = $composer2.rememberedValue();
            if (rememberedState == Composer.Companion.getEmpty()) {
                rememberedState = SnapshotStateKt.mutableStateOf$default(Boolean.TRUE, null, 2, null);
                $composer2.updateRememberedValue(rememberedState);
            }
            MutableState showDialog = (MutableState) rememberedState;
            // Reading the state here ties this scope to it, so clearing the flag triggers a
            // recomposition that takes the empty-group branch.
            if (isDialogShown(showDialog)) {
                $composer2.startReplaceGroup(-1100822192);
                DialogSettings properties = new DialogSettings(false, false, false, 4, null);
                Object dismissRequest = $composer2.rememberedValue();
                if (dismissRequest == Composer.Companion.getEmpty()) {
                    dismissRequest = new StaticValueSupplier();
                    $composer2.updateRememberedValue(dismissRequest);
                }
                // The content lambda is remembered under its own key and captures the four
                // strings, the possibly defaulted onClick and the flag.
                DialogComposables.dialog((Function0) dismissRequest, null, properties, ComposableLambdaKt.rememberComposableLambda(1758490046, true, new ComposableContentWrapper(subscriptionName, newPrice, oldPrice, expectedChargeDate, onClick, showDialog), $composer2, 54), $composer2, 3462, 2);
            } else {
                $composer2.startReplaceGroup(-1102539003);
            }
            $composer2.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PriceIncreaseDialogUpdate(subscriptionName, newPrice, oldPrice, expectedChargeDate, onClick, $changed, i));
        }
    }

    private static final Unit priceIncreaseDialogInner(String str, String str2, String str3, String str4, Function0 function0, int i, int i2, Composer composer, int i3) {
        priceIncreaseDialog(str, str2, str3, str4, function0, composer, UpdateChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static Unit emptyCallback() {
        return emptyCallbackBody();
    }

    private static final Unit emptyCallbackBody() {
        return Unit.INSTANCE;
    }

    private static final boolean isDialogShown(MutableState<Boolean> mutableState) {
        return mutableState.getValue().booleanValue();
    }

    private static final void setDialogShown(MutableState<Boolean> mutableState, boolean z) {
        mutableState.setValue(Boolean.valueOf(z));
    }

    private static final Unit noopAction() {
        return Unit.INSTANCE;
    }

    public static Unit priceIncreaseDialogLambda(String str, String str2, String str3, String str4, Function0 function0, MutableState mutableState, Composer composer, int i) {
        return priceIncreaseDialogBody(str, str2, str3, str4, function0, mutableState, composer, i);
    }

    /**
     * Body of the dialog's content lambda. It skips when its mask reports no change and no forced
     * run; otherwise it renders priceIncreaseDialogContent.
     */
    private static final Unit priceIncreaseDialogBody(final String subscriptionName, final String newPrice, final String oldPrice, final String expectedChargeDate, final Function0 function0, final MutableState<Boolean> mutableState, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        if ($composer2.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1758490046, $changed, -1, "com.example.ink.metro.module.paywall.ui.PriceIncreaseDialog.<anonymous> (PriceIncreaseDialog.kt:52)");
            }
            // The dismiss action is rebuilt only when function0 changes, so it always pairs the
            // current onClick with the same flag.
            boolean z = $composer2.changed(function0);
            Object dismissAction = $composer2.rememberedValue();
            if (z || dismissAction == Composer.Companion.getEmpty()) {
                dismissAction = new DismissDialogAction(function0, mutableState);
                $composer2.updateRememberedValue(dismissAction);
            }
            // Passing 0 as the mask makes priceIncreaseDialogContent compare every argument
            // itself, and 0 for i means onClick is always supplied, never defaulted.
            priceIncreaseDialogContent(subscriptionName, newPrice, oldPrice, expectedChargeDate, (Function0) dismissAction, $composer2, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the caller's callback before hiding the dialog. If the callback throws, the flag is
     * never cleared and the dialog stays up.
     */
    private static final Unit dismissDialog(final Function0 $onClick, MutableState<Boolean> mutableState) {
        $onClick.invoke();
        setDialogShown(mutableState, false);
        return Unit.INSTANCE;
    }

    public static Unit emptyAction() {
        return unitNoop();
    }

    public static Unit priceIncreaseDialogContentEntry(String str, String str2, String str3, String str4, Function0 function0, int i, int i2, Composer composer, int i3) {
        return priceIncreaseDialogContentInner(str, str2, str3, str4, function0, i, i2, composer, i3);
    }

    public static Unit confirmAndDismiss(final Function0 $onClick, MutableState mutableState) {
        return dismissDialog($onClick, mutableState);
    }

    public static Unit priceIncreaseDialogEntry(String str, String str2, String str3, String str4, Function0 function0, int i, int i2, Composer composer, int i3) {
        return priceIncreaseDialogInner(str, str2, str3, str4, function0, i, i2, composer, i3);
    }

    private static final Unit unitNoop() {
        return Unit.INSTANCE;
    }

    private static final Unit runCallback(final Function0 $onClick) {
        $onClick.invoke();
        return Unit.INSTANCE;
    }
}
