/*
 * Two composables draw a search sort bar. SearchSortSelect lays out a full-width padded row on the
 * theme background, with a result count on one side and SearchSortButton on the other, and wraps
 * the button in a clickable modifier that calls onClick. SearchSortButton builds one annotated
 * string: a styled label, a spacer, the sort name in the highlight colour, then a dropdown icon.
 * The spacer and icon are placeholders drawn from the map that sortIconStyles returns. Each
 * function folds parameter changes into a dirty bitmask and registers a restart lambda that calls
 * it again with the same arguments.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class SearchSortComposablesKt {
    /**
     * The dirty mask uses two bits per parameter: sortType sits in 0x6 and modifier in 0x30.
     */
    public static final void SearchSortButton(final ApiResponse sortType, Modifier modifier, Composer composer, final int changed, final int defaults) {
        Composer restartComposer = composer.A(1355752960);
        int dirty;
        if ((changed & 6) == 0) {
            // When the caller has set none of sortType's bits, the ordinal is checked through x; a
            // true result records 4, otherwise 2.
            dirty = (restartComposer.x(sortType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults means no modifier was passed, so its dirty bits are forced to 0x30 and
        // Modifier.F replaces it at the next step.
        int modifierDefault = defaults & 2;
        Modifier buttonModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            buttonModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            buttonModifier = modifier;
            dirty |= restartComposer.s(modifier) ? 32 : 16;
        } else {
            buttonModifier = modifier;
        }
        // Example: sortType recorded as 2 and modifier as 16 give dirty & 0x13 == 18, so the first
        // argument is false; any other recorded combination makes it true.
        if (restartComposer.f((dirty & 0x13) != 18, dirty & 1)) {
            buttonModifier = modifierDefault != 0 ? Modifier.F : buttonModifier;
            if (ComposerKt.N()) {
                ComposerKt.W(1355752960, dirty, -1, "com.calbevel.ink.metro.module.search.composables.SearchSortButton (SearchSortSelect.kt:88)");
            }
            restartComposer.t(1503509621);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            restartComposer.t(1503509911);
            AppTheme theme = AppTheme.INSTANCE;
            long labelColor = theme.colors(restartComposer, 6).getTextColor();
            FontFamily labelFamily = FontFamilies.getSansFontFamily();
            FontWeight.Companion weights = FontWeight.b;
            FontWeight labelWeight = weights.d();
            // The label span uses the text colour, the sans family and weights.d(); builder.s
            // returns an index that the finally block hands back to builder.p.
            int labelStyle = builder.s(new SpanStyle(labelColor, 0L, labelWeight, null, null, labelFamily, null, 0L, null, null, null, 0L, null, null, null, null, 65498, null));
            try {
                builder.k(StringResourceResolver.resolve(AppStrings.search_sort_by_label, restartComposer, 0));
                Unit2 unit = Unit2.INSTANCE;
            } finally {
                builder.p(labelStyle);
            }
            restartComposer.q();
            // The key "spacer" must match a key in sortIconStyles, or no content is found for that
            // placeholder.
            InlineContent.appendInlineContent(builder, "spacer", null, 2, null);
            restartComposer.t(1503522593);
            long valueColor = theme.colors(restartComposer, 6).getHighlightColor();
            FontFamily valueFamily = FontFamilies.getSansFontFamily();
            FontWeight valueWeight = weights.b();
            // The sort name gets its own span in the highlight colour with weights.b(), closed the
            // same way in the finally block below.
            int valueStyle = builder.s(new SpanStyle(valueColor, 0L, valueWeight, null, null, valueFamily, null, 0L, null, null, null, 0L, null, null, null, null, 65498, null));
            try {
                String sortLabel;
                switch (sortType) {
                    case RELEVANCE:
                        restartComposer.t(-137631553);
                        // RELEVANCE and MOST_RECENT resolve to the relevance and latest string
                        // resources.
                        sortLabel = StringResourceResolver.resolve(AppStrings.search_sort_type_relevance, restartComposer, 0);
                        restartComposer.q();
                        break;
                    case MOST_RECENT:
                        restartComposer.t(-137628164);
                        sortLabel = StringResourceResolver.resolve(AppStrings.search_sort_type_latest, restartComposer, 0);
                        restartComposer.q();
                        break;
                    case LEAST_RECENT:
                        restartComposer.t(-137624878);
                        restartComposer.q();
                        throw new NotImplementedError(null, 1, null);
                    default:
                        restartComposer.t(-137633524);
                        restartComposer.q();
                        throw new NoWhenBranchMatchedException();
                }
                builder.k(sortLabel);
            } finally {
                builder.p(valueStyle);
            }
            restartComposer.q();
            // The key "dropdownicon" must also match sortIconStyles.
            InlineContent.appendInlineContent(builder, "dropdownicon", null, 2, null);
            AnnotatedString text = builder.t();
            restartComposer.q();
            Map inlineContent = sortIconStyles();
            int alignment = TextAlignment.Companion.getAlignment();
            // dirty & 0x70 passes on only the modifier's change bits, joined with the constant
            // 0x6000; the text is drawn at 12sp with the inline content map.
            TextComposables.annotatedText(text, buttonModifier, 0L, null, TextUnits.sp(12), null, null, null, 0L, null, TextAlignment.box(alignment), 0L, 0, false, 0, 0, inlineContent, null, null, restartComposer, dirty & 0x70 | 0x6000, 0, 457708);
            if (ComposerKt.N()) {
                ComposerKt.V();
            }
        } else {
            restartComposer.n();
        }
        // The restart lambda captures the resolved modifier, so a re-run sees Modifier.F instead
        // of the omitted argument.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            final Modifier finalModifier = buttonModifier;
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object scopeComposer, Object force) {
                    return SearchSortComposablesKt.SearchSortButton$lambda$11(sortType, finalModifier, changed, defaults, (Composer) scopeComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    public static final Unit2 SearchSortButton$lambda$11(ApiResponse sortType, Modifier modifier, int changed, int defaults, Composer composer, int force) {
        // Re-enters SearchSortButton with the original changed flags plus bit 1, run through
        // BitUtils.updateChangedFlags, and the same defaults.
        SearchSortButton(sortType, modifier, composer, BitUtils.updateChangedFlags(changed | 1), defaults);
        return Unit2.INSTANCE;
    }

    /**
     * The dirty mask uses sortType in 0x6, resultCount in 0x30 and onClick in 0x180.
     */
    public static final void SearchSortSelect(final ApiResponse sortType, final int resultCount, Function0 onClick, Composer composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Composer restartComposer = composer.A(-1231703046);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.x(sortType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.x(resultCount) ? 32 : 16;
        }
        // Bit 4 of defaults marks onClick as omitted; a remembered no-op handler then stands in
        // for it.
        int onClickDefault = defaults & 4;
        Function0 clickHandler;
        if (onClickDefault != 0) {
            dirty |= 0x180;
            clickHandler = onClick;
        } else if ((changed & 0x180) == 0) {
            clickHandler = onClick;
            dirty |= restartComposer.P(onClick) ? 256 : 128;
        } else {
            clickHandler = onClick;
        }
        // Example: values recorded as 2, 16 and 128 give dirty & 0x93 == 146, so the first
        // argument is false.
        if (restartComposer.f((dirty & 0x93) != 146, dirty & 1)) {
            if (onClickDefault != 0) {
                // Default click handler does nothing
                Object remembered = restartComposer.N();
                // The no-op is created only when the slot holds Composer.a.a(), so later passes
                // reuse the stored lambda.
                if (remembered == Composer.a.a()) {
                    remembered = new Function0() {
                        @Override
                        public final Object invoke() {
                            return SearchSortComposablesKt.unitResult();
                        }
                    };
                    restartComposer.G(remembered);
                }
                clickHandler = (Function0) remembered;
            }
            if (ComposerKt.N()) {
                ComposerKt.W(-1231703046, dirty, -1, "com.calbevel.ink.metro.module.search.composables.SearchSortSelect (SearchSortSelect.kt:49)");
            }
            Modifier.Companion companion = Modifier.F;
            Modifier fillWidth = SizeKt.h(companion, 0.0F, 1, null);
            AppTheme theme = AppTheme.INSTANCE;
            // Fills the width, paints the theme background, then pads with the xxlarge and small
            // padding dimensions.
            Modifier rowModifier = PaddingKt.o(BackgroundKt.b(fillWidth, theme.colors(restartComposer, 6).getBackgroundColor(), null, 2, null),
                    DimensionResolver.resolve(DimenRes3.xxlarge_padding, restartComposer, 0),
                    DimensionResolver.resolve(DimenRes3.small_padding, restartComposer, 0));
            MeasurePolicy policy = RowKt.b(Arrangement.a.f(), Alignment.a.l(), restartComposer, 0);
            int keyHash = Long.hashCode(Composables.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materialized = ComposedModifierKt.e(restartComposer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.J;
            Function0 factory = node.a();
            if (restartComposer.B() == null) {
                Composables.invalidApplier();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.S(factory);
            } else {
                restartComposer.h();
            }
            Composer updater = NodeUpdater.of(restartComposer);
            NodeUpdater.set(updater, policy, node.c());
            NodeUpdater.set(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            // The composite key hash is written only for a new node or when it differs from the
            // stored value.
            if (updater.z() || !Intrinsics.areEqual(updater.N(), keyHash)) {
                updater.G(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            NodeUpdater.set(updater, materialized, node.d());
            RowScope row = RowScopeInstance.INSTANCE;
            StringBuilder countBuilder;
            String suffix;
            // The suffix is singular only for exactly one: 1 gives "1 result", while 0 gives "0
            // results" and 5 gives "5 results".
            if (resultCount == 1) {
                countBuilder = new StringBuilder();
                countBuilder.append(resultCount);
                suffix = " result";
            } else {
                countBuilder = new StringBuilder();
                countBuilder.append(resultCount);
                suffix = " results";
            }
            String countText = countBuilder.append(suffix).toString();
            long countColor = theme.colors(restartComposer, 6).getTextColor();
            TextStyle countStyle = theme.typography(restartComposer, 6).getBodyStyle();
            // The count text and the button each pass through RowScope.d with 1.0F, giving both
            // the same factor.
            TextComposables.text(countText, row.c(RowScope.d(row, companion, 1.0F, false, 2, null)), countColor, null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, countStyle, restartComposer, 0, 0, 131064);
            // True only when onClick was checked and recorded as 256; a defaulted onClick records
            // 0x180, so this stays false.
            boolean onClickChanged = (dirty & 0x380) == 256;
            Object clickLambda = restartComposer.N();
            // The wrapper is rebuilt when onClick changed or nothing is stored yet, so it always
            // calls the current handler.
            if (onClickChanged || clickLambda == Composer.a.a()) {
                final Function0 handler = clickHandler;
                clickLambda = new Function0() {
                    @Override
                    public final Object invoke() {
                        return SearchSortComposablesKt.SearchSortSelect$lambda$7$lambda$6(handler);
                    }
                };
                restartComposer.G(clickLambda);
            }
            // Only sortType's bits (dirty & 0xe) go to the button, and its modifier carries the
            // tag "search_radio_button_tag".
            SearchSortButton(sortType, TestTagKt.a(row.c(RowScope.d(row,
                    ClickableKt.j(companion, false, null, null, null, (Function0) clickLambda, 15, null), 1.0F, false,
                    2, null)), "search_radio_button_tag"), restartComposer, dirty & 0xe, 0);
            restartComposer.j();
            if (ComposerKt.N()) {
                ComposerKt.V();
            }
        } else {
            restartComposer.n();
        }
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            final Function0 finalHandler = clickHandler;
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object scopeComposer, Object force) {
                    return SearchSortComposablesKt.SearchSortSelect$lambda$8(sortType, resultCount, finalHandler, changed, defaults, (Composer) scopeComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    /**
     * Body of the default no-op click handler.
     */
    public static final Unit2 unitResult() {
        return Unit2.INSTANCE;
    }

    public static final Unit2 SearchSortSelect$lambda$7$lambda$6(Function0 function0) {
        function0.invoke();
        return Unit2.INSTANCE;
    }

    public static final Unit2 SearchSortSelect$lambda$8(ApiResponse sortType, int resultCount, Function0 function0, int changed, int defaults, Composer composer, int force) {
        SearchSortSelect(sortType, resultCount, function0, composer, BitUtils.updateChangedFlags(changed | 1), defaults);
        return Unit2.INSTANCE;
    }

    // Inline content for the placeholders appended to the sort button text
    public static final Map sortIconStyles() {
        // Both entries use square placeholders, 20sp for the dropdown icon and 8sp for the spacer,
        // keyed to match the strings appended in SearchSortButton.
        return MapFactory.mapOf(PairFactory.pair("dropdownicon", new InlineContentEntry(new InlinePlaceholder(TextUnits.sp(20), TextUnits.sp(20), PlaceholderAlign.Companion.getAlignment(), null), SearchSortIcons.INSTANCE.getDropdownIcon())), PairFactory.pair("spacer", new InlineContentEntry(new InlinePlaceholder(TextUnits.sp(8), TextUnits.sp(8), PlaceholderAlign.Companion.getAlignment(), null), SearchSortIcons.INSTANCE.getSpacer())));
    }
}
