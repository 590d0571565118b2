/*
 * Builds a full-screen media player screen with Jetpack Compose. FullPlayer places a background
 * image and a column in a root box, and the column holds the header, the artwork, the info section
 * and the controls row; each section receives only the arguments it uses. Playback, slider, time,
 * rewind, forward and speed behaviour arrive as callbacks, and the current speed and the sleep
 * time left arrive as plain values. Every composable here packs its parameters into a changed mask
 * with one 3-bit slot per parameter and takes its drawing branch only when that mask calls for it.
 * After either branch it registers a *Recompose helper that reruns it with bit 0 of changed set.
 * Whether the entry's source is null or matches l.v0 decides whether the header actions and the
 * sleep timer are offered.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.SpeedCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.l;

/**
 * The class has no fields and holds only static methods. FullPlayer is the only public one; every
 * other method is reached from it, either by a direct call or through lambdas handed to
 * OptionsMenu, pa2.e or the restart scope.
 */
public abstract class FullPlayerKt {
    /**
     * Draws a box holding the Strings.now_playing label and a minimise button tagged
     * "minimise_full_player", plus a nested box with PlayerActions. Slots in changed:
     * onMinimiseClick is at bits 1-3, onClick at 4-6, onClick2 at 7-9 and onInfoClick at 10-12.
     */
    private static final void HeaderSection(Function0 onMinimiseClick, Function0 onClick, Function0 onClick2,
            Function0 onInfoClick, Composer parent, int changed) {
        Composer composer = parent.A(-1562760527);
        int dirty;
        // If the caller left a slot at zero, it is filled here with the higher or lower value,
        // depending on composer.O for that argument (4/2, then 32/16, 256/128 and 2048/1024 in the
        // checks below). A slot the caller already set is kept as given.
        if ((changed & 6) == 0) {
            dirty = (composer.O(onMinimiseClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.O(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.O(onClick2) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.O(onInfoClick) ? 2048 : 1024;
        }
        // 0x493 keeps bit 0 plus the lower bit of each of the four slots (2, 16, 128, 1024), and
        // 1170 is 0x492, the same bits without bit 0. The first argument is false only when bit 0
        // is clear and every slot holds its lower value. Example: 2|16|128|1024 = 1170 gives
        // false. 4|16|128|1024 = 1172 masks to 1168, which gives true.
        if (composer.f((dirty & 0x493) != 1170, dirty & 1)) {
            // The e.L()/e.U/e.T calls are paired: U runs at the start of the body with this
            // method's constant and its source label, and T runs at the end. Both run only when
            // e.L() is true.
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-1562760527, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.HeaderSection (FullPlayer.kt:156)");
            }
            Modifier.Companion modifierCompanion = Modifier.e0;
            Modifier boxModifier = androidx.compose.foundation.layout.d0.p(l0.h(modifierCompanion, 0.0F, 1, null),
                    w6b.a(Dimens.full_player_icon_padding, composer, 0), 0.0F, 2, null);
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.i.i(alignment.e(), false);
            // The node setup that starts here follows the same pattern for every Box, Row and
            // Column in this file. It reads the key hash, the locals and the materialised
            // modifier, opens the node with composer.l() and then R(factory) or h(), and writes
            // the values through the updater. Long.hashCode folds the 64-bit td2.b value into an
            // int by XORing its two halves.
            int boxKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap boxLocals = composer.g();
            Modifier boxMaterialized = androidx.compose.ui.f.e(composer, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 boxFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(boxFactory);
            } else {
                composer.h();
            }
            Composer boxUpdater = tmf.a(composer);
            tmf.b(boxUpdater, boxPolicy, node.c());
            tmf.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKeyHash = node.b();
            // Policy, locals and the materialised modifier are written through tmf.b on every run.
            // The key hash is the only conditional write: it happens when the updater's z() is
            // true or when v17.c on the value read by M() returns false.
            if (boxUpdater.z() || !v17.c(boxUpdater.M(), boxKeyHash)) {
                boxUpdater.F(boxKeyHash);
                boxUpdater.d(boxKeyHash, boxSetKeyHash);
            }
            tmf.b(boxUpdater, boxMaterialized, node.d());
            BoxScope boxScope = androidx.compose.foundation.layout.n.a;
            hve.o(t7e.b(Strings.now_playing, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null,
                    androidx.compose.ui.text.b0.c(NineTheme.INSTANCE.getTypography(composer, NineTheme.$stable).getLabel(),
                    ll0.a.a(composer, 6).g(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composer, 0, 0, 131070);
            // The dirty & 0xe argument carries onMinimiseClick's slot (bits 1-3) unchanged into
            // the first slot of k76.c, and 0x180000 is ORed in as a fixed value. The icon comes
            // from FullPlayerComposables.
            k76.c(onMinimiseClick,
                    androidx.compose.ui.platform.b0.a(boxScope.b(modifierCompanion, alignment.h()),
                    "minimise_full_player"), false, null, null, null, FullPlayerComposables.INSTANCE.getMinimiseIcon(),
                    composer, dirty & 0xe | 0x180000, 60);
            // The actions box is a child of the outer box and is built with the same node pattern,
            // using its own alignment and measure policy.
            Modifier actionsModifier = boxScope.b(modifierCompanion, alignment.f());
            MeasurePolicy actionsPolicy = androidx.compose.foundation.layout.i.i(alignment.o(), false);
            int actionsKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap actionsLocals = composer.g();
            Modifier actionsMaterialized = androidx.compose.ui.f.e(composer, actionsModifier);
            Function0 actionsFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(actionsFactory);
            } else {
                composer.h();
            }
            Composer actionsUpdater = tmf.a(composer);
            tmf.b(actionsUpdater, actionsPolicy, node.c());
            tmf.b(actionsUpdater, actionsLocals, node.e());
            Function2 actionsSetKeyHash = node.b();
            if (actionsUpdater.z() || !v17.c(actionsUpdater.M(), actionsKeyHash)) {
                actionsUpdater.F(actionsKeyHash);
                actionsUpdater.d(actionsKeyHash, actionsSetKeyHash);
            }
            tmf.b(actionsUpdater, actionsMaterialized, node.d());
            // dirty & 0x1ff0 forwards bits 4-12, the slots of onClick, onClick2 and onInfoClick,
            // at the same positions, because these are also PlayerActions' second to fourth
            // arguments. Slot 1 stays zero because the first argument is null. FullPlayer passes
            // null for all three callbacks when the entry has a source.
            PlayerActionsKt.PlayerActions(null, onClick, onClick2, onInfoClick, 0L, composer, dirty & 0x1ff0, 17);
            // These two composer.j() calls close the actions box first and then the outer box,
            // matching the two composer.l() calls above in reverse order.
            composer.j();
            composer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // composer.n() is the only call in the branch taken when the first test returned
            // false. None of the layout calls run there, but the restart lambda below is still
            // registered.
            composer.n();
        }
        // After either branch, if composer.C() returns a scope, it receives a lambda that calls
        // headerSectionRecompose with the same four callbacks and the caller's original changed
        // value.
        ScopeUpdateScope scope = composer.C();
        if (scope != null) {
            scope.a((nested, flags) -> headerSectionRecompose(onMinimiseClick, onClick, onClick2, onInfoClick, changed,
                    nested, flags));
        }
    }

    /**
     * Reruns HeaderSection with changed | 1 passed through rzb.a; the force argument is not read.
     * Setting bit 0 matters because a value with bit 0 set can never equal 1170 under mask 0x493.
     * Once that bit reaches HeaderSection, its first test passes.
     */
    private static final kjf headerSectionRecompose(Function0 onMinimiseClick, Function0 onClick, Function0 onClick2,
            Function0 onInfoClick, int changed, Composer composer, int force) {
        HeaderSection(onMinimiseClick, onClick, onClick2, onInfoClick, composer, rzb.a(changed | 1));
        return kjf.a;
    }

    /**
     * Column showing the entry's title and description, a media slider and, only when timeCallback
     * is non-null, a box with MediaTime and the sleep time left. Slots: entry at bits 1-3,
     * sliderCallback at 4-6, timeCallback at 7-9 and sleepTimerRemaining at 10-12.
     */
    private static final void InfoSection(MediaEntry entry, SliderCallback sliderCallback, TimeCallback timeCallback,
            Long sleepTimerRemaining, Composer parent, int changed) {
        // remaining starts as the caller's value and is cleared further down when that value is
        // not positive. The restart lambda captures sleepTimerRemaining rather than remaining, so
        // every rerun repeats the check on the original value.
        Number remaining = sleepTimerRemaining;
        Composer composer = parent.A(85191010);
        int dirty;
        if ((changed & 6) == 0) {
            // For the entry slot, bit 3 of changed selects the check: composer.s(entry) when the
            // bit is clear, composer.O(entry) when it is set. FullPlayer ORs MediaEntry.$stable
            // into this slot, so that constant decides which check runs.
            dirty = (((changed & 8) == 0 ? composer.s(entry) : composer.O(entry)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.O(sliderCallback) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.O(timeCallback) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.s(sleepTimerRemaining) ? 2048 : 1024;
        }
        // Same four-slot test as in HeaderSection: mask 0x493 compared with 1170, with bit 0
        // included.
        if (composer.f((dirty & 0x493) != 1170, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(85191010, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.InfoSection (FullPlayer.kt:198)");
            }
            Modifier.Companion modifierCompanion = Modifier.e0;
            Modifier columnModifier = androidx.compose.foundation.layout.d0.p(l0.h(modifierCompanion, 0.0F, 1, null),
                    w6b.a(Dimens.full_screen_player_horizontal_padding, composer, 0), 0.0F, 2, null);
            Arrangement.Vertical verticalArrangement = Arrangement.a.g();
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.o.a(verticalArrangement, alignment.k(),
                    composer, 0);
            int columnKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap columnLocals = composer.g();
            Modifier columnMaterialized = androidx.compose.ui.f.e(composer, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 columnFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(columnFactory);
            } else {
                composer.h();
            }
            Composer columnUpdater = tmf.a(composer);
            tmf.b(columnUpdater, columnPolicy, node.c());
            tmf.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKeyHash = node.b();
            if (columnUpdater.z() || !v17.c(columnUpdater.M(), columnKeyHash)) {
                columnUpdater.F(columnKeyHash);
                columnUpdater.d(columnKeyHash, columnSetKeyHash);
            }
            tmf.b(columnUpdater, columnMaterialized, node.d());
            e52 columnScope = e52.a;
            String title = entry.getTitle();
            NineTheme theme = NineTheme.INSTANCE;
            int themeStable = NineTheme.$stable;
            // Title and description both take a theme typography and recolour it through b0.c,
            // using ll0.a.a(composer, 6).g() for the title and .h() for the description.
            androidx.compose.ui.text.b0 titleBaseStyle = theme.getTypography(composer, themeStable).getTitle();
            ll0 colors = ll0.a;
            androidx.compose.ui.text.b0 titleStyle = androidx.compose.ui.text.b0.c(titleBaseStyle,
                    colors.a(composer, 6).g(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            mwe.a_2 overflow = mwe.a;
            int ellipsis = overflow.b();
            hve.o(title, l0.h(modifierCompanion, 0.0F, 1, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                    ellipsis, false, 1, 0, null, titleStyle, composer, 48, 24960, 110588);
            srd.a(l0.i(modifierCompanion, w6b.a(Dimens.podcast_unit_small_spacing, composer, 0)), composer, 0);
            String description = entry.getDescription();
            // A null description becomes "", so hve.o always receives a non-null String and the
            // description call runs for every entry.
            String descriptionText = description == null ? "" : description;
            androidx.compose.ui.text.b0 descriptionStyle = androidx.compose.ui.text.b0.c(
                    theme.getTypography(composer, themeStable).getBody(), colors.a(composer, 6).h(), 0L, null, null,
                    null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                    null, 16777214, null);
            hve.o(descriptionText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0,
                    null, descriptionStyle, composer, 0, 24960, 110590);
            // The gap above the slider is the sum of large_margin and small_margin, taken before
            // ea4.h wraps it.
            srd.a(l0.i(modifierCompanion, ea4.h(w6b.a(Dimens.large_margin, composer, 0)
                    + w6b.a(Dimens.small_margin, composer, 0))), composer, 0);
            Modifier sliderModifier = l0.h(modifierCompanion, 0.0F, 1, null);
            jld sliderColors = sld.a.s(colors.a(composer, 6).g(), colors.a(composer, 6).d(), 0L,
                    colors.a(composer, 6).e(), 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 6, 1012);
            // dirty >> 3 & 0xe moves sliderCallback's slot from bits 4-6 down to bits 1-3, which
            // is MediaSlider's first slot. 0x30c30 is a fixed set of bits for the other arguments.
            // The slider colours are built from three colours taken from ll0.a.a(composer, 6).
            MediaSliderKt.MediaSlider(sliderCallback, sliderModifier, null, 0.0F,
                    w6b.a(Dimens.full_player_slider_height, composer, 0), true, sliderColors, null, 0, composer,
                    dirty >> 3 & 0xe | 0x30c30, 388);
            srd.a(l0.i(modifierCompanion, w6b.a(Dimens.small_margin, composer, 0)), composer, 0);
            // With a null timeCallback, only the paired composer.t/composer.q calls run. Neither
            // MediaTime nor the sleep-time text is shown, even when a sleep timer is running. The
            // non-null branch uses the next constant, 1934931683.
            if (timeCallback == null) {
                composer.t(1934931682);
                composer.q();
            } else {
                composer.t(1934931683);
                Modifier timeBoxModifier = l0.h(modifierCompanion, 0.0F, 1, null);
                MeasurePolicy timeBoxPolicy = androidx.compose.foundation.layout.i.i(alignment.e(), false);
                int timeBoxKeyHash = Long.hashCode(td2.b(composer, 0));
                CompositionLocalMap timeBoxLocals = composer.g();
                Modifier timeBoxMaterialized = androidx.compose.ui.f.e(composer, timeBoxModifier);
                Function0 timeBoxFactory = node.a();
                if (composer.B() == null) {
                    td2.d();
                }
                composer.l();
                if (composer.z()) {
                    composer.R(timeBoxFactory);
                } else {
                    composer.h();
                }
                Composer timeBoxUpdater = tmf.a(composer);
                tmf.b(timeBoxUpdater, timeBoxPolicy, node.c());
                tmf.b(timeBoxUpdater, timeBoxLocals, node.e());
                Function2 timeBoxSetKeyHash = node.b();
                if (timeBoxUpdater.z() || !v17.c(timeBoxUpdater.M(), timeBoxKeyHash)) {
                    timeBoxUpdater.F(timeBoxKeyHash);
                    timeBoxUpdater.d(timeBoxKeyHash, timeBoxSetKeyHash);
                }
                tmf.b(timeBoxUpdater, timeBoxMaterialized, node.d());
                androidx.compose.foundation.layout.n timeBoxScope = androidx.compose.foundation.layout.n.a;
                // The flags 196656 (0x30030) leave bits 1-3 at zero, so MediaTime works out
                // timeCallback's slot itself. The caption style is the theme caption recoloured
                // with the same g() colour as the title.
                MediaTimeKt.MediaTime(timeCallback, l0.h(modifierCompanion, 0.0F, 1, null), null, false,
                        androidx.compose.ui.text.b0.c(theme.getTypography(composer, themeStable).getCaption(),
                        colors.a(composer, 6).g(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null),
                        FullPlayerComposables.INSTANCE.getTimeContent(), composer, 196656, 12);
                // The remaining sleep time is only shown while it is positive.
                if (sleepTimerRemaining == null || sleepTimerRemaining.longValue() <= 0L) {
                    remaining = null;
                }
                // Example: 90000 survives the check above and is shown through toMinutesString. 0
                // or -1000 has already been turned into null, so only the empty t/q pair runs.
                if (remaining == null) {
                    composer.t(-1177962034);
                    composer.q();
                } else {
                    composer.t(-1177962033);
                    // toMinutesString is itself composable: it is called with this composer and 0
                    // as its changed value, and the String it returns becomes the text.
                    hve.o(toMinutesString(remaining.longValue(), composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null,
                            androidx.compose.ui.text.b0.c(theme.getTypography(composer, themeStable).getCaption(),
                            colors.a(composer, 6).g(), 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                            null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composer, 0, 0,
                            131070);
                    kjf unit = kjf.a;
                    composer.q();
                }
                // This j closes the time box. The q that follows ends the non-null timeCallback
                // branch, and the later j closes the column.
                composer.j();
                kjf unit = kjf.a;
                composer.q();
            }
            composer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        ScopeUpdateScope scope = composer.C();
        if (scope != null) {
            scope.a((nested, flags) -> infoSectionRecompose(entry, sliderCallback, timeCallback, sleepTimerRemaining,
                    changed, nested, flags));
        }
    }

    /**
     * Reruns InfoSection with bit 0 of changed set. That bit lies inside mask 0x493, so the result
     * can no longer equal 1170.
     */
    private static final kjf infoSectionRecompose(MediaEntry entry, SliderCallback sliderCallback,
            TimeCallback timeCallback, Long sleepTimerRemaining, int changed, Composer composer, int force) {
        InfoSection(entry, sliderCallback, timeCallback, sleepTimerRemaining, composer, rzb.a(changed | 1));
        return kjf.a;
    }

    /**
     * Sleep-timer menu built from the SleepTimer options. Its current label is the string resource
     * that SleepTimer.fromRemaining picks for sleepTimerRemaining, and sleepButtonContent draws
     * its anchor. Only two slots exist here: sleepTimerRemaining at bits 1-3 and
     * onSleepTimerSelected at 4-6. Mask 0x13 against 18 (0x12) is the two-slot form of the skip
     * test.
     */
    private static final void SleepButton(Long sleepTimerRemaining, Function1 onSleepTimerSelected, Composer parent,
            int changed) {
        Composer composer = parent.A(1975531465);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.s(sleepTimerRemaining) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.O(onSleepTimerSelected) ? 32 : 16;
        }
        if (composer.f((dirty & 0x13) != 18, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1975531465, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton (FullPlayer.kt:379)");
            }
            // The Context is read from the composer on each run and captured by the selection
            // lambda. SleepTimer.durationOf needs it to turn the chosen option string into a
            // duration.
            Context context = (Context) composer.c(AndroidCompositionLocals_androidKt.g());
            SleepTimer.Companion sleepTimers = SleepTimer.Companion;
            List options = sleepTimers.options(composer, 6);
            // (dirty & 0x70) == 32 holds when onSleepTimerSelected's slot has the higher value,
            // which is set above when composer.O returned true or when the caller passed 32.
            // Because | does not short-circuit, composer.O(context) runs on every pass, so the
            // number of composer calls does not depend on the first operand.
            boolean invalid = (dirty & 0x70) == 32 | composer.O(context);
            Object onSelect = composer.M();
            // The lambda is rebuilt and stored with composer.F only when that flag is set or when
            // the value read by composer.M() equals Composer.a.a(). Otherwise the instance read
            // back from M() is handed to OptionsMenu.
            if (invalid || onSelect == Composer.a.a()) {
                onSelect = (Function1<String, kjf>) time -> onSleepTimeSelected(onSleepTimerSelected, context, time);
                composer.F(onSelect);
            }
            // The anchor content is wrapped by pa2.e with -1811698285, the same constant
            // sleepButtonContent reports to e.U. The lambda captures sleepTimerRemaining and
            // receives the menu's click callback. 24576 and 4 are fixed flag values.
            OptionsMenuKt.OptionsMenu(options, (Function1) onSelect, null,
                    t7e.b(sleepTimers.fromRemaining(sleepTimerRemaining).getLabelRes(), composer, 0),
                    pa2.e(-1811698285, true,
                    (Function3<Function0, Composer, Integer, kjf>) (clickCallback, nested, flags) ->
                            sleepButtonContent(sleepTimerRemaining, clickCallback, nested, flags),
                    composer, 54), composer, 24576, 4);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        ScopeUpdateScope scope = composer.C();
        if (scope != null) {
            scope.a((nested, flags) -> sleepButtonRecompose(sleepTimerRemaining, onSleepTimerSelected, changed, nested,
                    flags));
        }
    }

    /**
     * Converts the chosen option string to a duration with SleepTimer.Companion.durationOf and
     * passes it to onSleepTimerSelected. FullPlayer's own default handler takes this value as a
     * Long and ignores it.
     */
    private static final kjf onSleepTimeSelected(Function1 onSleepTimerSelected, Context context, String time) {
        onSleepTimerSelected.invoke(SleepTimer.Companion.durationOf(time, context));
        return kjf.a;
    }

    /**
     * Anchor content for the sleep menu: k76.c receives the menu's click callback and an a0.c
     * modifier built from compose_icon_buttons_default_spacing, and sleepButtonIcon draws the
     * icon. Only clickCallback's slot (bits 1-3) is computed. sleepTimerRemaining is captured by
     * the lambda, not tracked in changed.
     */
    private static final kjf sleepButtonContent(Long sleepTimerRemaining, Function0 clickCallback, Composer composer,
            int changed) {
        if ((changed & 6) == 0) {
            changed = (composer.O(clickCallback) ? 4 : 2) | changed;
        }
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-1811698285, changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton.<anonymous> (FullPlayer.kt:388)");
            }
            k76.c(clickCallback,
                    androidx.compose.foundation.layout.a0.c(Modifier.e0,
                    w6b.a(Dimens.compose_icon_buttons_default_spacing, composer, 0), 0.0F, 2, null), false, null, null,
                    null,
                    pa2.e(-838541775, true,
                    (Function2<Composer, Integer, kjf>) (nested, flags) ->
                            sleepButtonIcon(sleepTimerRemaining, nested, flags),
                    composer, 54), composer, changed & 0xe | 0x180000, 60);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return kjf.a;
    }

    /**
     * Chooses the drawable. ic_sleep_timer is used only when sleepTimerRemaining is exactly 0;
     * ic_sleep_active is used for null and for any nonzero value, negatives included. Example:
     * null gives active, 0 gives timer, 120000 gives active. There are no parameter slots, so the
     * test looks only at bits 0-1.
     */
    private static final kjf sleepButtonIcon(Long sleepTimerRemaining, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-838541775, changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton.<anonymous>.<anonymous> (FullPlayer.kt:392)");
            }
            o76.e(cga.c(sleepTimerRemaining == null || sleepTimerRemaining.longValue() != 0L
                    ? Drawables.ic_sleep_active : Drawables.ic_sleep_timer, composer, 0), "", null,
                    ll0.a.a(composer, 6).g(), composer, 48, 4);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return kjf.a;
    }

    /**
     * Reruns SleepButton with bit 0 of changed set. Mask 0x13 includes bit 0, so the masked value
     * can no longer equal 18.
     */
    private static final kjf sleepButtonRecompose(Long sleepTimerRemaining, Function1 onSleepTimerSelected,
            int changed, Composer composer, int force) {
        SleepButton(sleepTimerRemaining, onSleepTimerSelected, composer, rzb.a(changed | 1));
        return kjf.a;
    }

    /**
     * Float.parseFloat runs on the result of l.S0(speed, "x"). If that result is not a decimal
     * number, NumberFormatException is thrown. The exception escapes to the caller, both in
     * selectSpeed and in ControlsSection's matching loop.
     */
    private static final float parseSpeed(String speed) {
        return Float.parseFloat(l.S0(speed, "x"));
    }

    /**
     * Turns milliseconds into a minutes-left string. Worked values: 1 ms gives ceil(0.0000167) =
     * 1, so one_minute_left. 60000 gives 1, so one_minute_left. 60001 and 90000 both give 2, so
     * minutes_left formatted with 2. The test is minutes <= 1, so 0 also takes the singular
     * branch. A double beyond the int range is clamped by the Java (int) cast to
     * Integer.MAX_VALUE.
     */
    private static final String toMinutesString(long millis, Composer composer, int changed) {
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(845636893, changed, -1,
                    "au.com.obvelix.pubapps.audio.player.ui.toMinutesString (FullPlayer.kt:276)");
        }
        // Rounds up to whole minutes, never below zero.
        int minutes = jvb.e((int) Math.ceil(millis / 60000.0), 0);
        String text;
        if (minutes <= 1) {
            composer.t(-1909347283);
            text = t7e.b(Strings.one_minute_left, composer, 0);
            composer.q();
        } else {
            composer.t(-1909285438);
            text = t7e.c(Strings.minutes_left, new Object[]{minutes}, composer, 0);
            composer.q();
        }
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
        }
        return text;
    }

    /**
     * Row with three children: a box for the speed menu, an inner row with the rewind, play and
     * forward buttons, and a second box for the sleep button. Both boxes use RowScope.d with 1.0F.
     * Slots: speedCallback 1-3, rewindCallback 4-6, playbackCallback 7-9, forwardCallback 10-12,
     * sleepTimerRemaining 13-15, playbackSpeed 16-18, onSleepTimerSelected 19-21.
     */
    private static final void ControlsSection(SpeedCallback speedCallback, RewindCallback rewindCallback,
            PlaybackCallback playbackCallback, ForwardCallback forwardCallback, Long sleepTimerRemaining,
            float playbackSpeed, Function1 onSleepTimerSelected, Composer parent, int changed) {
        Composer composer = parent.A(1799359829);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.O(speedCallback) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.O(rewindCallback) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.O(playbackCallback) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.O(forwardCallback) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.s(sleepTimerRemaining) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            // playbackSpeed is a primitive float, so its slot is filled through composer.w instead
            // of O or s.
            dirty |= composer.w(playbackSpeed) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.O(onSleepTimerSelected) ? 1048576 : 524288;
        }
        // 0x92493 is bit 0 plus the lower bit of all seven slots, and 599186 is 0x92492. As in the
        // smaller methods, the first argument is false only when bit 0 is clear and every slot
        // holds its lower value.
        if (composer.f((0x92493 & dirty) != 599186, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1799359829, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.ControlsSection (FullPlayer.kt:294)");
            }
            Alignment.Companion alignment = Alignment.a;
            Alignment.Vertical centerVertically = alignment.i();
            Modifier.Companion modifierCompanion = Modifier.e0;
            // The row's modifier fills the width and adds full_screen_player_horizontal_padding
            // through d0.p. It then adds large_margin through d0.r, the 7 marking which of that
            // call's other arguments are left at their defaults.
            Modifier rowModifier = androidx.compose.foundation.layout.d0.r(androidx.compose.foundation.layout.d0.p(
                    l0.h(modifierCompanion, 0.0F, 1, null),
                    w6b.a(Dimens.full_screen_player_horizontal_padding, composer, 0), 0.0F, 2, null),
                    0.0F, 0.0F, 0.0F, w6b.a(Dimens.large_margin, composer, 0), 7, null);
            MeasurePolicy rowPolicy = androidx.compose.foundation.layout.i0.b(Arrangement.a.f(), centerVertically,
                    composer, 48);
            int rowKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap rowLocals = composer.g();
            Modifier rowMaterialized = androidx.compose.ui.f.e(composer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 rowFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(rowFactory);
            } else {
                composer.h();
            }
            Composer rowUpdater = tmf.a(composer);
            tmf.b(rowUpdater, rowPolicy, node.c());
            tmf.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKeyHash = node.b();
            if (rowUpdater.z() || !v17.c(rowUpdater.M(), rowKeyHash)) {
                rowUpdater.F(rowKeyHash);
                rowUpdater.d(rowKeyHash, rowSetKeyHash);
            }
            tmf.b(rowUpdater, rowMaterialized, node.d());
            xic rowScope = xic.a;
            Modifier speedBoxModifier = RowScope.d(rowScope, modifierCompanion, 1.0F, false, 2, null);
            MeasurePolicy speedBoxPolicy = androidx.compose.foundation.layout.i.i(alignment.h(), false);
            int speedBoxKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap speedBoxLocals = composer.g();
            Modifier speedBoxMaterialized = androidx.compose.ui.f.e(composer, speedBoxModifier);
            Function0 speedBoxFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(speedBoxFactory);
            } else {
                composer.h();
            }
            Composer speedBoxUpdater = tmf.a(composer);
            tmf.b(speedBoxUpdater, speedBoxPolicy, node.c());
            tmf.b(speedBoxUpdater, speedBoxLocals, node.e());
            Function2 speedBoxSetKeyHash = node.b();
            if (speedBoxUpdater.z() || !v17.c(speedBoxUpdater.M(), speedBoxKeyHash)) {
                speedBoxUpdater.F(speedBoxKeyHash);
                speedBoxUpdater.d(speedBoxKeyHash, speedBoxSetKeyHash);
            }
            tmf.b(speedBoxUpdater, speedBoxMaterialized, node.d());
            androidx.compose.foundation.layout.n speedBoxScope = androidx.compose.foundation.layout.n.a;
            // With a null speedCallback, the first box is still created but stays empty; only the
            // t/q pair with 60269264 runs.
            if (speedCallback != null) {
                composer.t(60269265);
                // speeds is read from StringArrays.playback_speeds on every run and turned into a
                // List. That one list serves both as the menu options and as the source for the
                // selected label.
                List speeds = kotlin.collections.f.e1(t7e.a(StringArrays.playback_speeds, composer, 0));
                // Unlike SleepButton, only composer.O(speedCallback) decides whether the
                // selectSpeed lambda is rebuilt, because speedCallback is the only value it
                // captures.
                boolean invalid = composer.O(speedCallback);
                Object onSelect = composer.M();
                if (invalid || onSelect == Composer.a.a()) {
                    onSelect = (Function1<String, kjf>) speed -> selectSpeed(speedCallback, speed);
                    composer.F(onSelect);
                }
                Function1 onSpeedSelected = (Function1) onSelect;
                // The selected entry is the first one whose parsed value matches the current speed.
                Iterator iterator = speeds.iterator();
                Object selected;
                // The loop compares floats with !=, so playbackSpeed matches only an entry that
                // parses to exactly the same float. If nothing matches, or the list is empty,
                // selected ends as null and OptionsMenu gets null as its current label. Each entry
                // tested before a match goes through parseSpeed, so a malformed entry earlier in
                // the list throws.
                do {
                    if (!iterator.hasNext()) {
                        selected = null;
                        break;
                    }
                    selected = iterator.next();
                } while (parseSpeed((String) selected) != playbackSpeed);
                // The anchor lambda with 1915658254 is speedButtonContent. It captures
                // speedCallback and receives OptionsMenu's click callback.
                OptionsMenuKt.OptionsMenu(speeds, onSpeedSelected, null, (String) selected,
                        pa2.e(1915658254, true,
                        (Function3<Function0, Composer, Integer, kjf>) (onClick, nested, flags) ->
                                speedButtonContent(speedCallback, onClick, nested, flags),
                        composer, 54), composer, 24576, 4);
                kjf unit = kjf.a;
                composer.q();
            } else {
                composer.t(60269264);
                composer.q();
            }
            // Closes the speed box. The button row opened next is a sibling of that box inside the
            // outer row.
            composer.j();
            Alignment.Companion buttonsAlignment = Alignment.a;
            Alignment.Vertical buttonsVertical = buttonsAlignment.i();
            Arrangement.HorizontalOrVertical buttonsArrangement = Arrangement.a.c();
            Modifier.Companion buttonsModifier = Modifier.e0;
            MeasurePolicy buttonsPolicy = androidx.compose.foundation.layout.i0.b(buttonsArrangement, buttonsVertical,
                    composer, 54);
            int buttonsKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap buttonsLocals = composer.g();
            Modifier buttonsMaterialized = androidx.compose.ui.f.e(composer, buttonsModifier);
            ComposeUiNode.Companion buttonsNode = ComposeUiNode.i0;
            Function0 buttonsFactory = buttonsNode.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(buttonsFactory);
            } else {
                composer.h();
            }
            Composer buttonsUpdater = tmf.a(composer);
            tmf.b(buttonsUpdater, buttonsPolicy, buttonsNode.c());
            tmf.b(buttonsUpdater, buttonsLocals, buttonsNode.e());
            Function2 buttonsSetKeyHash = buttonsNode.b();
            if (buttonsUpdater.z() || !v17.c(buttonsUpdater.M(), buttonsKeyHash)) {
                buttonsUpdater.F(buttonsKeyHash);
                buttonsUpdater.d(buttonsKeyHash, buttonsSetKeyHash);
            }
            tmf.b(buttonsUpdater, buttonsMaterialized, buttonsNode.d());
            xic buttonsScope = xic.a;
            // When rewindCallback is present, the rewind button is followed by srd.a sized with
            // podcast_unit_large_spacing. Forward mirrors this with srd.a placed before its
            // button, so each gap exists only together with its button.
            if (rewindCallback == null) {
                composer.t(1326339392);
                composer.q();
            } else {
                composer.t(1326339393);
                RewindButtonKt.RewindButton(rewindCallback,
                        androidx.compose.foundation.layout.d0.n(l0.q(buttonsModifier,
                        w6b.a(Dimens.full_player_icon_size, composer, 0)),
                        w6b.a(Dimens.full_player_icon_padding, composer, 0)), ll0.a.a(composer, 6).g(), 0, composer, 0,
                        8);
                srd.a(l0.v(buttonsModifier, w6b.a(Dimens.podcast_unit_large_spacing, composer, 0)), composer, 0);
                kjf unit = kjf.a;
                composer.q();
            }
            // The play button is sized by full_player_play_button_size, while rewind and forward
            // use full_player_icon_size. All three get full_player_icon_padding, which
            // PlaybackButton also receives a second time as PaddingValues.
            Modifier playModifier = androidx.compose.foundation.layout.d0.n(l0.q(buttonsModifier,
                    w6b.a(Dimens.full_player_play_button_size, composer, 0)),
                    w6b.a(Dimens.full_player_icon_padding, composer, 0));
            PaddingValues playPadding = androidx.compose.foundation.layout.d0.e(w6b.a(Dimens.full_player_icon_padding,
                    composer, 0));
            ll0 colors = ll0.a;
            // dirty >> 6 & 0xe moves playbackCallback's slot from bits 7-9 to bits 1-3,
            // PlaybackButton's first slot. Unlike rewind and forward, this button is drawn without
            // a null check on its callback.
            PlaybackButtonKt.PlaybackButton(playbackCallback, playModifier, playPadding, null,
                    colors.a(composer, 6).g(), null, null, null, composer, dirty >> 6 & 0xe, 232);
            if (forwardCallback == null) {
                composer.t(1327282815);
                composer.q();
            } else {
                composer.t(1327282816);
                srd.a(l0.v(buttonsModifier, w6b.a(Dimens.podcast_unit_large_spacing, composer, 0)), composer, 0);
                ForwardButtonKt.ForwardButton(forwardCallback,
                        androidx.compose.foundation.layout.d0.n(l0.q(buttonsModifier,
                        w6b.a(Dimens.full_player_icon_size, composer, 0)),
                        w6b.a(Dimens.full_player_icon_padding, composer, 0)), colors.a(composer, 6).g(), 0, composer,
                        0, 8);
                kjf unit = kjf.a;
                composer.q();
            }
            composer.j();
            Modifier sleepBoxModifier = RowScope.d(rowScope, buttonsModifier, 1.0F, false, 2, null);
            MeasurePolicy sleepBoxPolicy = androidx.compose.foundation.layout.i.i(buttonsAlignment.f(), false);
            int sleepBoxKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap sleepBoxLocals = composer.g();
            Modifier sleepBoxMaterialized = androidx.compose.ui.f.e(composer, sleepBoxModifier);
            Function0 sleepBoxFactory = buttonsNode.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(sleepBoxFactory);
            } else {
                composer.h();
            }
            Composer sleepBoxUpdater = tmf.a(composer);
            tmf.b(sleepBoxUpdater, sleepBoxPolicy, buttonsNode.c());
            tmf.b(sleepBoxUpdater, sleepBoxLocals, buttonsNode.e());
            Function2 sleepBoxSetKeyHash = buttonsNode.b();
            if (sleepBoxUpdater.z() || !v17.c(sleepBoxUpdater.M(), sleepBoxKeyHash)) {
                sleepBoxUpdater.F(sleepBoxKeyHash);
                sleepBoxUpdater.d(sleepBoxKeyHash, sleepBoxSetKeyHash);
            }
            tmf.b(sleepBoxUpdater, sleepBoxMaterialized, buttonsNode.d());
            androidx.compose.foundation.layout.n sleepBoxScope = androidx.compose.foundation.layout.n.a;
            // A null onSleepTimerSelected leaves the sleep box empty. FullPlayer passes null here
            // whenever the entry has a source. The single composer.q() after the if/else closes
            // whichever branch ran.
            if (onSleepTimerSelected == null) {
                composer.t(-1283936294);
            } else {
                composer.t(-1283936293);
                // dirty >> 12 & 0xe moves sleepTimerRemaining's slot from bits 13-15 to bits 1-3.
                // SleepButton's second slot stays zero, so SleepButton works out the slot for
                // onSleepTimerSelected itself.
                SleepButton(sleepTimerRemaining, onSleepTimerSelected, composer, dirty >> 12 & 0xe);
                kjf unit = kjf.a;
            }
            composer.q();
            // The two j calls close the sleep box and then the outer row; the button row was
            // already closed above.
            composer.j();
            composer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        ScopeUpdateScope scope = composer.C();
        if (scope != null) {
            scope.a((nested, flags) -> controlsSectionRecompose(speedCallback, rewindCallback, playbackCallback,
                    forwardCallback, sleepTimerRemaining, playbackSpeed, onSleepTimerSelected, changed, nested, flags));
        }
    }

    /**
     * Hands the parsed float of the chosen label to SpeedCallback.setSpeed. A label parseSpeed
     * cannot read throws here, during the menu's selection callback.
     */
    private static final kjf selectSpeed(SpeedCallback speedCallback, String speed) {
        speedCallback.setSpeed(parseSpeed(speed));
        return kjf.a;
    }

    /**
     * Anchor content for the speed menu: SpeedButton uses the theme body style recoloured and
     * sized from podcast_speed_button_text_size through zxe.h. changed << 18 & 0x380000 moves
     * onClick's slot from bits 1-3 to bits 19-21, the slot of SpeedButton's seventh argument,
     * where onClick is passed.
     */
    private static final kjf speedButtonContent(SpeedCallback speedCallback, Function0 onClick, Composer composer,
            int changed) {
        if ((changed & 6) == 0) {
            changed |= composer.O(onClick) ? 4 : 2;
        }
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1915658254, changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.ControlsSection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FullPlayer.kt:315)");
            }
            SpeedButtonKt.SpeedButton(speedCallback, null,
                    androidx.compose.ui.text.b0.c(NineTheme.INSTANCE.getTypography(composer, NineTheme.$stable).getBody(),
                    ll0.a.a(composer, 6).g(), zxe.h(w6b.a(Dimens.podcast_speed_button_text_size, composer, 0)), null,
                    null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0,
                    0, null, 16777212, null),
                    null, 0L, null, onClick, composer, changed << 18 & 0x380000, 58);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return kjf.a;
    }

    /**
     * Reruns ControlsSection with bit 0 of changed set. Any value with that bit set cannot equal
     * 599186 under mask 0x92493.
     */
    private static final kjf controlsSectionRecompose(SpeedCallback speedCallback, RewindCallback rewindCallback,
            PlaybackCallback playbackCallback, ForwardCallback forwardCallback, Long sleepTimerRemaining,
            float playbackSpeed, Function1 onSleepTimerSelected, int changed, Composer composer, int force) {
        ControlsSection(speedCallback, rewindCallback, playbackCallback, forwardCallback, sleepTimerRemaining,
                playbackSpeed, onSleepTimerSelected, composer, rzb.a(changed | 1));
        return kjf.a;
    }

    /**
     * Public entry point, using three masks. changed holds the first ten parameters, entry through
     * playbackSpeed, in 3-bit slots from bit 1 to bit 30. changed1 holds the last five, starting
     * at bit 1. Bit i of defaults (0x10 for modifier up to 0x4000 for onInfoClick) marks parameter
     * i as omitted. Omitted parameters get Modifier.e0, null for the time, rewind, forward and
     * speed callbacks, 1.0F for playbackSpeed, and do-nothing lambdas for the five function
     * parameters.
     */
    public static final void FullPlayer(MediaEntry entry, PlaybackCallback playbackCallback,
            SliderCallback sliderCallback, Long sleepTimerRemaining, Modifier modifier, TimeCallback timeCallback,
            RewindCallback rewindCallback, ForwardCallback forwardCallback, SpeedCallback speedCallback,
            float playbackSpeed, Function1 onSleepTimerSelected, Function0 onMinimiseClick, Function0 onClick,
            Function0 onClick2, Function0 onInfoClick, Composer parent, int changed, int changed1, int defaults) {
        Composer composer = parent.A(-34174235);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.s(entry) : composer.O(entry)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.O(playbackCallback) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.O(sliderCallback) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.s(sleepTimerRemaining) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        Modifier currentModifier;
        // For an omitted parameter, both bits of its slot pair are set (0x6000 here). This
        // includes the lower bit that the skip test expects, so an omitted argument does not by
        // itself trigger the drawing branch. The default value is substituted only inside that
        // branch.
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            currentModifier = modifier;
        } else if ((changed & 0x6000) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 16384 : 8192;
        } else {
            currentModifier = modifier;
        }
        int timeCallbackDefault = defaults & 0x20;
        TimeCallback currentTimeCallback;
        if (timeCallbackDefault != 0) {
            dirty |= 0x30000;
            currentTimeCallback = timeCallback;
        } else {
            currentTimeCallback = timeCallback;
            if ((changed & 0x30000) == 0) {
                dirty |= composer.O(timeCallback) ? 131072 : 65536;
            }
        }
        int rewindCallbackDefault = defaults & 0x40;
        RewindCallback currentRewindCallback;
        if (rewindCallbackDefault != 0) {
            dirty |= 0x180000;
            currentRewindCallback = rewindCallback;
        } else {
            currentRewindCallback = rewindCallback;
            if ((changed & 0x180000) == 0) {
                dirty |= composer.O(rewindCallback) ? 1048576 : 524288;
            }
        }
        int forwardCallbackDefault = defaults & 0x80;
        ForwardCallback currentForwardCallback;
        if (forwardCallbackDefault != 0) {
            dirty |= 0xc00000;
            currentForwardCallback = forwardCallback;
        } else {
            currentForwardCallback = forwardCallback;
            if ((changed & 0xc00000) == 0) {
                dirty |= composer.O(forwardCallback) ? 8388608 : 4194304;
            }
        }
        int speedCallbackDefault = defaults & 0x100;
        SpeedCallback currentSpeedCallback;
        if (speedCallbackDefault != 0) {
            dirty |= 0x6000000;
            currentSpeedCallback = speedCallback;
        } else {
            currentSpeedCallback = speedCallback;
            if ((changed & 0x6000000) == 0) {
                dirty |= composer.O(speedCallback) ? 67108864 : 33554432;
            }
        }
        int playbackSpeedDefault = defaults & 0x200;
        if (playbackSpeedDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.w(playbackSpeed) ? 536870912 : 268435456;
        }
        int sleepTimerSelectedDefault = defaults & 0x400;
        int dirty1;
        if (sleepTimerSelectedDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.O(onSleepTimerSelected) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int minimiseClickDefault = defaults & 0x800;
        if (minimiseClickDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.O(onMinimiseClick) ? 32 : 16;
        }
        int clickDefault = defaults & 0x1000;
        if (clickDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.O(onClick) ? 256 : 128;
        }
        int click2Default = defaults & 0x2000;
        if (click2Default != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.O(onClick2) ? 2048 : 1024;
        }
        int infoClickDefault = defaults & 0x4000;
        if (infoClickDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.O(onInfoClick) ? 16384 : 8192;
        }
        Function1 currentSleepTimerSelected;
        Function0 currentClick;
        Function0 currentClick2;
        Function0 currentMinimiseClick;
        // For dirty, the mask 0x12492493 is bit 0 plus the lower bit of all ten slots, and
        // 306783378 is 0x12492492. For dirty1, the mask 0x2493 covers bit 0 and the five lower
        // slot bits, compared with 9362 (0x2492). The body runs when either comparison differs.
        if (composer.f((dirty & 0x12492493) != 306783378 || (dirty1 & 0x2493) != 9362, dirty & 1)) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.e0;
            }
            if (timeCallbackDefault != 0) {
                currentTimeCallback = null;
            }
            if (rewindCallbackDefault != 0) {
                currentRewindCallback = null;
            }
            if (forwardCallbackDefault != 0) {
                currentForwardCallback = null;
            }
            if (speedCallbackDefault != 0) {
                currentSpeedCallback = null;
            }
            playbackSpeed = playbackSpeedDefault != 0 ? 1.0F : playbackSpeed;
            if (sleepTimerSelectedDefault != 0) {
                // Each default lambda is built and stored with composer.F only when composer.M()
                // returns Composer.a.a(). On later runs the instance read back from M() is used.
                Object remembered = composer.M();
                if (remembered == Composer.a.a()) {
                    remembered = (Function1<Long, kjf>) time -> defaultSleepTimerSelected(time);
                    composer.F(remembered);
                }
                currentSleepTimerSelected = (Function1) remembered;
            } else {
                currentSleepTimerSelected = onSleepTimerSelected;
            }
            if (minimiseClickDefault != 0) {
                Object remembered = composer.M();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0<kjf>) () -> defaultMinimiseClick();
                    composer.F(remembered);
                }
                currentMinimiseClick = (Function0) remembered;
            } else {
                currentMinimiseClick = onMinimiseClick;
            }
            if (clickDefault != 0) {
                Object remembered = composer.M();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0<kjf>) () -> defaultClick();
                    composer.F(remembered);
                }
                currentClick = (Function0) remembered;
            } else {
                currentClick = onClick;
            }
            if (click2Default != 0) {
                Object remembered = composer.M();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0<kjf>) () -> defaultClick2();
                    composer.F(remembered);
                }
                currentClick2 = (Function0) remembered;
            } else {
                currentClick2 = onClick2;
            }
            Function0 currentInfoClick;
            if (infoClickDefault != 0) {
                Object remembered = composer.M();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0<kjf>) () -> defaultInfoClick();
                    composer.F(remembered);
                }
                currentInfoClick = (Function0) remembered;
            } else {
                currentInfoClick = onInfoClick;
            }
            // onInfoClick is overwritten with the resolved handler so the restart lambda, which
            // captures onInfoClick, sees the default lambda rather than the raw argument.
            onInfoClick = currentInfoClick;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-34174235, dirty, dirty1,
                        "au.com.obvelix.pubapps.audio.player.ui.FullPlayer (FullPlayer.kt:89)");
            }
            String source = entry.getSource();
            // Header actions and the sleep timer are only offered for entries without a source.
            boolean hasNoSource = source == null || l.v0(source);
            Modifier rootModifier = l0.h(currentModifier, 0.0F, 1, null);
            ll0 colors = ll0.a;
            // The root box fills its space, gets colors.a(composer, 6).f() as background through
            // foundation.b.b, and carries the tag "full_player_root". BackgroundImage below
            // receives the same colour.
            Modifier taggedRootModifier = androidx.compose.ui.platform.b0.a(androidx.compose.foundation.b.b(
                    rootModifier, colors.a(composer, 6).f(), null, 2, null), "full_player_root");
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy rootPolicy = androidx.compose.foundation.layout.i.i(alignment.o(), false);
            int rootKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap rootLocals = composer.g();
            Modifier rootMaterialized = androidx.compose.ui.f.e(composer, taggedRootModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 rootFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(rootFactory);
            } else {
                composer.h();
            }
            Composer rootUpdater = tmf.a(composer);
            tmf.b(rootUpdater, rootPolicy, node.c());
            tmf.b(rootUpdater, rootLocals, node.e());
            Function2 rootSetKeyHash = node.b();
            if (rootUpdater.z() || !v17.c(rootUpdater.M(), rootKeyHash)) {
                rootUpdater.F(rootKeyHash);
                rootUpdater.d(rootKeyHash, rootSetKeyHash);
            }
            tmf.b(rootUpdater, rootMaterialized, node.d());
            androidx.compose.foundation.layout.n rootScope = androidx.compose.foundation.layout.n.a;
            String thumbnailUrl = entry.getThumbnailUrl();
            Modifier.Companion modifierCompanion = Modifier.e0;
            // BackgroundImage is the root box's first child, emitted before the column, and
            // receives the entry's thumbnail URL.
            BackgroundImageKt.BackgroundImage(thumbnailUrl, l0.f(modifierCompanion, 0.0F, 1, null),
                    colors.a(composer, 6).f(), 0.0F, null, 0.0F, composer, 48, 56);
            Modifier columnModifier = androidx.compose.foundation.layout.d0.p(l0.f(modifierCompanion, 0.0F, 1, null),
                    0.0F, w6b.a(Dimens.full_screen_player_horizontal_padding, composer, 0), 1, null);
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.o.a(Arrangement.a.e(), alignment.k(),
                    composer, 6);
            int columnKeyHash = Long.hashCode(td2.b(composer, 0));
            CompositionLocalMap columnLocals = composer.g();
            Modifier columnMaterialized = androidx.compose.ui.f.e(composer, columnModifier);
            Function0 columnFactory = node.a();
            if (composer.B() == null) {
                td2.d();
            }
            composer.l();
            if (composer.z()) {
                composer.R(columnFactory);
            } else {
                composer.h();
            }
            Composer columnUpdater = tmf.a(composer);
            tmf.b(columnUpdater, columnPolicy, node.c());
            tmf.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKeyHash = node.b();
            if (columnUpdater.z() || !v17.c(columnUpdater.M(), columnKeyHash)) {
                columnUpdater.F(columnKeyHash);
                columnUpdater.d(columnKeyHash, columnSetKeyHash);
            }
            tmf.b(columnUpdater, columnMaterialized, node.d());
            e52 columnScope = e52.a;
            // When hasNoSource is false, HeaderSection gets null for onClick, onClick2 and
            // onInfoClick, while the minimise handler is always passed. dirty1 >> 3 & 0xe moves
            // onMinimiseClick's slot from bits 4-6 into HeaderSection's first slot. The other
            // three slots stay zero, so HeaderSection works them out for the values it actually
            // receives, which may be null.
            HeaderSection(currentMinimiseClick, hasNoSource ? currentClick : null, hasNoSource ? currentClick2 : null,
                    hasNoSource ? onInfoClick : null, composer, dirty1 >> 3 & 0xe);
            Modifier artworkModifier = qx1.a(androidx.compose.foundation.layout.d0.n(
                    androidx.compose.foundation.layout.d.b(modifierCompanion, 1.0F, false, 2, null),
                    w6b.a(Dimens.full_screen_player_horizontal_padding, composer, 0)),
                    NineTheme.INSTANCE.getShapes(composer, NineTheme.$stable).getArtwork());
            int entryStable = MediaEntry.$stable;
            int entryChanged = dirty & 0xe;
            // EntryArtwork gets MediaEntry.$stable ORed with the entry's slot (dirty & 0xe). The
            // same two values open InfoSection's flags.
            EntryArtworkKt.EntryArtwork(entry, artworkModifier, composer, entryStable | entryChanged);
            // InfoSection flags: the entry slot stays at bits 1-3. dirty >> 3 & 0x70 moves
            // sliderCallback from bits 7-9 to 4-6, and dirty >> 9 & 0x380 moves timeCallback from
            // bits 16-18 to 7-9. dirty & 0x1c00 keeps sleepTimerRemaining at bits 10-12, its
            // position in both methods.
            InfoSection(entry, sliderCallback, currentTimeCallback, sleepTimerRemaining, composer,
                    entryStable | entryChanged | dirty >> 3 & 0x70 | dirty >> 9 & 0x380 | dirty & 0x1c00);
            int shiftedUp = dirty << 3;
            int shiftedDown = dirty >> 12;
            // ControlsSection flags: speedCallback moves from bits 25-27 to 1-3 (>>24) and
            // rewindCallback from 19-21 to 4-6 (>>15). playbackCallback moves from 4-6 to 7-9
            // (<<3) and forwardCallback from 22-24 to 10-12 (>>12). sleepTimerRemaining moves from
            // 10-12 to 13-15 (<<3) and playbackSpeed from 28-30 to 16-18 (>>12). The
            // onSleepTimerSelected slot is left zero because its argument may be null instead.
            ControlsSection(currentSpeedCallback, currentRewindCallback, playbackCallback, currentForwardCallback,
                    sleepTimerRemaining, playbackSpeed, hasNoSource ? currentSleepTimerSelected : null, composer,
                    dirty >> 24 & 0xe | dirty >> 15 & 0x70 | shiftedUp & 0x380 | shiftedDown & 0x1c00
                            | shiftedUp & 0xe000 | 0x70000 & shiftedDown);
            // The two j calls close the column and then the root box.
            composer.j();
            composer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // In the branch taken when the drawing test fails, the current* locals take the raw
            // arguments, so the restart lambda has values to capture. The rerun passes the same
            // defaults mask, so omitted parameters are resolved again there.
            composer.n();
            currentSleepTimerSelected = onSleepTimerSelected;
            currentClick2 = onClick2;
            currentClick = onClick;
            currentMinimiseClick = onMinimiseClick;
        }
        ScopeUpdateScope scope = composer.C();
        if (scope != null) {
            // Java lambdas may capture only effectively final locals. currentModifier, the four
            // current callbacks, playbackSpeed and onInfoClick are reassigned above, so they are
            // copied into final locals here. The other current* handlers are assigned exactly once
            // on each path and are captured directly.
            final Modifier restartModifier = currentModifier;
            final TimeCallback restartTimeCallback = currentTimeCallback;
            final RewindCallback restartRewindCallback = currentRewindCallback;
            final ForwardCallback restartForwardCallback = currentForwardCallback;
            final SpeedCallback restartSpeedCallback = currentSpeedCallback;
            final float restartPlaybackSpeed = playbackSpeed;
            final Function0 restartInfoClick = onInfoClick;
            scope.a((nested, flags) -> fullPlayerRecompose(entry, playbackCallback, sliderCallback,
                    sleepTimerRemaining, restartModifier, restartTimeCallback, restartRewindCallback,
                    restartForwardCallback, restartSpeedCallback, restartPlaybackSpeed, currentSleepTimerSelected,
                    currentMinimiseClick, currentClick, currentClick2, restartInfoClick, changed, changed1, defaults,
                    nested, flags));
        }
    }

    /**
     * These five handlers ignore their input and return kjf.a. They are the values used when the
     * matching defaults bit is set, so an omitted function parameter still gets a non-null handler
     * that does nothing.
     */
    private static final kjf defaultSleepTimerSelected(Long time) {
        return kjf.a;
    }

    private static final kjf defaultMinimiseClick() {
        return kjf.a;
    }

    private static final kjf defaultClick() {
        return kjf.a;
    }

    private static final kjf defaultClick2() {
        return kjf.a;
    }

    private static final kjf defaultInfoClick() {
        return kjf.a;
    }

    /**
     * Reruns FullPlayer with bit 0 set in changed only. changed1 goes through rzb.a without that
     * bit, and defaults is passed unchanged, so omitted parameters are resolved again. Bit 0 is
     * inside the 0x12492493 mask, so once it arrives the dirty comparison with 306783378 fails and
     * the body runs.
     */
    private static final kjf fullPlayerRecompose(MediaEntry entry, PlaybackCallback playbackCallback,
            SliderCallback sliderCallback, Long sleepTimerRemaining, Modifier modifier, TimeCallback timeCallback,
            RewindCallback rewindCallback, ForwardCallback forwardCallback, SpeedCallback speedCallback,
            float playbackSpeed, Function1 onSleepTimerSelected, Function0 onMinimiseClick, Function0 onClick,
            Function0 onClick2, Function0 onInfoClick, int changed, int changed1, int defaults, Composer composer,
            int force) {
        FullPlayer(entry, playbackCallback, sliderCallback, sleepTimerRemaining, modifier, timeCallback,
                rewindCallback, forwardCallback, speedCallback, playbackSpeed, onSleepTimerSelected, onMinimiseClick,
                onClick, onClick2, onInfoClick, composer, rzb.a(changed | 1), rzb.a(changed1), defaults);
        return kjf.a;
    }
}
