/*
 * Renders a Glance widget tile for one story. The tile is a clickable, rounded row holding a
 * column with an optional label and the headline, then a spacer, then either the story thumbnail
 * or a placeholder box of the same size. Clicking opens the article through its id and deep link.
 * The invoke methods are public wrappers around the private row, column and restart bodies.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageProvider;
import androidx.glance.layout.ColumnScope;
import androidx.glance.layout.RowScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

public abstract class WidgetStoryTileKt {
    public static Unit invokeRowContent(WidgetData story, RowScope $this$Row, Composer $composer, int $changed) {
        return rowContent(story, $this$Row, $composer, $changed);
    }

    public static Unit invokeRestart(WidgetData story, int $changed, Composer $composer, int i) {
        return restart(story, $changed, $composer, i);
    }

    public static Unit invokeColumnContent(WidgetData story, ColumnScope $this$Column, Composer $composer, int $changed) {
        return columnContent(story, $this$Column, $composer, $changed);
    }

    /**
     * The body runs only when the composer's check on the dirty bits passes. In either case, a
     * restart capturing story and $changed is registered if the composer returns an update scope.
     */
    public static final void WidgetStoryTile(final WidgetData story, Composer composer, final int $changed) {
        Intrinsics.checkNotNullParameter(story, "story");
        Composer $composer = composer.A(-1777746802);
        // $dirty begins as $changed; when $changed has neither bit of mask 6 set, it gains 4 or 2
        // depending on the composer's check of story. For $changed = 0 the result is 4 or 2; for
        // $changed = 4 it stays 4.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= $composer.O(story) ? 4 : 2;
        }
        // The first argument is true unless the low two bits equal exactly 2, so $dirty values 4
        // and 5 give true while 2 and 6 give false; the low bit is passed as the second argument.
        if (!$composer.f(($dirty & 3) != 2, $dirty & 1)) {
            $composer.n();
        } else {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-1777746802, $dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetStoryTile (WidgetStoryTile.kt:43)");
            }
            // The tile fills the available size, opens the story's article when clicked and gets
            // the tile background color.
            GlanceModifier modifier = androidx.glance.a_2.a(ModifierActions.clickable(SizeModifiers.fillMaxSize(GlanceModifier.a_5), ArticleActions.INSTANCE.openArticle(story.getWidgetArticleId(), story.getWidgetDeepLink(), $composer, 384)), WidgetColors.INSTANCE.tileBackground());
            final WidgetDimens dimens = WidgetDimens.INSTANCE;
            // The corner radius is applied before the padding, and the row's contents come from a
            // remembered lambda built with this story.
            RowLayout.row(PaddingModifiers.padding(CornerModifiers.cornerRadius(modifier, dimens.tileCornerRadius()), dimens.spacing()), 0, WidgetFeatures.vertical.center(), ComposableLambdaKt.rememberComposableLambda(1975500458, true, new StoryTileRowContent(story), $composer, 54), $composer, 3072, 2);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        }
        ScopeUpdateScope scopeUpdateScope = $composer.C();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a(new StoryTileRestart(story, $changed));
        }
    }

    /**
     * Row body: a column given the row's scope modifier, a spacer of fixed width, then an image
     * slot sized and rounded by WidgetDimens.
     */
    private static final Unit rowContent(final WidgetData story, RowScope $this$Row, Composer $composer, int i2) {
        Intrinsics.checkNotNullParameter($this$Row, "$this$Row");
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(1975500458, i2, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetStoryTile.<anonymous> (WidgetStoryTile.kt:52)");
        }
        WidgetDimens dimens = WidgetDimens.INSTANCE;
        GlanceModifier.a_2 companion = GlanceModifier.a_5;
        ColumnLayout.column($this$Row.a(companion), 0, 0, ComposableLambdaKt.rememberComposableLambda(1319731060, true, new StoryTileColumnContent(story), $composer, 54), $composer, 3072, 6);
        SpacerLayout.spacer(SizeModifiers.width(companion, dimens.spacing()), $composer, 0, 0);
        // With a thumbnail bitmap, the image is drawn with ContentScaling's crop value and rounded
        // corners. Without one, a box of the same size and radius shows the placeholder color, so
        // the row width does not change.
        if (story.getWidgetImage().getThumbnailBitmap() != null) {
            $composer.t(-1801860432);
            ImageProvider provider = androidx.glance.d.c(story.getWidgetImage().getThumbnailBitmap());
            String contentDescription = story.getWidgetImage().getContentDescription();
            int alignment = ContentScaling.Companion.crop();
            androidx.glance.d.a(provider, contentDescription, CornerModifiers.cornerRadius(SizeModifiers.size(companion, dimens.imageSize()), dimens.imageCornerRadius()), alignment, null, $composer, 0, 16);
            $composer.q();
        } else {
            $composer.t(-1801501235);
            BoxLayout.box(CornerModifiers.cornerRadius(androidx.glance.a_2.a(SizeModifiers.size(companion, dimens.imageSize()), WidgetColors.INSTANCE.imagePlaceholder()), dimens.imageCornerRadius()), null, BoxAlignment.INSTANCE.center(), $composer, 384, 2);
            $composer.q();
        }
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
        }
        return Unit.INSTANCE;
    }

    private static final Unit columnContent(WidgetData story, ColumnScope $this$Column, Composer $composer, int i2) {
        Intrinsics.checkNotNullParameter($this$Column, "$this$Column");
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(1319731060, i2, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetStoryTile.<anonymous>.<anonymous> (WidgetStoryTile.kt:53)");
        }
        // A null display label adds no text, leaving only the headline.
        String primaryText = story.getWidgetText().getDisplayLabel();
        if (primaryText == null) {
            $composer.t(-22562083);
            $composer.q();
        } else {
            $composer.t(-22562082);
            // The label is bold and uses the critical label color when isCriticalLabel is true,
            // otherwise the normal label color.
            TextLayout.text(primaryText, PaddingModifiers.paddingDefault(GlanceModifier.a_5, 0.0f, 0.0f, 0.0f, DpUnits.of(4), 7, null),
                    TextStyles.copy(WidgetTextStyles.INSTANCE.base(), story.getWidgetText().isCriticalLabel() ? WidgetColors.INSTANCE.criticalLabel() : WidgetColors.INSTANCE.label(), null,
                    FontWeights.wrap(FontWeights.Companion.bold()), null, null, null, null, 122, null), 0, $composer, 0, 8);
            $composer.q();
        }
        TextLayout.text(story.getWidgetText().getHeadline(), $this$Column.a(GlanceModifier.a_5), WidgetTextStyles.INSTANCE.base(), 2, $composer, 3456, 0);
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the low bit of $changed before re-entering WidgetStoryTile.
     */
    private static final Unit restart(WidgetData story, int $changed, Composer $composer, int i2) {
        WidgetStoryTile(story, $composer, UpdateChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }
}
