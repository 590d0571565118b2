/*
 * Shows a Compose overlay over the current resumed activity and, inside it, a gifting bottom sheet
 * for a story. showGiftingSheetOverlay checks the story url and hands a composable to
 * showOverlayInActivity, which adds a tagged ComposeView to the activity's content root.
 * Composition then flows through the themed frame, a content step that builds an OverlayDismisser,
 * giftingSheetContent and giftingSheetColumn, ending in GiftingUnit. Dismissal returns through
 * OverlayDismisser to dismissOverlay, which removes the tagged view and then calls onDismiss;
 * gifting failures become strings in handleGiftingError before reaching onError. The view tag is
 * the only shared state, used both to block duplicate overlays and to find the view to remove.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.lifecycle.Lifecycle;

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingFailure;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

public final class ArticleOverlayUi {
    /**
     * Shared instance; the class has no instance fields, so calls through it depend only on their
     * arguments.
     */
    public static final ArticleOverlayUi instance = new ArticleOverlayUi();

    // Entry points called from the generated lambda classes.
    public static Unit dismissSheetLambda(Function0 dismiss) {
        return invokeDismiss(dismiss);
    }

    public static Unit overlayContentLambda(Function3 content, ViewGroup viewGroup, String tag, Function0 onDismiss,
            Composer composer, int i) {
        return composeOverlayContent$lambda$5(content, viewGroup, tag, onDismiss, composer, i);
    }

    public static Unit giftingSheetColumnLambda(Story2 story2, Function0 dismiss, Integer num, boolean z,
            Function1 onLeadingClick, Function1 onError, Context context, ColumnScope columnScope, Composer composer,
            int i) {
        return giftingSheetColumn(story2, dismiss, num, z, onLeadingClick, onError, context, columnScope, composer, i);
    }

    public static Unit giftingErrorLambda(Function1 onError, Context context, GiftingFailure error) {
        return handleGiftingError(onError, context, error);
    }

    public static Unit overlayFrameLambda(Function3 content, ViewGroup viewGroup, String tag, Function0 onDismiss,
            Composer composer, int i) {
        return composeOverlayFrame$lambda$0(content, viewGroup, tag, onDismiss, composer, i);
    }

    public static final void removeOverlay(ViewGroup viewGroup, String tag, Function0 onDismiss) {
        dismissOverlay(viewGroup, tag, onDismiss);
    }

    /**
     * Looks the overlay up by tag under viewGroup. When nothing carries the tag it returns without
     * calling onDismiss, so a second dismiss after a successful one does nothing. Otherwise the
     * view is removed from its parent when that parent is a ViewGroup, and onDismiss runs after
     * that step in either case.
     */
    public static final void dismissOverlay(ViewGroup viewGroup, String tag, Function0 onDismiss) {
        View view = viewGroup.findViewWithTag(tag);
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentGroup != null) {
            // Removing the ComposeView detaches it from the window, which under the
            // DisposeOnDetachedFromWindow strategy set when it was created also disposes its
            // composition.
            parentGroup.removeView(view);
        }
        onDismiss.invoke();
    }

    /**
     * Adds the overlay only when every check passes: non-null context, a current activity from
     * ContextKtKt.getCurrentActivity, that activity being a ComponentActivity at least RESUMED, a
     * content root, and no view already carrying the tag. Any failed check returns silently, and
     * onDismiss is not called.
     */
    public final void showOverlayInActivity(final String tag, final Context context, final Function0 onDismiss, final Function3 content) {
        if (context != null) {
            Activity activity = ContextKtKt.getCurrentActivity(context);
            if (activity != null) {
                ComponentActivity componentActivity = activity instanceof ComponentActivity ? (ComponentActivity) activity : null;
                if (componentActivity != null && componentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    ViewGroup viewGroup = (ViewGroup) componentActivity.findViewById(android.R.id.content);
                    // The tag check keeps at most one overlay per tag under the content root; a
                    // second call with the same tag while the first overlay is attached adds
                    // nothing.
                    if (viewGroup != null && viewGroup.findViewWithTag(tag) == null) {
                        ComposeView composeView = new ComposeView(componentActivity);
                        composeView.setTag(tag);
                        // Disposing on detach ties the composition's lifetime to the view, so
                        // dismissOverlay's removeView also tears down the composition.
                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
                        // The key 1555239242 is the same one composeOverlayFrame$lambda$0 reports
                        // to tracing.
                        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1555239242, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> overlayFrameLambda(content, viewGroup, tag, onDismiss, composer, changed)));
                        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the overlay
                        // covers the whole content root.
                        viewGroup.addView(composeView, new ViewGroup.LayoutParams(-1, -1));
                    }
                }
            }
        }
    }

    public static final Unit composeOverlayFrame$lambda$0(final Function3 function3, final ViewGroup viewGroup, final String str, final Function0 function0, Composer composer, final int i) {
        // Runs the body when (i & 3) is not 2, or when the composer decides it must; for example i
        // = 2 allows skipping to the group end, while i = 0 or i = 1 runs the body.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1555239242, i, -1, "au.com.obvelix.pubapps.article.ArticleUi.showComposeOverlay.<anonymous>.<anonymous> (ArticleUi.kt:252)");
            }
            // Wraps the content in AppTheme; the inner lambda is remembered under key 1738707019,
            // so recompositions reuse it instead of creating a new one.
            AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1738707019, true, (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> overlayContentLambda(function3, viewGroup, str, function0, innerComposer, changed), composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit composeOverlayContent$lambda$5(final Function3 function3, final ViewGroup viewGroup, final String str, final Function0 function0, Composer composer, final int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1738707019, i, -1, "au.com.obvelix.pubapps.article.ArticleUi.showComposeOverlay.<anonymous>.<anonymous>.<anonymous> (ArticleUi.kt:253)");
            }
            // The cached dismisser is rebuilt only when the viewGroup instance, the tag or
            // onDismiss changes; otherwise the one stored in the composer slot is reused.
            boolean s = composer.changedInstance(viewGroup) | composer.changed(str) | composer.changed(function0);
            Object objN = composer.rememberedValue();
            if (s || objN == Composer.Companion.getEmpty()) {
                objN = new OverlayDismisser(viewGroup, str, function0);
                composer.updateRememberedValue(objN);
            }
            // Passes the dismisser to the caller's content as its dismiss function; for the
            // gifting sheet it arrives as giftingSheetContent's dismiss argument.
            function3.invoke((KFunction) objN, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Fills in the default arguments flagged in the mask.
    public static void showGiftingSheetOverlay$default(ArticleOverlayUi articleOverlayUi, Story2 story2, Context context, Integer num, boolean z, Function1 function1, Function0 function0, Function1 function12, int i, Object obj) {
        // Mask bit 2 takes the context from TestAppContextHolder.getAppContext(), 4 sets num to
        // null, 8 sets z to false, 16 drops onLeadingClick, and 32 and 64 substitute no-op
        // onDismiss and onError. For example i = 34 (2 + 32) supplies the context and a no-op
        // onDismiss and keeps the rest; story2 is never replaced.
        boolean z2 = z;
        if ((i & 2) != 0) {
            context = TestAppContextHolder.getAppContext();
        }
        if ((i & 4) != 0) {
            num = null;
        }
        if ((i & 8) != 0) {
            z2 = false;
        }
        // With bit 16 clear the passed function1 is kept; with it set, onLeadingClick becomes
        // null.
        Function1 onLeadingClick = (i & 16) == 0 ? function1 : null;
        if ((i & 32) != 0) {
            function0 = () -> ArticleOverlayUi.showGiftingSheetOverlay$doNothing();
        }
        if ((i & 64) != 0) {
            function12 = s -> ArticleOverlayUi.showGiftingSheetOverlay$ignoreString((String) s);
        }
        articleOverlayUi.showGiftingSheetOverlay(story2, context, num, z2, onLeadingClick, function0, function12);
    }

    public static final Unit showGiftingSheetOverlay$doNothing() {
        return Unit.INSTANCE;
    }

    public static final Unit showGiftingSheetOverlay$ignoreString(String str) {
        return Unit.INSTANCE;
    }

    public static final Unit giftingSheetContent(Story2 story2, Integer num, boolean z, Function1 onLeadingClick, Function1 onError, Context context, Function0 dismiss, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(dismiss, "dismiss");
        // When the caller gave no change information for dismiss ((i & 6) == 0), the composer is
        // asked: 4 marks dismiss as changed, 2 as unchanged.
        if ((i & 6) == 0) {
            i |= composer.changedInstance(dismiss) ? 4 : 2;
        }
        // 0x13 keeps the force bit, the unchanged flag 2 and bit 16; for example i = 18 allows
        // skipping, while i = 20 (dismiss changed) or any odd i runs the body.
        if (composer.shouldExecute((i & 0x13) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-395886704, i, -1, "au.com.obvelix.pubapps.article.ArticleUi.showGiftingSheet.<anonymous> (ArticleUi.kt:83)");
            }
            // Only a reported change (slot value 4) forces a new dismiss wrapper; an unchanged
            // dismiss reuses the remembered one.
            boolean dismissChanged = (i & 0xe) == 4;
            Object objN = composer.rememberedValue();
            if (dismissChanged || objN == Composer.Companion.getEmpty()) {
                objN = (Function0) () -> dismissSheetLambda(dismiss);
                composer.updateRememberedValue(objN);
            }
            // GiftingSheetFrame.show gets the remembered dismiss wrapper for the sheet itself,
            // while the column lambda, remembered under key -839040142, passes the raw dismiss on
            // to GiftingUnit.
            GiftingSheetFrame.show((Function0) objN, (Function3) ComposableLambdaKt.rememberComposableLambda(-839040142, true, (Function3<ColumnScope, Composer, Integer, Unit>) (columnScope, innerComposer, changed) -> giftingSheetColumnLambda(story2, dismiss, num, z, onLeadingClick, onError, context, columnScope, innerComposer, changed), composer, 54), composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit invokeDismiss(Function0 dismiss) {
        dismiss.invoke();
        return Unit.INSTANCE;
    }

    public static final Unit giftingSheetColumn(Story2 story2, Function0 dismiss, Integer num, boolean z, Function1 onLeadingClick, Function1 onError, Context context, ColumnScope columnScope, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(columnScope, "$this$ModalBottomSheet");
        // Skipping is possible only when (i & 0x11) equals 16; for example i = 17, or any i
        // without bit 16, runs the column.
        if (composer.shouldExecute((i & 0x11) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-839040142, i, -1, "au.com.obvelix.pubapps.article.ArticleUi.showGiftingSheet.<anonymous>.<anonymous> (ArticleUi.kt:89)");
            }
            // The error handler is rebuilt when onError or the context instance changes, so a new
            // onError or context takes effect on the next composition.
            boolean changed = composer.changed(onError) | composer.changedInstance(context);
            Object objN = composer.rememberedValue();
            if (changed || objN == Composer.Companion.getEmpty()) {
                objN = (Function1) error -> giftingErrorLambda(onError, context, (GiftingFailure) error);
                composer.updateRememberedValue(objN);
            }
            GiftingUnitKt.GiftingUnit(story2, dismiss, num, z, onLeadingClick, (Function1) objN, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Turns a gifting failure into a localized message and passes it to onError. onError receives
     * null when context is null. Any failure other than Network or Generic throws
     * NoWhenBranchMatchedException.
     */
    public static final Unit handleGiftingError(Function1 onError, Context context, GiftingFailure error) {
        Intrinsics.checkNotNullParameter(error, "error");
        boolean noNetwork = Intrinsics.areEqual(error, GiftingFailure.Network.INSTANCE);
        String message = null;
        // Example: Network with a context sends the gifting_no_network_error string, and Generic
        // with a null context sends null.
        if (noNetwork) {
            if (context != null) {
                message = context.getString(StringIds.gifting_no_network_error);
            }
        } else {
            if (!Intrinsics.areEqual(error, GiftingFailure.Generic.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            if (context != null) {
                message = context.getString(StringIds.gifting_error_loading);
            }
        }
        onError.invoke(message);
        return Unit.INSTANCE;
    }

    /**
     * Returns early, without showing anything, when story2 or its url is null or the url is
     * blank. onDismiss and onError must not be null.
     */
    public final void showGiftingSheetOverlay(final Story2 story2, final Context context, final Integer num, final boolean z, final Function1 onLeadingClick, Function0 onDismiss, final Function1 onError) {
        // Null callbacks throw here, before anything is looked up or shown.
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String url = story2 != null ? story2.getUrl() : null;
        if (url == null || StringsKt.isBlank(url)) {
            return;
        }
        // The fixed tag means only one gifting sheet can be attached at a time, since
        // showOverlayInActivity skips when a view with this tag already exists.
        showOverlayInActivity("ArticleUi.GiftingSheetOverlay", context, onDismiss, ComposableLambdaKt.composableLambdaInstance(-395886704, true,
                (Function3) (dismiss, composer, changed) -> giftingSheetContent(story2, num, z, onLeadingClick, onError, context,
                        (Function0) dismiss, (Composer) composer, ((Number) changed).intValue())));
    }
}
