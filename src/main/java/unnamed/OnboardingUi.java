/*
 * Shows onboarding sheets with Compose. The widget sheet is drawn inside the caller's composition.
 * The article gifting sheet is drawn in a ComposeView overlay added over the current activity's
 * content view. The gifting path runs showArticleGiftingOnboarding and then showComposeOverlay,
 * which adds a tagged ComposeView. showComposeOverlayContent renders
 * showComposeOverlayInnerContent inside AppTheme, and the inner part remembers a
 * DismissOverlayFunction and passes it to the content lambda. showArticleGiftingOnboardingContent
 * then builds an OnboardingUiState for OnboardingSheet.show. Dismissing removes the tagged view
 * and then calls the caller's onDismiss. Composables read per-parameter change bits from their int
 * argument and keep click lambdas with rememberedValue across recompositions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingRemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

public final class OnboardingUi {

    /**
     * Single shared instance; the class keeps no instance state.
     */
    public static final OnboardingUi INSTANCE = new OnboardingUi();

    /**
     * Body of the primary-button lambda remembered in showWidgetOnboarding. It returns Unit so it
     * fits a Function0.
     */
    public static final Unit runOnClickAction(Function0 onClickAction) {
        onClickAction.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Body of the lambda remembered in showWidgetOnboarding for onDismiss.
     */
    public static final Unit runOnDismissAction(Function0 onDismiss) {
        onDismiss.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Re-entry point that showWidgetOnboarding registers with updateScope. Compose calls it to
     * rerun that one call with the callbacks and the flags i captured the first time. i | 1 sets
     * bit 0, the bit each body passes to shouldExecute as its second argument, before
     * updateChangedFlags; for example, i = 36 becomes 37.
     */
    public static final Unit restartWidgetOnboarding(
            OnboardingUi onboardingUi,
            Function0 onDismiss,
            Function0 onClickAction,
            int i,
            Composer composer,
            int i2
    ) {
        onboardingUi.showWidgetOnboarding(
                onDismiss,
                onClickAction,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(i | 1)
        );
        return Unit.INSTANCE;
    }

    /**
     * Same re-entry for widgetOnboardingImage. Because it has no parameters, bit 0 is the only
     * flag it reads; for example, i = 0 becomes 1.
     */
    public static final Unit restartWidgetOnboardingImage(OnboardingUi onboardingUi, int i, Composer composer, int i2) {
        onboardingUi.widgetOnboardingImage(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    // Entry points used by the generated lambda classes.
    public static Unit callNoOpDismiss() {
        return noOpDismiss();
    }

    public static Unit callShowComposeOverlayContent(Function3 content, ViewGroup contentView, String tag,
            Function0 onDismiss, Composer composer, int i) {
        return showComposeOverlayContent(content, contentView, tag, onDismiss, composer, i);
    }

    public static Unit callShowComposeOverlayInnerContent(Function3 content, ViewGroup contentView, String tag,
            Function0 onDismiss, Composer composer, int i) {
        return showComposeOverlayInnerContent(content, contentView, tag, onDismiss, composer, i);
    }

    public static Unit callShowArticleGiftingOnboardingContent(Context context,
            ArticleGiftingRemoteConfig giftingConfig, Function0 onSecondaryCtaClick, Function0 dismiss,
            Composer composer, int i) {
        return showArticleGiftingOnboardingContent(context, giftingConfig, onSecondaryCtaClick, dismiss, composer, i);
    }

    public static Unit callRestartWidgetOnboardingImage(OnboardingUi onboardingUi, int i, Composer composer,
            int i2) {
        return restartWidgetOnboardingImage(onboardingUi, i, composer, i2);
    }

    public static Unit callNoOpSecondaryCtaClick() {
        return noOpSecondaryCtaClick();
    }

    public static Unit callRestartArticleGiftingImage(OnboardingUi onboardingUi, int i, Composer composer,
            int i2) {
        return restartArticleGiftingImage(onboardingUi, i, composer, i2);
    }

    public static Unit callRunSecondaryCtaAndDismiss(Function0 onSecondaryCtaClick, Function0 dismiss) {
        return runSecondaryCtaAndDismiss(onSecondaryCtaClick, dismiss);
    }

    public static Unit callRunDismiss(Function0 dismiss) {
        return runDismiss(dismiss);
    }

    public static final void access$showComposeOverlay$dismissOverlay(ViewGroup contentView, String tag,
            Function0 onDismiss) {
        // Static bridge that DismissOverlayFunction.dismiss calls to reach
        // showComposeOverlay$dismissOverlay.
        showComposeOverlay$dismissOverlay(contentView, tag, onDismiss);
    }

    public static final Unit restartArticleGiftingImage(OnboardingUi onboardingUi, int i, Composer composer,
            int i2) {
        // Re-entry registered by articleGiftingOnboardingImage. Like restartWidgetOnboardingImage,
        // it reruns the image with bit 0 of the captured flags set.
        onboardingUi.articleGiftingOnboardingImage(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    // Falls back to no-op callbacks for the arguments whose bits are set in mask.
    public static void showArticleGiftingOnboarding$default(OnboardingUi onboardingUi, Context context,
            ArticleGiftingRemoteConfig giftingConfig, Function0 onDismiss, Function0 onSecondaryCtaClick, int mask,
            Object unused) {
        // Bit 4 covers onDismiss and bit 8 covers onSecondaryCtaClick. For example, mask 12
        // replaces both with no-ops, and mask 4 keeps the caller's secondary click. The
        // substitution happens before showArticleGiftingOnboarding checks for null, so a null
        // callback whose bit is set passes those checks.
        onboardingUi.showArticleGiftingOnboarding(
                context,
                giftingConfig,
                (mask & 4) != 0 ? (Function0) () -> noOpDismiss() : onDismiss,
                (mask & 8) != 0 ? (Function0) () -> noOpSecondaryCtaClick() : onSecondaryCtaClick
        );
    }

    /**
     * Content of the gifting overlay. It shows the sheet with the gifting title and subtitle, a
     * primary button that only dismisses, and a secondary button that runs onSecondaryCtaClick and
     * then dismisses. When called through showComposeOverlayInnerContent, dismiss is a
     * DismissOverlayFunction and i is 0.
     */
    public static final Unit showArticleGiftingOnboardingContent(
            Context context,
            ArticleGiftingRemoteConfig giftingConfig,
            Function0 onSecondaryCtaClick,
            Function0 dismiss,
            Composer composer,
            int i
    ) {
        int changedInstance = i;
        boolean changedDismiss;
        Intrinsics.checkNotNullParameter(dismiss, "dismiss");
        // Bits 1–3 of i describe dismiss. When the caller left them at 0, the composer decides: 4
        // if the instance changed since the last pass, 2 if not. For example, i = 0 with the same
        // dismiss gives changedInstance = 2.
        if ((i & 6) == 0) {
            changedInstance |= composer.changedInstance(dismiss) ? 4 : 2;
        }
        Composer composer2 = composer;
        // The body may be skipped only when bits 1 and 4 are set and bit 0 is clear. For example,
        // 18 & 19 = 18 may skip. With dismiss changed, 20 & 19 = 16, so the body runs.
        if (composer2.shouldExecute((changedInstance & 19) != 18, changedInstance & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // This trace key matches the key given to composableLambdaInstance in
                // showArticleGiftingOnboarding.
                ComposerKt.traceEventStart(
                    2133963162,
                    changedInstance,
                    -1,
                    "com.calbevel.ink.metro.module.onboarding.OnboardingUi.showArticleGiftingOnboarding.<anonymous> (OnboardingUi.kt:63)"
                );
            }
            Function2 articleGiftingOnboardingContent = ComposableLambdas2.INSTANCE.getArticleGiftingOnboardingContent();
            // Title and subtitle come from the captured Context with getString, not
            // stringResource, while the primary label is passed on as a resource id.
            String title = context.getString(StringIds.article_gifting_onboarding_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String subtitle = context.getString(StringIds.article_gifting_onboarding_subtitle);
            Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
            int article_gifting_onboarding_primary_cta = StringIds.article_gifting_onboarding_primary_cta;

            // 14 masks dismiss's three flag bits, and 4 means dismiss changed. A change forces a
            // new primary lambda even when one is remembered; otherwise the sheet gets the same
            // Function0 instance on every pass.
            changedDismiss = (changedInstance & 14) == 4;
            Object primaryCtaAction = composer2.rememberedValue();
            if (changedDismiss || primaryCtaAction == Composer.Companion.getEmpty()) {
                primaryCtaAction = (Function0) () -> runDismiss(dismiss);
                composer2.updateRememberedValue(primaryCtaAction);
            }
            Function0 primaryCta = (Function0) primaryCtaAction;
            Integer article_gifting_onboarding_secondary_cta = StringIds.article_gifting_onboarding_secondary_cta;
            LearnMoreConfig learnMore = giftingConfig.getLearnMore();
            // A missing learn-more block, a null title or a blank one such as "  " all give a null
            // secondary label.
            String label = learnMore != null ? learnMore.getTitle() : null;
            String secondary_cta = (label == null || StringsKt.isBlank(label)) ? null : label;

            // The non-short-circuit | makes composer.changed(onSecondaryCtaClick) run on every
            // pass, even when dismiss already changed. The lambda is rebuilt when either callback
            // changed.
            changedDismiss = composer2.changed(onSecondaryCtaClick) | (changedInstance & 14) == 4;
            Object secondaryCtaAction = composer2.rememberedValue();
            if (changedDismiss || secondaryCtaAction == Composer.Companion.getEmpty()) {
                secondaryCtaAction = (Function0) () -> runSecondaryCtaAndDismiss(onSecondaryCtaClick, dismiss);
                composer2.updateRememberedValue(secondaryCtaAction);
            }
            Function0 secondaryCta = (Function0) secondaryCtaAction;
            // The state has no primary text of its own, so the sheet reads the primary text resource.
            // (changedInstance << 3) & 112 moves dismiss's flags from bits 1–3 to bits 4–6 because
            // dismiss is the second argument of show. For example, 4 becomes 32.
            OnboardingSheet.show(
                    new OnboardingUiState(
                            articleGiftingOnboardingContent,
                            title,
                            subtitle,
                            article_gifting_onboarding_primary_cta,
                            null,
                            primaryCta,
                            article_gifting_onboarding_secondary_cta,
                            secondary_cta,
                            secondaryCta
                    ),
                    dismiss,
                    composer2,
                    (changedInstance << 3) & 112
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // No tracked input changed and skipping is allowed, so this group's previous output is
            // kept as it is.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit runSecondaryCtaAndDismiss(Function0 onSecondaryCtaClick, Function0 dismiss) {
        // onSecondaryCtaClick runs first, while the sheet is still shown. dismiss runs after it,
        // and for the overlay it removes the view.
        onSecondaryCtaClick.invoke();
        dismiss.invoke();
        return Unit.INSTANCE;
    }

    public static final Unit runDismiss(Function0 dismiss) {
        dismiss.invoke();
        return Unit.INSTANCE;
    }

    /**
     * No-op used by showArticleGiftingOnboarding$default when bit 8 of the mask is set.
     */
    public static final Unit noOpSecondaryCtaClick() {
        return Unit.INSTANCE;
    }

    /**
     * No-op used by showArticleGiftingOnboarding$default when bit 4 of the mask is set.
     */
    public static final Unit noOpDismiss() {
        return Unit.INSTANCE;
    }

    /**
     * Looks up the overlay by its tag under contentView. With no match it returns without calling
     * onDismiss, so a second call after removal does nothing. A found view is removed from its
     * parent when that parent is a ViewGroup. onDismiss runs in either case once a view is found.
     */
    public static final void showComposeOverlay$dismissOverlay(ViewGroup contentView, String tag, Function0 onDismiss) {
        View view = contentView.findViewWithTag(tag);
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        ViewGroup parentGroup;
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        } else {
            parentGroup = null;
        }
        if (parentGroup != null) {
            parentGroup.removeView(view);
        }
        onDismiss.invoke();
    }

    /**
     * Root content of the overlay, wrapping showComposeOverlayInnerContent in AppTheme. With no
     * tracked parameters, it may skip only when i & 3 is 2: i = 2 may skip, while i = 3 sets bit 0
     * and runs.
     */
    public static final Unit showComposeOverlayContent(Function3 content, ViewGroup contentView, String tag,
            Function0 onDismiss, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    183610332,
                    i,
                    -1,
                    "com.calbevel.ink.metro.module.onboarding.OnboardingUi.showComposeOverlay.<anonymous>.<anonymous> (OnboardingUi.kt:131)"
                );
            }
            // rememberComposableLambda keeps the inner lambda under key -182759970, the same key
            // the inner body traces, so recompositions reuse one instance.
            AppThemeKt.AppTheme(
                false,
                (Function2) ComposableLambdaKt.rememberComposableLambda(-182759970, true,
                        (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> showComposeOverlayInnerContent(content, contentView, tag, onDismiss, innerComposer, changed), composer, 54),
                composer,
                48,
                1
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds or reuses the DismissOverlayFunction for contentView, tag and onDismiss, and passes
     * it to the caller's content.
     */
    public static final Unit showComposeOverlayInnerContent(Function3 content, ViewGroup contentView, String tag,
            Function0 onDismiss, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -182759970,
                    i,
                    -1,
                    "com.calbevel.ink.metro.module.onboarding.OnboardingUi.showComposeOverlay.<anonymous>.<anonymous>.<anonymous> (OnboardingUi.kt:132)"
                );
            }
            // The | operators run all three change checks on every pass. A new
            // DismissOverlayFunction is made only when one of them reports a change or nothing is
            // remembered yet.
            boolean changed = composer.changedInstance(contentView) | composer.changed(tag) | composer.changed(onDismiss);
            Object dismissOverlay = composer.rememberedValue();
            if (changed || dismissOverlay == Composer.Companion.getEmpty()) {
                dismissOverlay = new DismissOverlayFunction(contentView, tag, onDismiss);
                composer.updateRememberedValue(dismissOverlay);
            }
            // Passing flags 0 leaves the content to work out its own change bits, as
            // showArticleGiftingOnboardingContent does. The KFunction cast holds because
            // DismissOverlayFunction extends FunctionReferenceImpl.
            content.invoke((KFunction) dismissOverlay, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the widget onboarding sheet inside the caller's composition. The primary button runs
     * onClickAction and the last state callback runs onDismiss, each wrapped in a remembered
     * lambda. The body is a restart group, so Compose can rerun this call on its own.
     */
    public final void showWidgetOnboarding(
            Function0 onDismiss,
            Function0 onClickAction,
            Composer composer,
            int i
    ) {
        int changedInstance = i;
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        // Opens the restart group that endRestartGroup closes below. The returned composer is used
        // for everything in between.
        Composer composer2 = composer.startRestartGroup(241205016);
        // Fills in the flag bits the caller left at 0. Bits 1–3 are for onDismiss (4 changed, 2
        // same), and bits 4–6 are for onClickAction (32 changed, 16 same). For example, i = 0 with
        // both unchanged gives 2 | 16 = 18.
        if ((i & 6) == 0) {
            changedInstance = (composer2.changedInstance(onDismiss) ? 4 : 2) | i;
        }
        if ((i & 48) == 0) {
            changedInstance |= composer2.changedInstance(onClickAction) ? 32 : 16;
        }
        // 18 & 19 = 18, so that case may skip. Any change, such as 4 | 16 = 20, gives 16 and runs
        // the body.
        if (composer2.shouldExecute((changedInstance & 19) != 18, changedInstance & 1)) {
            boolean changedDismiss;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        241205016,
                        changedInstance,
                        -1,
                        "com.calbevel.ink.metro.module.onboarding.OnboardingUi.showWidgetOnboarding (OnboardingUi.kt:37)"
                );
            }
            Function2 widgetOnboardingContent = ComposableLambdas2.INSTANCE.getWidgetOnboardingContent();
            String title = StringResources_androidKt.stringResource(StringIds.onboarding_title_widget, composer2, 0);
            String subtitle = StringResources_androidKt.stringResource(StringIds.onboarding_description_widget, composer2, 0);
            int onboarding_primary_action_button_widget = StringIds.onboarding_primary_action_button_widget;
            // 112 masks onClickAction's bits, and 32 means the callback changed, so the cached
            // primary lambda is replaced.
            boolean changedClickAction = (changedInstance & 112) == 32;
            Object primaryCtaAction = composer2.rememberedValue();
            if (changedClickAction || primaryCtaAction == Composer.Companion.getEmpty()) {
                primaryCtaAction = (Function0) () -> runOnClickAction(onClickAction);
                composer2.updateRememberedValue(primaryCtaAction);
            }
            Function0 primaryCta = (Function0) primaryCtaAction;
            // Same test for onDismiss, whose bits sit at 1–3, where 4 means changed.
            if ((changedInstance & 14) != 4) {
                changedDismiss = false;
            } else {
                changedDismiss = true;
            }
            Object secondaryCtaAction = composer2.rememberedValue();
            if (changedDismiss || secondaryCtaAction == Composer.Companion.getEmpty()) {
                secondaryCtaAction = (Function0) () -> runOnDismissAction(onDismiss);
                composer2.updateRememberedValue(secondaryCtaAction);
            }
            // In the call below, shifting left by 3 moves onDismiss's bits to 4–6 and pushes
            // onClickAction's bits outside the 112 mask. For example, 36 << 3 = 288, and 288 & 112
            // = 32.
            Function0 secondaryCta = (Function0) secondaryCtaAction;
            // The widget sheet has no secondary action: its fifth, seventh and eighth arguments
            // are null.
            OnboardingSheet.show(
                    new OnboardingUiState(
                            widgetOnboardingContent,
                            title,
                            subtitle,
                            onboarding_primary_action_button_widget,
                            null,
                            primaryCta,
                            null,
                            null,
                            secondaryCta
                    ),
                    onDismiss,
                    composer2,
                    (changedInstance << 3) & 112
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // When closing the group yields a scope, restartWidgetOnboarding is registered on it.
        // Compose can then rerun this call with the same callbacks and the original flags i.
        ScopeUpdateScope updateScope = composer2.endRestartGroup();
        if (updateScope != null) {
            final OnboardingUi onboardingUi = this;
            updateScope.updateScope((composer3, changed) -> restartWidgetOnboarding(
                    onboardingUi,
                    onDismiss,
                    onClickAction,
                    i,
                    composer3,
                    changed
            ));
        }
    }

    /**
     * Draws the widget preview image with a fixed painter, content description and the
     * widgetPreview modifier. Having no parameters, it only counts as changed when bit 0 of i is
     * set.
     */
    public final void widgetOnboardingImage(Composer composer, int i) {
        Composer composer2 = composer.startRestartGroup(-1685080340);
        if (composer2.shouldExecute((i & 1) != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1685080340,
                    i,
                    -1,
                    "com.calbevel.ink.metro.module.onboarding.OnboardingUi.widgetOnboardingImage (OnboardingUi.kt:85)"
                );
            }
            // The last argument, 120, sets bits 3–6, which select defaults for the four parameters
            // after modifier. The null and 0.0f placeholders are therefore not used.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(AppResources.widget_medium_preview, composer2, 0),
                StringResources_androidKt.stringResource(StringIds.onboarding_image_content, composer2, 0),
                OnboardingImageModifiers.widgetPreview(composer2, 0),
                null,
                null,
                0.0f,
                null,
                composer2,
                0,
                120
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = composer2.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope((composer3, changed) -> restartWidgetOnboardingImage(this, i, composer3, changed));
        }
    }

    /**
     * Gifting counterpart of widgetOnboardingImage. It draws a different painter and passes no
     * modifier.
     */
    public final void articleGiftingOnboardingImage(Composer composer, int i) {
        Composer composer2 = composer.startRestartGroup(1632546692);
        if (composer2.shouldExecute((i & 1) != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1632546692,
                    i,
                    -1,
                    "com.calbevel.ink.metro.module.onboarding.OnboardingUi.articleGiftingOnboardingImage (OnboardingUi.kt:102)"
                );
            }
            // 124 sets bit 2 as well as bits 3–6, so the null modifier also falls back to its
            // default.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(AppResources.ic_article_gifting_onboarding, composer2, 0),
                StringResources_androidKt.stringResource(StringIds.onboarding_image_content, composer2, 0),
                null,
                null,
                null,
                0.0f,
                null,
                composer2,
                0,
                124
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = composer2.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope((composer3, changed) -> restartArticleGiftingImage(this, i, composer3, changed));
        }
    }

    /**
     * Entry point for the gifting sheet. Every argument must be non-null, and the sheet is shown
     * in an overlay tagged "GiftingOnboardingSheet". The content lambda captures context,
     * giftingConfig and onSecondaryCtaClick, while dismiss arrives as its first argument. The
     * sheet's buttons therefore dismiss through whatever the overlay host passes, not directly
     * through onDismiss.
     */
    public final void showArticleGiftingOnboarding(
            Context context,
            ArticleGiftingRemoteConfig giftingConfig,
            Function0 onDismiss,
            Function0 onSecondaryCtaClick
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(giftingConfig, "giftingConfig");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onSecondaryCtaClick, "onSecondaryCtaClick");
        showComposeOverlay(
            "GiftingOnboardingSheet",
            context,
            onDismiss,
            ComposableLambdaKt.composableLambdaInstance(
                2133963162,
                true,
                (Function3<Function0, Composer, Integer, Unit>) (dismiss, composer, changed) -> showArticleGiftingOnboardingContent(context, giftingConfig, onSecondaryCtaClick, dismiss, composer, changed)
            )
        );
    }

    /**
     * Adds a full-size ComposeView holding content to the current activity's content view, tagged
     * so it can be found again. Nothing is shown when there is no current activity, the activity
     * is not a ComponentActivity, it is not RESUMED, or it has no content view.
     */
    public final void showComposeOverlay(
            String tag,
            Context context,
            Function0 onDismiss,
            Function3 content
    ) {
        ComponentActivity componentActivity;
        ViewGroup viewGroup;
        Activity currentActivity = ContextKtKt.getCurrentActivity(context);
        if (currentActivity != null) {
            // A plain Activity is dropped because the lifecycle check below calls getLifecycle,
            // which ComponentActivity provides.
            if (!(currentActivity instanceof ComponentActivity)) {
                currentActivity = null;
            }
            componentActivity = (ComponentActivity) currentActivity;
        } else {
            componentActivity = null;
        }
        if (componentActivity != null) {
            // RESUMED is the highest lifecycle state, so only a resumed activity gets the overlay;
            // in any other state the call does nothing.
            if (!componentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                componentActivity = null;
            }
            if (componentActivity != null) {
                viewGroup = (ViewGroup) componentActivity.findViewById(android.R.id.content);
                if (viewGroup == null) {
                    return;
                }
                // A view that already carries this tag blocks a second overlay. Repeated calls
                // while one is shown add nothing, and the existing overlay keeps its first content
                // and onDismiss.
                if (viewGroup.findViewWithTag(tag) == null) {
                    ComposeView composeView = new ComposeView(componentActivity);
                    composeView.setTag(tag);
                    // The composition is disposed when the view leaves the window, which the
                    // removeView in showComposeOverlay$dismissOverlay causes.
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
                    composeView.setContent(
                        (Function2) ComposableLambdaKt.composableLambdaInstance(183610332, true,
                                new ComposeHostInvoker(content, viewGroup, tag, onDismiss))
                    );
                    // MATCH_PARENT in both directions makes the overlay cover the whole content
                    // view.
                    viewGroup.addView(composeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }
}
