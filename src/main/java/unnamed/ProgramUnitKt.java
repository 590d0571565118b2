/*
 * Compose UI for podcast programs. ProgramUnitContent shows a program's image from its URL and
 * then its name. ProgramUnitRailContent lays out a titled rail whose items come from
 * ProgramUnitRailColumn: one unit per program, 42% of the available width, clickable only when a
 * click function exists. Each composable reads packed change flags in i and default bits in i2,
 * then resolves the defaults. It then registers a restart lambda that calls back through the
 * public ProgramUnit or ProgramUnitRail forwarders.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ProgramUnitKt {
    /**
     * Public forwarders to the private implementations further down. The restart lambdas call
     * ProgramUnit and ProgramUnitRail.
     */
    public static kjf ProgramUnit(Program program, float width, Modifier modifier, int maxLines, int i, int i2, Composer composer, int i3) {
        return ProgramUnitWrapper(program, width, modifier, maxLines, i, i2, composer, i3);
    }

    public static kjf invokeClick(Function1 function1, Program program) {
        return invokeOnClick(function1, program);
    }

    public static kjf ProgramUnitRail(String str, List list, Modifier modifier, Function1 function1, int i, int i2, Composer composer, int i3) {
        return ProgramUnitRailWrapper(str, list, modifier, function1, i, i2, composer, i3);
    }

    public static kjf ProgramUnitRailItem(Program program, float f, Function1 function1, Composer composer, int i) {
        return ProgramUnitRailItemContent(program, f, function1, composer, i);
    }

    public static kjf ProgramUnitRailBoxed(List list, String str, Function1 function1, BoxWithConstraintsScope boxWithConstraintsScope, Composer composer, int i) {
        return ProgramUnitRailColumn(list, str, function1, boxWithConstraintsScope, composer, i);
    }

    /**
     * i holds the change flags in groups of bits per parameter: program at 6, widthDp at 48,
     * modifier at 384 and maxLines at 3072. In i2, 4 marks the modifier as defaulted and 8 marks
     * maxLines.
     */
    public static final void ProgramUnitContent(Program program, float widthDp, Modifier modifier, int maxLines, Composer composer, final int i, final int i2) {
        Modifier modifier2;
        int i3;
        Composer restartComposer;
        Modifier restartModifier;
        int i4;
        v17.h(program, "program");
        Composer startedComposer = composer.A(335212304);
        // A group already set in i is kept. Otherwise the boolean from O, w, s or x picks the
        // higher value (4, 32, 256, 2048) or the lower one (2, 16, 128, 1024).
        int i5 = i;
        if ((i & 6) == 0) {
            i5 |= startedComposer.O(program) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i5 |= startedComposer.w(widthDp) ? 32 : 16;
        }
        int i6 = i2 & 4;
        // A defaulted modifier is flagged 384 without calling s, and Modifier.e0 replaces it once
        // the body runs.
        if (i6 != 0) {
            i5 |= 384;
            modifier2 = modifier;
        } else if ((i & 384) == 0) {
            modifier2 = modifier;
            i5 |= startedComposer.s(modifier2) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        int i7 = i2 & 8;
        if (i7 != 0) {
            i5 |= 3072;
        } else if ((i & 3072) == 0) {
            i5 |= startedComposer.x(maxLines) ? 2048 : 1024;
        }
        // (i5 & 1171) equals 1170 only when bits 1, 4, 7 and 10 are set and bit 0 is clear. For
        // example, i = 0 and i2 = 12, with program and width reported unchanged, gives i5 = 3474.
        // Then 3474 & 1171 = 1170, so f gets false as its first argument.
        if (startedComposer.f((i5 & 1171) != 1170, i5 & 1)) {
            if (i6 != 0) {
                modifier2 = Modifier.e0;
            }
            if (i7 != 0) {
                // With bit 8 set in i2, the title falls back to two lines.
                i3 = 2;
            } else {
                i3 = maxLines;
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(335212304, i5, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnit (ProgramUnit.kt:43)");
            }
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.o.a(Arrangement.a.g(), Alignment.a.k(), startedComposer, 0);
            int currentCompositeKeyHash = Long.hashCode(CompositionHelper.b(startedComposer, 0));
            CompositionLocalMap localMap = startedComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(startedComposer, modifier2);
            ComposeUiNode.a_2 nodeFactory = ComposeUiNode.i0;
            Function0 nodeConstructor = nodeFactory.a();
            if (startedComposer.B() == null) {
                CompositionHelper.d();
            }
            startedComposer.l();
            // When z() is true, nodeConstructor is passed to R; otherwise h() is called.
            if (startedComposer.z()) {
                startedComposer.R(nodeConstructor);
            } else {
                startedComposer.h();
            }
            // The measure policy, composition locals and modifier are each written through
            // ComposerHelper.b with the matching nodeFactory setter. The key hash is written only
            // when z() is true or M() differs from currentCompositeKeyHash.
            Composer updater = ComposerHelper.a(startedComposer);
            ComposerHelper.b(updater, measurePolicy, nodeFactory.c());
            ComposerHelper.b(updater, localMap, nodeFactory.e());
            Function2 setCompositeKeyHash = nodeFactory.b();
            if (updater.z() || !v17.c(updater.M(), Integer.valueOf(currentCompositeKeyHash))) {
                updater.F(Integer.valueOf(currentCompositeKeyHash));
                updater.d(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
            }
            ComposerHelper.b(updater, materializedModifier, nodeFactory.d());
            e52 columnScope = e52.a;
            // The image takes the program's URL, the program_image string as its description and
            // widthDp through l0.q. It is then clipped with the theme shape and passed through
            // foundation.b.b with a color from ll0. The podcast_image_placeholder and
            // podcast_image_broken painters go to rkd.a.
            String imageUrl = program.getImageUrl();
            String contentDescription = StringResources.b(StringResourceIds.program_image, startedComposer, 0);
            ContentScale contentScale = ContentScale.a.a();
            Modifier.a_2 companion = Modifier.e0;
            Modifier sizedModifier = l0.q(companion, widthDp);
            NineTheme nineTheme = NineTheme.a;
            int i8 = NineTheme.e_3;
            Modifier imageModifier = androidx.compose.foundation.b.b(qx1.a(sizedModifier, nineTheme.h(startedComposer, i8).d()), ll0.a.a(startedComposer, 6).i(), null, 2, null);
            IconPainter errorPainter = IconResources.c(DrawableResourceIds.podcast_image_broken, startedComposer, 0);
            rkd.a(imageUrl, contentDescription, imageModifier, IconResources.c(DrawableResourceIds.podcast_image_placeholder, startedComposer, 0), errorPainter, null, null, null, null, null, contentScale, 0.0f, null, 0, false, null, startedComposer, 0, 6, 64480);
            String name = program.getName();
            androidx.compose.ui.text.b0 titleStyle = androidx.compose.ui.text.b0.c(nineTheme.i(startedComposer, i8).e(), nineTheme.e(startedComposer, i8).r(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            int overflow = mwe.a.b();
            Modifier titleModifier = androidx.compose.foundation.layout.d0.r(companion, 0.0f, DimenResources.a(DimenResourceIds.podcast_unit_small_spacing, startedComposer, 0), 0.0f, 0.0f, 13, null);
            i4 = i3;
            // (i5 << 3) & 57344 moves maxLines' flag bits from 10–12 up to 13–15; for example,
            // 3072 becomes 24576. i3 carries the resolved line count, so a defaulted maxLines
            // arrives as 2.
            BasicTextHelper.o(name, titleModifier, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow, false, i3, 0, null, titleStyle, startedComposer, 0, ((i5 << 3) & 57344) | 384, 110588);
            // Closes the node opened by l() above.
            startedComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            restartModifier = modifier2;
            restartComposer = startedComposer;
        } else {
            // When the body is skipped, n() is called and the caller's modifier and maxLines are
            // kept for the restart lambda.
            startedComposer.n();
            restartModifier = modifier2;
            i4 = maxLines;
            restartComposer = startedComposer;
        }
        // When C() returns a scope, it receives a lambda that reruns ProgramUnit with the resolved
        // modifier and line count and the original i and i2.
        ScopeUpdateScope scopeUpdateScope = restartComposer.C();
        if (scopeUpdateScope != null) {
            final Modifier modifier3 = restartModifier;
            final int i9 = i4;
            scopeUpdateScope.a(new Function2() {
                public final Object invoke(Object obj, Object obj2) {
                    return ProgramUnitKt.ProgramUnit(program, widthDp, modifier3, i9, i, i2, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Uses the same flag scheme: title 6, programs 48, modifier 384 (default bit 4) and click
     * function 3072. Default bit 8 turns the click function into null.
     */
    public static final void ProgramUnitRailContent(final String title, final List programs, Modifier modifier, Function1 function1, Composer composer, final int i, final int i2) {
        Modifier modifier2;
        Function1 function12;
        Modifier railModifier;
        Composer restartComposer;
        v17.h(title, "title");
        v17.h(programs, "programs");
        Composer startedComposer = composer.A(1275670753);
        int i4 = i;
        if ((i & 6) == 0) {
            i4 |= startedComposer.s(title) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i4 |= startedComposer.O(programs) ? 32 : 16;
        }
        int i5 = i2 & 4;
        if (i5 != 0) {
            i4 |= 384;
        } else if ((i & 384) == 0) {
            i4 |= startedComposer.s(modifier) ? 256 : 128;
        }
        int i6 = i2 & 8;
        if (i6 != 0) {
            i4 |= 3072;
            modifier2 = modifier;
            function12 = function1;
        } else if ((i & 3072) == 0) {
            modifier2 = modifier;
            function12 = function1;
            i4 |= startedComposer.O(function12) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
            function12 = function1;
        }
        // Same skip test as in ProgramUnitContent: 1171 against 1170.
        if (startedComposer.f((i4 & 1171) != 1170, i4 & 1)) {
            if (i5 != 0) {
                railModifier = Modifier.e0;
            } else {
                railModifier = modifier2;
            }
            if (i6 != 0) {
                function12 = null;
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1275670753, i4, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail (ProgramUnit.kt:73)");
            }
            // z81.c receives the modifier and a lambda keyed 459300407 that captures programs,
            // title and the click function. (i4 >> 6) & 14 moves the modifier's flags from bits
            // 7–9 to bits 1–3, so 384 becomes 6, and 3072 is added.
            z81.c(railModifier, null, false, pa2.e(459300407, true, new RailContentLambda(programs, title, function12), startedComposer, 54), startedComposer, ((i4 >> 6) & 14) | 3072, 6);
            restartComposer = startedComposer;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
                restartComposer = startedComposer;
            }
        } else {
            startedComposer.n();
            restartComposer = startedComposer;
            function12 = function1;
            railModifier = modifier2;
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.C();
        if (scopeUpdateScope != null) {
            final Modifier modifier3 = railModifier;
            final Function1 function14 = function12;
            scopeUpdateScope.a(new Function2() {
                public final Object invoke(Object obj, Object obj2) {
                    return ProgramUnitKt.ProgramUnitRail(title, programs, modifier3, function14, i, i2, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * The trace key 459300407 matches the rail's content lambda. The scope's change flag sits in
     * the low group of i and is tested against 19 and 18.
     */
    private static final kjf ProgramUnitRailColumn(List list, String str, Function1 function1, BoxWithConstraintsScope boxWithConstraintsScope, Composer composer, int i) {
        int i2;
        v17.h(boxWithConstraintsScope, "$this$BoxWithConstraints");
        if ((i & 6) == 0) {
            i2 = (composer.s(boxWithConstraintsScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if (composer.f((i2 & 19) != 18, i2 & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(459300407, i2, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail.<anonymous> (ProgramUnit.kt:75)");
            }
            // Each item takes 42% of the available width, remembered until that width changes.
            boolean widthChanged = composer.w(boxWithConstraintsScope.a());
            Object rememberedWidth = composer.M();
            // The width is also computed when M() still holds the Composer.a.a() marker. For
            // example, an a() of 400 gives an item width of 168.
            if (widthChanged || rememberedWidth == Composer.a.a()) {
                rememberedWidth = ea4.e(ea4.h(boxWithConstraintsScope.a() * 0.42f));
                composer.F(rememberedWidth);
            }
            float itemWidth = ((ea4) rememberedWidth).n();
            Modifier fillWidthModifier = l0.h(Modifier.e0, 0.0f, 1, null);
            // Items are built between t(-993933326) and q(). Each is a RailItemLambda under key
            // -18630113, which is also ProgramUnitRailItemContent's key. An empty program list
            // still calls ContentRail.c with the title and an empty item list.
            composer.t(-993933326);
            Iterable iterable = (Iterable) list;
            ArrayList items = new ArrayList(kotlin.collections.m.w(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                items.add(pa2.e(-18630113, true, new RailItemLambda((Program) it.next(), itemWidth, function1), composer, 54));
            }
            composer.q();
            ContentRail.c(fillWidthModifier, str, null, items, 0.0f, 0.0f, composer, 6, 52);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return kjf.a;
    }

    private static final kjf ProgramUnitRailItemContent(Program program, float f, Function1 function1, Composer composer, int i) {
        if (composer.f((i & 3) != 2, i & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-18630113, i, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail.<anonymous>.<anonymous>.<anonymous> (ProgramUnit.kt:81)");
            }
            Modifier sizedModifier = l0.v(Modifier.e0, f);
            NineTheme nineTheme = NineTheme.a;
            int i2 = NineTheme.e_3;
            // The width is set to f through l0.v, then clipped to the theme shape from h().h().
            Modifier clippedModifier = qx1.a(sizedModifier, nineTheme.h(composer, i2).h());
            // A null click function leaves the unit not clickable. The remembered
            // ProgramClickLambda is rebuilt when the function or the program changes, or when M()
            // holds the Composer.a.a() marker.
            boolean clickEnabled = function1 != null;
            boolean functionChanged = composer.s(function1);
            boolean changed = functionChanged | composer.O(program);
            Object onClick = composer.M();
            if (changed || onClick == Composer.a.a()) {
                onClick = new ProgramClickLambda(function1, program);
                composer.F(onClick);
            }
            // i2 = 8 marks maxLines as defaulted, so the 0 passed here becomes two lines. The
            // value 48 sets both bits of the width group.
            ProgramUnitContent(program, f, androidx.compose.foundation.f.j(clippedModifier, clickEnabled, null, null, null, (Function0) onClick, 14, null), 0, composer, 48, 8);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return kjf.a;
    }

    /**
     * A null function turns the click into a no-op, and kjf.a is returned either way.
     */
    private static final kjf invokeOnClick(Function1 function1, Program program) {
        if (function1 != null) {
            function1.invoke(program);
        }
        return kjf.a;
    }

    /**
     * Both wrappers set bit 0 of the change flags with i | 1 before UpdateChangedFlags.a. They
     * pass the default bits through unchanged.
     */
    private static final kjf ProgramUnitRailWrapper(String str, List list, Modifier modifier, Function1 function1, int i, int i2, Composer composer, int i3) {
        ProgramUnitRailContent(str, list, modifier, function1, composer, UpdateChangedFlags.a(i | 1), i2);
        return kjf.a;
    }

    private static final kjf ProgramUnitWrapper(Program program, float f, Modifier modifier, int i, int i2, int i3, Composer composer, int i4) {
        ProgramUnitContent(program, f, modifier, i, composer, UpdateChangedFlags.a(i2 | 1), i3);
        return kjf.a;
    }
}
