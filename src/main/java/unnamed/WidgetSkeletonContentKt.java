/*
 * Draws the Glance widget's skeleton placeholder. widgetSkeletonContent classifies the packed
 * size, together with whether the device is a tablet, into a WidgetSize: ordinal 0 gets one
 * rounded, clickable box in the background color, and ordinals 1 and 2 get a clickable scaffold
 * with a title slot and a body slot. Those slots use the keys of topStoriesLogoContent, which
 * draws the logo and top-stories title, and of skeletonColumnContent, a padded column that
 * repeatListTileSkeletons fills with tileCount tile skeletons, each followed by a spacer. The
 * wrappers returning oqh.a rerun a composable with bit 1 forced on in its flags.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageProvider;
import androidx.glance.layout.ColumnScope;
import androidx.glance.unit.ColorProvider;

import com.google.android.gms.common.util.DeviceProperties;

import kotlin.NoWhenBranchMatchedException;

public abstract class WidgetSkeletonContentKt {
    /**
     * Skeleton content of the widget: a single rounded box for the smallest size, otherwise a
     * scaffold with a title bar and a column of list tile skeletons.
     */
    public static final void widgetSkeletonContent(long size, Composer composer, int changed) {
        int dirty;
        Composer scoped = composer.A(584292891);
        // When changed has neither bit 2 nor bit 4 set (mask 6), y(size) decides the size bits:
        // true adds 4 and false adds 2, so changed 0 becomes 4 or 2.
        if ((changed & 6) == 0) {
            dirty = changed | (scoped.y(size) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // f receives (dirty & 3) != 2 and dirty & 1; when it returns false, n runs in place of the
        // body. Dirty 2 passes false, while dirty 4 or 5 passes true.
        if (scoped.f((dirty & 3) != 2, dirty & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(584292891, dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetSkeletonContent (WidgetSkeletonContent.kt:34)");
            }
            // The context serves both the tablet check and the openMainAction click action in each
            // branch.
            Context context = (Context) scoped.c(ReaderDefaults.getDefaultContext());
            WidgetSize widgetSize = WidgetSize.Companion.fromSize(size, DeviceProperties.isTablet(context));
            int sizeOrdinal = widgetSize.ordinal();
            if (sizeOrdinal == 0) {
                scoped.t(-832688703);
                // The box modifier chain is fillMaxSize, the theme corner radius, the background
                // color applied through androidx.glance.a_2.a, and then the click action;
                // SkeletonLambdas.smallContent fills it.
                BoxLayout.render(ClickModifier.clickable(androidx.glance.a_2.a(CornerRadiusModifier.cornerRadius(GlanceModifierKt.fillMaxSize(GlanceModifier.a_5), WidgetDimens.INSTANCE.cornerRadius()), WidgetTheme.INSTANCE.colors(scoped, WidgetTheme.stableFlags).backgroundColor()), OpenBuildConfigActivity.instance.openMainAction(context)), null, SkeletonLambdas.INSTANCE.smallContent(), scoped, 384, 2);
                scoped.q();
            } else {
                // Only ordinals 0, 1 and 2 are handled; any other ordinal still calls t with its
                // own key and q, then throws NoWhenBranchMatchedException.
                if (sizeOrdinal != 1 && sizeOrdinal != 2) {
                    scoped.t(-1135240438);

                    scoped.q();
                    throw new NoWhenBranchMatchedException();
                }
                scoped.t(-832216635);
                // Here the background color goes to ScaffoldLayout.render as an argument, while
                // the outer modifier only fills the size and adds the click action.
                ColorProvider backgroundColor = WidgetTheme.INSTANCE.colors(scoped, WidgetTheme.stableFlags).backgroundColor();
                // The title lambda is remembered under key 1743752598 with the context and the
                // body lambda under 1067701171 with widgetSize, the same keys that
                // topStoriesLogoContent and skeletonColumnContent use.
                ScaffoldLayout.render(ClickModifier.clickable(GlanceModifierKt.fillMaxSize(GlanceModifier.a_5), OpenBuildConfigActivity.instance.openMainAction(context)), ComposableLambdas.rememberLambda(1743752598, true, new TitleBarLambda(context), scoped, 54), backgroundColor, 0.0f, ComposableLambdas.rememberLambda(1067701171, true, new SkeletonColumnLambda(widgetSize), scoped, 54), scoped, 24624, 8);
                scoped.q();
            }

            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            scoped.n();
        }
        // C may return null, and then nothing is registered; otherwise the size and the original
        // changed value are kept in a WidgetSkeletonRestartLambda passed to a.
        ScopeUpdateScope scope = scoped.C();
        if (scope != null) {
            scope.a(new WidgetSkeletonRestartLambda(size, changed));
        }
    }

    // Recomposition entry point used by the restart scope.
    public static final oqh widgetSkeletonContentWrapper(long size, int changed, Composer composer, int flags) {
        // changed | 1 sets bit 1 before BitUtils.updateFlags, so changed 4 goes in as 5.
        widgetSkeletonContent(size, composer, BitUtils.updateFlags(changed | 1));
        return oqh.a;
    }

    public static final oqh topStoriesLogoContent(Context context, Composer composer, int changed) {
        // This slot body works on the composer it is given, with no A call and no restart scope,
        // unlike widgetSkeletonContent.
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1743752598, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetSkeletonContent.<anonymous> (WidgetSkeletonContent.kt:55)");
            }
            // The title bar shows the widget logo drawable and the localized top-stories title in
            // the theme title color, with the other optional arguments passed as null.
            ImageProvider imageProvider = androidx.glance.d.b(DrawableIds.ic_widget_logo);
            String string = context.getString(StringIds.widget_title_top_stories);
            TitleBarView.render(imageProvider, string, null, WidgetTheme.INSTANCE.colors(composer, WidgetTheme.stableFlags).titleColor(), null, null, null, composer, 0, 116);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return oqh.a;
    }

    public static final oqh topStoriesLogo(Context context, Composer composer, int changed) {
        return topStoriesLogoContent(context, composer, changed);
    }

    public static final void listTileSkeleton(Composer composer, int changed) {
        Composer scoped = composer.A(-1196090367);
        // With no real parameters the test is only changed != 0, so changed 0 passes false to f.
        if (scoped.f(changed != 0, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-1196090367, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.ListTileSkeleton (WidgetSkeletonContent.kt:95)");
            }
            // The row fills the height, takes the tile color, then a wn4.g(12) corner radius and
            // wn4.g(12) padding, and centres its listTileContent vertically.
            RowLayout.render(PaddingModifier.padding(CornerRadiusModifier.cornerRadius(androidx.glance.a_2.a(GlanceModifierKt.fillMaxHeight(GlanceModifier.a_5), WidgetTheme.INSTANCE.colors(scoped, WidgetTheme.stableFlags).tileColor()), wn4.g(12)), wn4.g(12)), 0, LayoutAlignment.Companion.centerVertically(), SkeletonLambdas.INSTANCE.listTileContent(), scoped, 3072, 2);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            scoped.n();
        }
        ScopeUpdateScope scope = scoped.C();
        if (scope != null) {
            scope.a(new ListTileRestartLambda(changed));
        }
    }

    public static final oqh renderListTileSkeleton(int changed, Composer composer, int flags) {
        listTileSkeleton(composer, BitUtils.updateFlags(changed | 1));
        return oqh.a;
    }

    public static final oqh skeletonColumnContent(WidgetSize widgetSize, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1067701171, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetSkeletonContent.<anonymous> (WidgetSkeletonContent.kt:65)");
            }
            // The column wraps its content, fills the height and pads by wn4.g(8); its children
            // come from the lambda under key 571389437, the key repeatListTileSkeletons uses.
            ColumnLayout.render(PaddingModifier.padding(GlanceModifierKt.fillMaxHeight(GlanceModifierKt.wrapContentSize(GlanceModifier.a_5)), wn4.g(8)), 0, 0, ComposableLambdas.rememberLambda(571389437, true, new ListTileRowsLambda(widgetSize), composer, 54), composer, 3072, 6);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return oqh.a;
    }

    public static final oqh skeletonColumn(WidgetSize widgetSize, Composer composer, int changed) {
        return skeletonColumnContent(widgetSize, composer, changed);
    }

    public static final void textSkeletonBlock(Composer composer, int changed) {
        Composer scoped = composer.A(1425211555);
        if (scoped.f(changed != 0, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1425211555, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.TextSkeletonBlock (WidgetSkeletonContent.kt:77)");
            }
            // Built like the tile column but with wn4.g(12) padding, top alignment and
            // SkeletonLambdas.textBlockContent as children.
            ColumnLayout.render(PaddingModifier.padding(GlanceModifierKt.fillMaxHeight(GlanceModifierKt.wrapContentSize(GlanceModifier.a_5)), wn4.g(12)), LayoutAlignment.Companion.top(), 0, SkeletonLambdas.INSTANCE.textBlockContent(), scoped, 3072, 4);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            scoped.n();
        }
        ScopeUpdateScope scope = scoped.C();
        if (scope != null) {
            scope.a(new TextSkeletonRestartLambda(changed));
        }
    }

    public static final oqh renderTextSkeletonBlock(int changed, Composer composer, int flags) {
        textSkeletonBlock(composer, BitUtils.updateFlags(changed | 1));
        return oqh.a;
    }

    public static final oqh widgetSkeletonContentDefault(long size, int changed, Composer composer, int flags) {
        return widgetSkeletonContentWrapper(size, changed, composer, flags);
    }

    public static final void previewTextSkeletonBlock(Composer composer, int changed) {
        textSkeletonBlock(composer, changed);
    }

    public static final oqh textSkeletonBlockDefault(int changed, Composer composer, int flags) {
        return renderTextSkeletonBlock(changed, composer, flags);
    }

    public static final oqh repeatListTileSkeletons(WidgetSize widgetSize, ColumnScope columnScope, Composer composer, int changed) {
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(571389437, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetSkeletonContent.<anonymous>.<anonymous> (WidgetSkeletonContent.kt:66)");
        }
        // A tileCount of 3 emits tile, spacer, tile, spacer, tile, spacer, so a spacer also
        // follows the last tile; a count of 0 or less emits nothing.
        int tileCount = widgetSize.tileCount();
        for (int index = 0; index < tileCount; index++) {
            // Each tile is called with changed 0, so its skip test always passes false to f.
            listTileSkeleton(composer, 0);
            SpacerView.render(GlanceModifierKt.height(GlanceModifier.a_5, wn4.g(8)), composer, 0, 0);
        }
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return oqh.a;
    }

    public static final oqh skeletonBlockColumnContent(WidgetSize widgetSize, ColumnScope columnScope, Composer composer, int changed) {
        return repeatListTileSkeletons(widgetSize, columnScope, composer, changed);
    }

    public static final oqh listTileSkeletonDefault(int changed, Composer composer, int flags) {
        return renderListTileSkeleton(changed, composer, flags);
    }
}
