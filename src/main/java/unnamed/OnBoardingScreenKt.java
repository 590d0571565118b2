/*
 * Builds an onboarding sheet in Compose. showOnBoardingScreen works out which of its two callbacks
 * changed and keeps a dismiss lambda across passes. It then hands BottomSheets.s a content lambda
 * that runs sheetContent. sheetContent lays out a column with a label, a preview image, a title
 * and description group, a primary button and a bottom spacer, reading strings from the Context
 * taken in showOnBoardingScreen. The button runs onClickAction, and the lambda passed as the
 * sheet's first argument runs onDismiss. recompose re-enters showOnBoardingScreen with the same
 * callbacks.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.material.BottomSheetState;
import kotlin.jvm.internal.Intrinsics;

public abstract class OnBoardingScreenKt {
    /**
     * Bridges for the anonymous lambdas: each forwards its arguments unchanged to the matching
     * private method and returns its Unit.
     */
    public static Unit invokeSheetContent(Function0 onClickAction, Context context, ColumnScope scope, Composer composer, int changed) {
        return sheetContent(onClickAction, context, scope, composer, changed);
    }

    public static Unit invokeClickAction(Function0 onClickAction) {
        return clickAction(onClickAction);
    }

    public static Unit invokeDismiss(Function0 onDismiss) {
        return dismiss(onDismiss);
    }

    public static Unit invokeRecompose(Function0 onDismiss, Function0 onClickAction, int changed, Composer composer, int force) {
        return recompose(onDismiss, onClickAction, changed, composer, force);
    }

    /**
     * changed carries caller-supplied bits: mask 6 is the onDismiss slot, mask 48 is the
     * onClickAction slot, and bit 0 is passed on to f(); dirty fills in any slot the caller left
     * at zero.
     */
    public static final void showOnBoardingScreen(final Function0 onDismiss, final Function0 onClickAction, Composer composer, final int changed) {
        Intrinsics.checkNotNullExpressionValue(onDismiss, "onDismiss");
        Intrinsics.checkNotNullExpressionValue(onClickAction, "onClickAction");
        // Everything up to the C() call uses restartComposer, the value A(726046736) returns; the
        // same key appears in the U trace call.
        Composer restartComposer = composer.A(726046736);
        int dirty;
        // When the onDismiss slot is zero, O decides it: true records 4 and false records 2, so
        // changed 0 with O true gives dirty 4.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.O(onDismiss) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same rule one slot up for onClickAction: 32 for true, 16 for false, OR'ed onto dirty.
        if ((changed & 48) == 0) {
            dirty |= restartComposer.O(onClickAction) ? 32 : 16;
        }
        // (dirty & 19) != 18 is false only when bit 0 is clear and the slots hold 2 and 16, as
        // with dirty 18, where n() runs instead of the body; dirty 20 (4 | 16) gives 20 & 19 = 16,
        // so the body runs.
        if (restartComposer.f((dirty & 19) != 18, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(726046736, dirty, -1, "com.example.reader.module.onboarding.OnBoardingScreen (OnBoardingScreen.kt:45)");
            }
            BottomSheetState sheetState = BottomSheets.T(true, null, restartComposer, 6, 2);
            // The Context is captured by the content lambda, where sheetContent uses it for every
            // getString call.
            final Context context = (Context) restartComposer.c(AndroidCompositionLocals_androidKt.g());
            // default_corner_radius fills the first two corner arguments and the next two are 0.
            CornerSize2 shape = CornerSizeFactory.e(DimenResources.a(DimenResourceIds.default_corner_radius, restartComposer, 0), DimenResources.a(DimenResourceIds.default_corner_radius, restartComposer, 0), 0.0f, 0.0f, 12, null);
            Modifier modifier = l0.B(Modifier.e0, null, false, 3, null);
            // dismissChanged is 1 only when the onDismiss slot equals 4: dirty 20 gives 20 & 14 =
            // 4, so 1, while dirty 18 gives 2, so 0.
            int dismissChanged = (dirty & 14) == 4 ? 1 : 0;
            Object onDismissRequest = restartComposer.M();
            // A new lambda is made when onDismiss changed or the value from M() equals
            // Composer.a.a(); otherwise the stored one is reused, so a stale capture of an old
            // onDismiss is not kept after it changes.
            if (dismissChanged != 0 || onDismissRequest == Composer.a.a()) {
                onDismissRequest = new Function0() {
                    @Override
                    public Object invoke() {
                        return OnBoardingScreenKt.invokeDismiss(onDismiss);
                    }
                };
                restartComposer.F(onDismissRequest);
            }
            // The content goes in as a ComposableLambdas.e wrapper keyed 1588443630, the key
            // sheetContent uses in its own U call; it forwards scope, composer and flags with
            // onClickAction and context captured.
            BottomSheets.s((Function0) onDismissRequest, modifier, sheetState, 0.0f, false, shape, 0L, 0L, 0.0f, 0L, null, null, null, ComposableLambdas.e(1588443630, true, new Function3() {
                @Override
                public Object invoke(Object scope, Object contentComposer, Object contentChanged) {
                    return OnBoardingScreenKt.invokeSheetContent(onClickAction, context, (ColumnScope) scope, (Composer) contentComposer, ((Integer) contentChanged).intValue());
                }
            }, restartComposer, 54), restartComposer, 48, 3072, 8152);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
        }
        // C() may return null; only when it returns a scope is a restart lambda registered, and
        // that lambda calls recompose with the original callbacks and changed.
        ScopeUpdateScope updateScope = restartComposer.C();
        if (updateScope != null) {
            updateScope.a(new Function2() {
                @Override
                public Object invoke(Object nextComposer, Object force) {
                    return OnBoardingScreenKt.invokeRecompose(onDismiss, onClickAction, changed, (Composer) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    /**
     * Runs the dismiss callback; the Unit result lets it back a Function0.
     */
    private static final Unit dismiss(Function0 onDismiss) {
        onDismiss.invoke();
        return Unit.INSTANCE;
    }

    // Content of the onboarding bottom sheet
    private static final Unit sheetContent(final Function0 onClickAction, Context context, ColumnScope $this$ModalBottomSheet, Composer composer, int changed) {
        Intrinsics.checkNotNullExpressionValue($this$ModalBottomSheet, "$this$ModalBottomSheet");
        // Same skip test with mask 17: the body runs unless changed & 17 is exactly 16, so changed
        // 16 skips while 0 or 17 runs.
        if (composer.f((changed & 17) != 16, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1588443630, changed, -1, "com.example.reader.module.onboarding.OnBoardingScreen.<anonymous> (OnBoardingScreen.kt:59)");
            }
            Modifier.Companion companion = Modifier.e0;
            // Built inside out: l0.h on the Modifier companion, then ScrollModifiers.g with state
            // from ScrollModifiers.b, then d0.p with triple_spacing.
            Modifier columnModifier = androidx.compose.foundation.layout.d0.p(ScrollModifiers.g(l0.h(companion, 0.0f, 1, null), ScrollModifiers.b(0, composer, 0, 1), false, null, false, 14, null), DimenResources.a(DimenResourceIds.triple_spacing, composer, 0), 0.0f, 2, null);
            Alignment.Companion alignment = Alignment.a;
            Alignment.Horizontal horizontal = alignment.g();
            Arrangement arrangement = Arrangement.a;
            // The column's policy combines arrangement.g() with the horizontal alignment from
            // alignment.g(); that alignment is reused for the inner text group.
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.o.a(arrangement.g(), horizontal, composer, 54);
            // keyHash is the hash of the long from CompositionKeys.b; it is written to the node
            // only when z() is true or the stored value differs.
            int keyHash = Long.hashCode(CompositionKeys.b(composer, 0));
            CompositionLocalMap localMap = composer.g();
            Modifier columnMaterialized = androidx.compose.ui.f.e(composer, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            // A null B() triggers CompositionKeys.d() first; the node is then made from factory
            // when z() is true and taken through h() otherwise.
            if (composer.B() == null) {
                CompositionKeys.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(factory);
            } else {
                composer.h();
            }
            Composer columnUpdater = NodeUpdater.a(composer);
            // The node receives, in order, the measure policy, the local map, the key hash and
            // last the materialized modifier, each paired with its setter from ComposeUiNode.i0.
            NodeUpdater.b(columnUpdater, measurePolicy, node.c());
            NodeUpdater.b(columnUpdater, localMap, node.e());
            Function2 setKeyHash = node.b();
            if (columnUpdater.z() || !Intrinsics.areEqual(columnUpdater.M(), keyHash)) {
                columnUpdater.F(keyHash);
                columnUpdater.d(keyHash, setKeyHash);
            }
            NodeUpdater.b(columnUpdater, columnMaterialized, node.d());
            DefaultColumnScope columnScope = DefaultColumnScope.a;
            int text_label_new = StringResourceIds2.text_label_new;
            SearchTheme theme = SearchTheme.a;
            // Column children, top to bottom: the text_label_new label, a spacer, the preview
            // image, a spacer of the same size, the inner text group, an xlarge_margin spacer, the
            // button and the bottom spacer.
            Labels.b(text_label_new, null, theme.b(composer, 6).g(), composer, 0, 2);
            SpacerKt.Spacer(l0.i(companion, DimenResources.a(DimenResourceIds.widget_onboarding_label_spacing, composer, 0)), composer, 0);
            // The image takes its size from the onboarding width and height dimensions, and
            // ShadowModifiers.c and ClipModifiers.a both get default_corner_radius, so the shadow
            // and the clip share one radius.
            IconComposable.c(IconResources.c(DrawableResourceIds.widget_medium_preview, composer, 0), StringResources.b(StringResourceIds2.onboarding_image_content, composer, 0), ClipModifiers.a(ShadowModifiers.c(l0.s(companion, DimenResources.a(DimenResourceIds.widget_onboarding_image_width, composer, 0), DimenResources.a(DimenResourceIds.widget_onboarding_image_height, composer, 0)), DimenResources.a(DimenResourceIds.default_corner_radius, composer, 0), 0.0f, 0.0f, 0.0f, 0L, 30, null), CornerSizeFactory.c(DimenResources.a(DimenResourceIds.default_corner_radius, composer, 0))), null, null, 0.0f, null, composer, 0, 120);
            SpacerKt.Spacer(l0.i(companion, DimenResources.a(DimenResourceIds.widget_onboarding_label_spacing, composer, 0)), composer, 0);
            Alignment.Horizontal textHorizontal = alignment.g();
            // The inner group passes small_margin to arrangement.n and uses flag 48 where the
            // column used 54.
            MeasurePolicy textMeasurePolicy = androidx.compose.foundation.layout.o.a(arrangement.n(DimenResources.a(DimenResourceIds.small_margin, composer, 0)), textHorizontal, composer, 48);
            int textKeyHash = Long.hashCode(CompositionKeys.b(composer, 0));
            CompositionLocalMap textLocalMap = composer.g();
            // Its modifier is the empty Modifier companion, so this group adds no sizing of its
            // own.
            Modifier textMaterialized = androidx.compose.ui.f.e(composer, companion);
            Function0 textFactory = node.a();
            if (composer.B() == null) {
                CompositionKeys.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(textFactory);
            } else {
                composer.h();
            }
            Composer textUpdater = NodeUpdater.a(composer);
            NodeUpdater.b(textUpdater, textMeasurePolicy, node.c());
            NodeUpdater.b(textUpdater, textLocalMap, node.e());
            Function2 setTextKeyHash = node.b();
            if (textUpdater.z() || !Intrinsics.areEqual(textUpdater.M(), textKeyHash)) {
                textUpdater.F(textKeyHash);
                textUpdater.d(textKeyHash, setTextKeyHash);
            }
            NodeUpdater.b(textUpdater, textMaterialized, node.d());
            // All strings come from the captured Context, and checkNotNullExpressionValue fails at
            // once on a null result.
            String title = context.getString(StringResourceIds2.onboarding_title_widget);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            OnBoardingTexts.l(title, theme.a(composer, 6).h(), composer, 0, 0);
            Modifier descriptionModifier = l0.v(companion, DimenResources.a(DimenResourceIds.widget_summary_text_width, composer, 0));
            String description = context.getString(StringResourceIds2.onboarding_description_widget);
            Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
            String boldPart = context.getString(StringResourceIds2.onboarding_description_podcast_bold_part);
            Intrinsics.checkNotNullExpressionValue(boldPart, "getString(...)");
            // The description and its bold fragment go separately to OnBoardingTexts.o, with width
            // from widget_summary_text_width and a style copied from theme.b(...).r() with
            // TextUnits.i(20) in one slot.
            OnBoardingTexts.o(description, boldPart, descriptionModifier, theme.a(composer, 6).h(), androidx.compose.ui.text.b0.c(theme.b(composer, 6).r(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnits.i(20), null, null, null, 0, 0, null, 16646143, null), composer, 0, 0);
            // Closes the inner group opened by the second l(), so the spacer and button that
            // follow belong to the outer column.
            composer.j();
            SpacerKt.Spacer(l0.i(companion, DimenResources.a(DimenResourceIds.xlarge_margin, composer, 0)), composer, 0);
            Modifier buttonWidthModifier;
            // WindowSizes.b picks the button width: true uses l0.v with max_content_width, false
            // uses l0.h as the column does; each branch sits in its own t/q pair with a distinct
            // key.
            if (WindowSizes.b(composer, 0)) {
                composer.t(1326218057);
                buttonWidthModifier = l0.v(companion, DimenResources.a(DimenResourceIds.max_content_width, composer, 0));
                composer.q();
            } else {
                composer.t(1326318931);
                composer.q();
                buttonWidthModifier = l0.h(companion, 0.0f, 1, null);
            }
            // The height from action_button_height is applied on top of whichever width was
            // chosen.
            Modifier buttonModifier = l0.k(buttonWidthModifier, DimenResources.a(DimenResourceIds.action_button_height, composer, 0), 0.0f, 2, null);
            int onboarding_primary_action_button_widget = StringResourceIds2.onboarding_primary_action_button_widget;
            androidx.compose.ui.text.b0 baseStyle = theme.b(composer, 6).g();
            long lineHeight = TextUnits.i(24);
            // The button style copies the base style with TextUnits.i(2) and lineHeight 24 in
            // their slots.
            androidx.compose.ui.text.b0 buttonStyle = androidx.compose.ui.text.b0.c(baseStyle, 0L, 0L, null, null, null, null, null, TextUnits.i(2), null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646015, null);
            // The click lambda follows the same reuse rule as the dismiss lambda, keyed on
            // s(onClickAction), so a changed callback gets a fresh capture.
            boolean clickChanged = composer.s(onClickAction);
            Object onClick = composer.M();
            if (clickChanged || onClick == Composer.a.a()) {
                onClick = new Function0() {
                    @Override
                    public Object invoke() {
                        return OnBoardingScreenKt.invokeClickAction(onClickAction);
                    }
                };
                composer.F(onClick);
            }
            PrimaryButtons.j(buttonModifier, onboarding_primary_action_button_widget, buttonStyle, (Function0) onClick, composer, 0, 0);
            Modifier bottomSpacing;
            // The same WindowSizes.b test chooses decuple_spacing or splash_version_margin_bottom
            // for the last spacer.
            if (WindowSizes.b(composer, 0)) {
                composer.t(1326893578);
                bottomSpacing = l0.i(companion, DimenResources.a(DimenResourceIds.decuple_spacing, composer, 0));
                composer.q();
            } else {
                composer.t(1326995165);
                bottomSpacing = l0.i(companion, DimenResources.a(DimenResourceIds.splash_version_margin_bottom, composer, 0));
                composer.q();
            }
            SpacerKt.Spacer(bottomSpacing, composer, 0);
            // Closes the column node; it pairs with the first l(), so the groups stay balanced.
            composer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the button callback and returns Unit for its Function0 wrapper.
     */
    private static final Unit clickAction(Function0 onClickAction) {
        onClickAction.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit recompose(Function0 onDismiss, Function0 onClickAction, int changed, Composer composer, int force) {
        // changed | 1 sets bit 0 before the value passes through UpdateChangedFlags.a, so changed
        // 0 enters as 1.
        showOnBoardingScreen(onDismiss, onClickAction, composer, UpdateChangedFlags.a(changed | 1));
        return Unit.INSTANCE;
    }
}
