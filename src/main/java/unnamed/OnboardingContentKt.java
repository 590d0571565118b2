/*
 * Builds the account-linking onboarding screen with Jetpack Compose: renderOnboardingContent
 * places an optional image, a header, a summary, a continue button and a clickable login line in a
 * scrolling column, calling the other three render methods for the text. Each render method merges
 * the caller's changed word with its own per-parameter results into $changed2, three bits per
 * parameter, and passes a test on it to f; when f returns false only n() runs. Afterwards each
 * hands a lambda built from its original arguments to the scope from C(), if one is returned. The
 * Default methods re-enter a render method with bit 0 of changed set, and the Wrapper methods
 * forward to them.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class OnboardingContentKt {
    /**
     * Forwards to invokeFunction with the same handler and int, returning its Unit.
     */
    public static Unit runClickAction(Function0 handler, int unused) {
        return invokeFunction(handler, unused);
    }

    /**
     * Passes every argument unchanged to renderOnboardingSummaryTextDefault; the Wrapper methods
     * below follow the same pattern for their own Default method.
     */
    public static Unit renderOnboardingSummaryTextWrapper(String summaryText, long textColor, Modifier modifier, androidx.compose.ui.text.y textStyle, int changed, int defaultMask, Composer composer, int unused) {
        return renderOnboardingSummaryTextDefault(summaryText, textColor, modifier, textStyle, changed, defaultMask, composer, unused);
    }

    public static Unit renderClickableAnnotatedTextWrapper(int header, int text, Function0 onClick, int changed, Composer composer, int unused) {
        return renderClickableAnnotatedTextDefault(header, text, onClick, changed, composer, unused);
    }

    public static Unit renderOnboardingContentWrapper(UiState uiState, Function0 onContinueClick, Function0 onLoginClick, int changed, Composer composer, int unused) {
        return renderOnboardingContentDefault(uiState, onContinueClick, onLoginClick, changed, composer, unused);
    }

    public static Unit renderOnboardingHeaderTextWrapper(String headerText, long textColor, int changed, int defaultMask, Composer composer, int unused) {
        return renderOnboardingHeaderTextDefault(headerText, textColor, changed, defaultMask, composer, unused);
    }

    public static final void renderClickableAnnotatedText(int header, int text, Function0 onClick, Composer $composer, int $changed) {
        NullChecks.checkParameter(onClick, "onClick");
        // Every later call goes through $composer2, obtained from A with this method's key; the
        // same key appears again in the trace call.
        Composer $composer2 = $composer.A(1789816592);
        int $changed2;
        // Each parameter owns a three-bit slot: header uses values 2 and 4, text 16 and 32,
        // onClick 128 and 256. A slot is filled here only when the caller left it zero; it then
        // gets the higher value when x or P returns true, the lower one otherwise.
        if (($changed & 6) == 0) {
            $changed2 = ($composer2.x(header) ? 4 : 2) | $changed;
        } else {
            $changed2 = $changed;
        }
        if (($changed & 48) == 0) {
            $changed2 |= $composer2.x(text) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $changed2 |= $composer2.P(onClick) ? 256 : 128;
        }
        // 147 masks bit 0 plus the lower bit of each slot, so the test is false only for 146.
        // Example: all three slots at their lower values give 2|16|128 = 146 and the test is
        // false; header at 4 instead gives 148, masked to 144, and the test is true.
        if ($composer2.f(($changed2 & 147) != 146, $changed2 & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1789816592, $changed2, -1, "com.example.reader.app.module.accountlinking.onboarding.ClickableAnnotatedText (OnboardingContent.kt:184)");
            }
            // Shifting right by 3 moves the text slot from bits 4–6 to bits 1–3, and masking with
            // 14 keeps only that slot, matching the first-argument position of
            // StringResolver.resolve.
            String loginText = StringResolver.resolve(text, $composer2, ($changed2 >> 3) & 14);
            $composer2.t(2026833667);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            $composer2.t(2026834406);
            // The header is appended inside a span carrying AppColors.defaultText; the index
            // returned by s is handed to p in the finally block, so p runs even if resolving or
            // appending the header throws.
            int spanIndex = builder.s(new androidx.compose.ui.text.s(AppColors.defaultText(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null));
            // The header slot already sits in bits 1–3, so it needs no shift for
            // StringResolver.resolve.
            int headerChanged = $changed2 & 14;
            try {
                builder.k(StringResolver.resolve(header, $composer2, headerChanged));
                Unit unitMarker = Unit.INSTANCE;
            } finally {
                builder.p(spanIndex);
            }
            // This q pairs with the t call keyed 2026834406, and the q after the builder finishes
            // pairs with the t call keyed 2026833667.
            $composer2.q();
            // The login text gets its own span with LinkColors.linkText and the link decoration
            // from TextDecorations, closed by p in the same try/finally pattern as the header
            // span.
            int spanIndex2 = builder.s(new androidx.compose.ui.text.s(LinkColors.linkText(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.Companion.linkDecoration(), null, null, null, 61438, null));
            try {
                builder.k(loginText);
            } finally {
                builder.p(spanIndex2);
            }
            AnnotatedString annotatedText = builder.t();
            $composer2.q();
            // A copy of the theme's linkTextStyle, with TextUnits.sp(16) supplied at one argument
            // position of y.c and the other arguments left at the values given here.
            androidx.compose.ui.text.y textStyle = androidx.compose.ui.text.y.c(AppTheme.INSTANCE.typography($composer2, 6).linkTextStyle(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16646143, null);
            Modifier modifier = androidx.compose.ui.platform.r.a(Modifier.F, "onboarding_login_clip_text_tag");
            // 896 covers bits 7–9, the onClick slot, so this is true only when that slot equals
            // exactly 256, either from P returning true above or because the caller passed 256.
            boolean onClickChanged = ($changed2 & 896) == 256;
            Object onTextClick = $composer2.N();
            // The stored value from N() is reused unless onClick changed or N() returned
            // Composer.a.a(); only then is a new ClickActionWrapper built and passed to G, so the
            // wrapper always wraps the current onClick.
            if (onClickChanged || onTextClick == Composer.a.a()) {
                onTextClick = new ClickActionWrapper(onClick);
                $composer2.G(onTextClick);
            }
            // The Function1 handed on is the reused or newly built ClickActionWrapper.
            ClickableTexts.clickableText(annotatedText, modifier, textStyle, false, 0, 0, null, (Function1) onTextClick, $composer2, 48, 120);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer2.n();
        }
        // Reached on both paths. The lambda captures the caller's original $changed, not
        // $changed2, so the slot values computed above are not carried into it.
        ScopeUpdateScope scope = $composer2.C();
        if (scope != null) {
            scope.a(new ClickableAnnotatedTextLambda(header, text, onClick, $changed));
        }
    }

    /**
     * Runs the handler, ignores the int, and always returns Unit.INSTANCE.
     */
    public static final Unit invokeFunction(Function0 $onClick, int unused) {
        $onClick.invoke();
        return Unit.INSTANCE;
    }

    public static final Unit renderClickableAnnotatedTextDefault(int header, int text, Function0 onClick, int changed, Composer composer, int unused) {
        renderClickableAnnotatedText(header, text, onClick, composer, ComposeChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Uses the same slot layout as renderClickableAnnotatedText: uiState in the first slot checked
     * with s, onContinueClick in the second and onLoginClick in the third, both checked with P.
     */
    public static final void renderOnboardingContent(UiState uiState, Function0 onContinueClick, Function0 onLoginClick, Composer composer, int changed) {
        NullChecks.checkParameter(uiState, "uiState");
        NullChecks.checkParameter(onContinueClick, "onContinueClick");
        NullChecks.checkParameter(onLoginClick, "onLoginClick");
        Composer $composer2 = composer.A(-591603563);
        int $changed2;
        if ((changed & 6) == 0) {
            $changed2 = ($composer2.s(uiState) ? 4 : 2) | changed;
        } else {
            $changed2 = changed;
        }
        if ((changed & 48) == 0) {
            $changed2 |= $composer2.P(onContinueClick) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $changed2 |= $composer2.P(onLoginClick) ? 256 : 128;
        }
        if ($composer2.f(($changed2 & 147) != 146, $changed2 & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-591603563, $changed2, -1, "com.example.reader.app.module.accountlinking.onboarding.OnboardingContent (OnboardingContent.kt:51)");
            }
            Modifier widthModifier;
            // On a tablet the width modifier is built from DimenRes3.max_content_width; otherwise
            // it is only o.f applied to Modifier.F. The else branch still calls t with its own key
            // and then q, even though nothing is built between them.
            if (ScreenSize.isTablet($composer2, 0)) {
                $composer2.t(2084217842);
                widthModifier = androidx.compose.foundation.layout.o.w(androidx.compose.foundation.layout.o.d(Modifier.F, 0.0f, 1, null), DimensionResolver.resolve(DimenRes3.max_content_width, $composer2, 0));
                $composer2.q();
            } else {
                $composer2.t(2084343175);
                $composer2.q();
                widthModifier = androidx.compose.foundation.layout.o.f(Modifier.F, 0.0f, 1, null);
            }
            // The scroll modifier wraps whichever width modifier was chosen, with state from
            // Scrolling.rememberState, and becomes the column's modifier below.
            Modifier scrollModifier = Scrolling.scroll(widthModifier, Scrolling.rememberState(0, $composer2, 0, 1), false, null, false, 14, null);
            Alignment.Horizontal horizontal = Alignment.a.g();
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.e.a(Arrangement.a.c(), horizontal, $composer2, 54);
            // The composite key hash is a long; Long.hashCode folds it to the int stored and
            // compared below.
            int keyHash = Long.hashCode(ComposeNodes.compositeKeyHash($composer2, 0));
            CompositionLocalMap localMap = $composer2.g();
            Modifier materializedModifier = androidx.compose.ui.f.e($composer2, scrollModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.J;
            Function0 nodeFactory = companion.a();
            // ComposeNodes.invalidApplier is called when B() returns null, before the node is
            // started with l.
            if ($composer2.B() == null) {
                ComposeNodes.invalidApplier();
            }
            $composer2.l();
            // The node factory is passed to S only when z() returns true; otherwise h() is called
            // instead.
            if ($composer2.z()) {
                $composer2.S(nodeFactory);
            } else {
                $composer2.h();
            }
            Composer updater = ComposerHelper.asComposer($composer2);
            // The updater receives the measure policy, the composition locals, the key hash and
            // finally the materialized modifier, each paired with the matching setter from
            // ComposeUiNode.J.
            ComposerHelper.updateIfChanged(updater, measurePolicy, companion.c());
            ComposerHelper.updateIfChanged(updater, localMap, companion.e());
            Function2 setKeyHash = companion.b();
            // The key hash is stored with G and applied through setKeyHash when z() returns true
            // or when the value from N() is not equal to keyHash.
            if (updater.z() || !NullChecks.areEqual(updater.N(), keyHash)) {
                updater.G(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            ComposerHelper.updateIfChanged(updater, materializedModifier, companion.d());
            ColumnScopeHolder columnScope = ColumnScopeHolder.INSTANCE;
            // A null image resource yields a null painter, and a null painter skips the spacer and
            // image; each null and non-null branch has its own t key followed by q.
            Number imageRes = uiState.getImage();
            ImagePainter painter;
            if (imageRes == null) {
                $composer2.t(2114562274);
                $composer2.q();
                painter = null;
            } else {
                $composer2.t(2114562275);
                painter = Painters.fromResource(imageRes.intValue(), $composer2, 0);
                $composer2.q();
            }
            if (painter == null) {
                $composer2.t(2114614819);
                $composer2.q();
            } else {
                $composer2.t(2114614820);
                Modifier imageModifier = Modifier.F;
                Spacers.spacer(androidx.compose.foundation.layout.o.i(imageModifier, DimensionResolver.resolve(DimenRes3.quadruple_spacing, $composer2, 0)), $composer2, 0);
                // Only on a tablet is the image modifier given the onboarding_tab_image_width and
                // onboarding_tab_image_height dimensions; on other screens Modifier.F is passed
                // unchanged.
                if (ScreenSize.isTablet($composer2, 0)) {
                    $composer2.t(568005796);
                    imageModifier = androidx.compose.foundation.layout.o.t(imageModifier, DimensionResolver.resolve(DimenRes3.onboarding_tab_image_width, $composer2, 0), DimensionResolver.resolve(DimenRes3.onboarding_tab_image_height, $composer2, 0));
                    $composer2.q();
                } else {
                    $composer2.t(568264057);
                    $composer2.q();
                }
                Images.image(painter, StringResolver.resolve(StringRes.onboarding_image_content, $composer2, 0), imageModifier, null, null, 0.0f, null, $composer2, 0, 120);
                $composer2.q();
            }
            Modifier.Companion modifierK = Modifier.F;
            Spacers.spacer(androidx.compose.foundation.layout.o.i(modifierK, DimensionResolver.resolve(DimenRes3.quadruple_spacing, $composer2, 0)), $composer2, 0);
            // changed 0 leaves every slot for the callee to compute, and defaultMask 2 makes the
            // header use AppColors.defaultText instead of the 0L colour passed here.
            renderOnboardingHeaderText(uiState.getHeaderText(), 0L, $composer2, 0, 2);
            Spacers.spacer(androidx.compose.foundation.layout.o.i(modifierK, DimensionResolver.resolve(DimenRes3.medium_margin, $composer2, 0)), $composer2, 0);
            // defaultMask 10 is 2|8, so textColor and textStyle fall back to their defaults, while
            // the modifier with default_margin given to k.p is used as passed.
            renderOnboardingSummaryText(uiState.getSummaryText(), 0L, androidx.compose.foundation.layout.k.p(modifierK, DimensionResolver.resolve(DimenRes3.default_margin, $composer2, 0), 0.0f, 2, null), null, $composer2, 0, 10);
            Spacers.spacer(androidx.compose.foundation.layout.o.i(modifierK, DimensionResolver.resolve(DimenRes3.quadruple_spacing, $composer2, 0)), $composer2, 0);
            // onContinueClick's slot sits in bits 4–6 of $changed2; shifting left by 6 and masking
            // with 7168 moves it to bits 10–12, the fourth-argument slot of primaryButton.
            Buttons.primaryButton(androidx.compose.foundation.layout.k.p(androidx.compose.foundation.layout.o.h(modifierK, 0.0f, 1, null), DimensionResolver.resolve(DimenRes3.quadruple_spacing, $composer2, 0), 0.0f, 2, null), StringRes.button_continue, null, onContinueClick, $composer2, ($changed2 << 6) & 7168, 4);
            Spacers.spacer(androidx.compose.foundation.layout.o.i(modifierK, DimensionResolver.resolve(DimenRes3.xlarge_margin, $composer2, 0)), $composer2, 0);
            // onLoginClick's slot in bits 7–9 already lines up with the onClick slot of
            // renderClickableAnnotatedText, so masking with 896 passes it through unshifted.
            renderClickableAnnotatedText(StringRes.register_account_already, StringRes.login, onLoginClick, $composer2, $changed2 & 896);
            Spacers.spacer(androidx.compose.foundation.layout.o.i(modifierK, DimensionResolver.resolve(DimenRes3.quadruple_spacing, $composer2, 0)), $composer2, 0);
            // Every element from the image down to the last spacer is emitted between the l call
            // above and this j call.
            $composer2.j();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer2.n();
        }
        ScopeUpdateScope scope = $composer2.C();
        if (scope != null) {
            // As in the other render methods, the lambda gets the original changed word rather
            // than $changed2.
            scope.a(new OnboardingContentLambda(uiState, onContinueClick, onLoginClick, changed));
        }
    }

    public static final Unit renderOnboardingContentDefault(UiState uiState, Function0 onContinueClick, Function0 onLoginClick, int changed, Composer composer, int unused) {
        // ORing 1 into changed before ComposeChangedFlags.update sets bit 0; in the header and
        // summary methods that bit routes to the branch that calls n() when o() returns false.
        renderOnboardingContent(uiState, onContinueClick, onLoginClick, composer, ComposeChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Bit 2 of defaultMask marks textColor as defaulted; the textColor slot uses values 16 and 32.
     */
    public static final void renderOnboardingHeaderText(String headerText, long textColor, Composer composer, int changed, int defaultMask) {
        NullChecks.checkParameter(headerText, "headerText");
        Composer $composer2 = composer.A(-1027740630);
        int $changed2;
        if ((changed & 6) == 0) {
            $changed2 = changed | ($composer2.s(headerText) ? 4 : 2);
        } else {
            $changed2 = changed;
        }
        if ((changed & 48) == 0) {
            int colorFlag;
            // A defaulted colour always gets 16, since the passed textColor is replaced later;
            // otherwise it gets 32 only when y returns true for it.
            if ((defaultMask & 2) == 0 && $composer2.y(textColor)) {
                colorFlag = 32;
            } else {
                colorFlag = 16;
            }
            $changed2 |= colorFlag;
        }
        if ($composer2.f(($changed2 & 19) != 18, $changed2 & 1)) {
            $composer2.Q();
            if ((changed & 1) != 0 && !$composer2.o()) {
                $composer2.n();
                if ((defaultMask & 2) != 0) {
                    // -113 is ~112 and clears bits 16, 32 and 64, erasing the textColor slot
                    // whenever the colour is defaulted.
                    $changed2 &= -113;
                }
            } else if ((defaultMask & 2) != 0) {
                // Reached when bit 0 of changed is clear or o() returns true; only then is a
                // defaulted colour replaced by AppColors.defaultText.
                textColor = AppColors.defaultText();
                $changed2 &= -113;
            }
            $composer2.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-1027740630, $changed2, -1, "com.example.reader.app.module.accountlinking.onboarding.OnboardingHeaderText (OnboardingContent.kt:116)");
            }
            int overflow = TextOverflows.Companion.defaultOverflow();
            androidx.compose.ui.text.y style = AppTheme.INSTANCE.typography($composer2, 6).headerStyle();
            int alignment = TextAligns.Companion.defaultAlign();
            // The headerText slot stays at bits 1–3, 48 fills the second slot for the tagged
            // modifier, and shifting left by 3 moves the textColor slot from bits 4–6 to 7–9, the
            // third-argument slot.
            Texts.text(headerText, androidx.compose.ui.platform.r.a(Modifier.F, "onboarding_intro_header_tag"), textColor, null, 0L, null, null, null, 0L, null, TextAligns.box(alignment), 0L, overflow, false, 3, 0, null, style, $composer2, ($changed2 & 14) | 48 | (($changed2 << 3) & 896), 24960, 109560);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer2.n();
        }
        ScopeUpdateScope scope = $composer2.C();
        if (scope != null) {
            // The lambda captures textColor after any default substitution, along with the
            // original changed and defaultMask.
            scope.a(new OnboardingHeaderTextLambda(headerText, textColor, changed, defaultMask));
        }
    }

    public static final Unit renderOnboardingHeaderTextDefault(String headerText, long textColor, int changed, int defaultMask, Composer composer, int unused) {
        // Same re-entry as renderOnboardingContentDefault, with defaultMask passed through
        // unchanged.
        renderOnboardingHeaderText(headerText, textColor, composer, ComposeChangedFlags.update(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * defaultMask bits: 2 defaults textColor, 4 the modifier, 8 textStyle. Slots: summaryText 2/4,
     * textColor 16/32, modifier 128/256, textStyle 1024/2048.
     */
    public static final void renderOnboardingSummaryText(String summaryText, long textColor, Modifier modifier, androidx.compose.ui.text.y textStyle, Composer composer, int changed, int defaultMask) {
        NullChecks.checkParameter(summaryText, "summaryText");
        Composer $composer2 = composer.A(-1819336478);
        int $changed2;
        if ((changed & 6) == 0) {
            $changed2 = ($composer2.s(summaryText) ? 4 : 2) | changed;
        } else {
            $changed2 = changed;
        }
        if ((changed & 48) == 0) {
            int colorFlag;
            if ((defaultMask & 2) == 0 && $composer2.y(textColor)) {
                colorFlag = 32;
            } else {
                colorFlag = 16;
            }
            $changed2 |= colorFlag;
        }
        int modifierDefault = defaultMask & 4;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // A defaulted modifier gets both bits of its slot, 384, without calling s, since
            // Modifier.F replaces it below.
            $changed2 |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            $changed2 |= $composer2.s(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        androidx.compose.ui.text.y style;
        if ((changed & 3072) == 0) {
            int styleFlag;
            // A defaulted style always gets 1024; a given style gets 2048 only when s returns true
            // for it.
            if ((defaultMask & 8) == 0) {
                style = textStyle;
                if ($composer2.s(textStyle)) {
                    styleFlag = 2048;
                } else {
                    styleFlag = 1024;
                }
            } else {
                style = textStyle;
                styleFlag = 1024;
            }
            $changed2 |= styleFlag;
        } else {
            style = textStyle;
        }
        // 1171 is 1024+128+16+2+1. Example: all four slots at their lower values give
        // 1024|128|16|2 = 1170 and the test is false; textColor at 32 gives 1186, masked to 1154,
        // and the test is true.
        if ($composer2.f(($changed2 & 1171) != 1170, $changed2 & 1)) {
            $composer2.Q();
            // In this branch a defaulted modifier is not replaced, so modifier2 keeps the value
            // that was passed in.
            if ((changed & 1) != 0 && !$composer2.o()) {
                $composer2.n();
                if ((defaultMask & 2) != 0) {
                    $changed2 &= -113;
                }
                if ((defaultMask & 8) != 0) {
                    // -7169 is ~7168 and clears bits 1024, 2048 and 4096, the textStyle slot.
                    $changed2 &= -7169;
                }
            } else {
                if ((defaultMask & 2) != 0) {
                    textColor = AppColors.defaultText();
                    $changed2 &= -113;
                }
                if (modifierDefault != 0) {
                    modifier2 = Modifier.F;
                }
                if ((defaultMask & 8) != 0) {
                    // A defaulted style is read from the composer through Texts.localTextStyle().
                    style = (androidx.compose.ui.text.y) $composer2.c(Texts.localTextStyle());
                    $changed2 &= -7169;
                }
            }
            $composer2.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-1819336478, $changed2, -1, "com.example.reader.app.module.accountlinking.onboarding.OnboardingSummaryText (OnboardingContent.kt:134)");
            }
            int overflow = TextOverflows.Companion.defaultOverflow();
            // summaryText stays at bits 1–3 and textColor moves from bits 4–6 to 7–9; shifting
            // left by 12 and masking with 29360128 (7 shifted left by 22) moves the textStyle slot
            // from bits 10–12 to 22–24 of the second flag word.
            Texts.text(summaryText, androidx.compose.ui.platform.r.a(modifier2, "onboarding_intro_summary_tag"), textColor, null, 0L, null, null, null, 0L, null, TextAligns.box(TextAligns.Companion.defaultAlign()), 0L, overflow, false, 5, 0, null, style, $composer2, ($changed2 & 14) | (($changed2 << 3) & 896), (($changed2 << 12) & 29360128) | 24960, 109560);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer2.n();
        }
        ScopeUpdateScope scope = $composer2.C();
        if (scope != null) {
            // Unlike the header lambda, this one also captures modifier2 and style, which already
            // hold any defaults substituted above.
            scope.a(new OnboardingSummaryTextLambda(summaryText, textColor, modifier2, style, changed, defaultMask));
        }
    }

    public static final Unit renderOnboardingSummaryTextDefault(String summaryText, long textColor, Modifier modifier, androidx.compose.ui.text.y textStyle, int changed, int defaultMask, Composer composer, int unused) {
        // Re-enters the summary method with bit 0 of changed set and the other arguments
        // unchanged.
        renderOnboardingSummaryText(summaryText, textColor, modifier, textStyle, composer, ComposeChangedFlags.update(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
