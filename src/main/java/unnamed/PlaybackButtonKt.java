/*
 * Draws a media play/pause button in Compose and drives a PlaybackCallback from its clicks.
 * PlaybackButton turns the callback's playback and loading sources into State and remembers an
 * IconStateCalculation per entry id. resolveIconState holds the rule that turns those values into
 * an IconState of playing, loading and a third loading flag. The button content then shows pause,
 * loading or play content from that state. onPlaybackClick holds the click rule. drawIcon and
 * playbackIcon render a drawable with an optional or theme tint, the latter inside a circular
 * background. Each composable packs per-parameter change bits into an int and registers an update
 * object carrying the values it resolved.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.l;

public abstract class PlaybackButtonKt {
    /**
     * Public static forwarders to the private bodies below; each passes its arguments on
     * unchanged.
     */
    public static UnitValue pauseIconLambda(long iconTint, Composer composer, int changed) {
        return pauseIcon(iconTint, composer, changed);
    }

    public static UnitValue playIconLambda(long iconTint, Composer composer, int changed) {
        return playIcon(iconTint, composer, changed);
    }

    public static UnitValue buttonContentLambda(Function2 pauseContent, Function2 loadingContent, Function2 playContent, State buttonState, RowScope rowScope, Composer composer, int changed) {
        return buttonContent(pauseContent, loadingContent, playContent, buttonState, rowScope, composer, changed);
    }

    public static UnitValue tintedIconLambda(int iconRes, String contentDescription, Modifier modifier, Modifier iconModifier, long iconTint, long backgroundColor, float padding, int changed, int defaults, Composer composer, int composerChanged) {
        return playbackIconLambda(iconRes, contentDescription, modifier, iconModifier, iconTint, backgroundColor, padding, changed, defaults, composer, composerChanged);
    }

    public static UnitValue playbackButtonLambda(PlaybackCallback playbackCallback, Modifier modifier, PaddingValues contentPadding, MediaEntry mediaEntry, long iconTint, Function2 playContent, Function2 pauseContent, Function2 loadingContent, int changed, int defaults, Composer composer, int composerChanged) {
        return playbackButtonContent(playbackCallback, modifier, contentPadding, mediaEntry, iconTint, playContent, pauseContent, loadingContent, changed, defaults, composer, composerChanged);
    }

    public static UnitValue handlePlaybackClick(PlaybackCallback playbackCallback, MediaEntry mediaEntry, State state) {
        return onPlaybackClick(playbackCallback, mediaEntry, state);
    }

    public static IconState buildIconState(String entryId, State playbackState, State loadingState) {
        return resolveIconState(entryId, playbackState, loadingState);
    }

    public static UnitValue iconLambda(int iconRes, String contentDescription, Modifier modifier, long iconTint, int changed, int defaults, Composer composer, int composerChanged) {
        return drawIconLambda(iconRes, contentDescription, modifier, iconTint, changed, defaults, composer, composerChanged);
    }

    /**
     * Composable play/pause button. Only callback must be non-null; a null mediaEntry gives a null
     * id, which counts as matching whatever is playing. defaults has one bit per optional
     * parameter: 2 modifier, 4 padding, 8 entry, 0x10 tint, 0x20 play, 0x40 pause, 0x80 loading. A
     * set bit means that parameter is replaced by its default before use.
     */
    public static final void PlaybackButton(PlaybackCallback callback, Modifier modifier, PaddingValues contentPadding, MediaEntry mediaEntry, long iconTint, Function2 playContent, Function2 pauseContent, Function2 loadingContent, Composer composer, int changed, int defaults) {
        Checks.checkNotNullParameter(callback, "callback");
        Composer restartComposer = composer.A(2056526356);
        int dirty;
        // dirty gives each parameter a three-bit slot: callback 0xe, modifier 0x70, padding 0x380,
        // entry 0x1c00, tint 0xe000, play 0x70000, pause 0x380000, loading 0x1c00000. A slot
        // already non-zero in changed is copied. An empty one gets its upper value (4, 32, 256, …)
        // when the comparison call returns true and its lower value (2, 16, 128, …) otherwise.
        if ((changed & 6) == 0) {
            // Bit 8 of changed chooses which of the two comparison calls, s or O, is applied to
            // callback.
            dirty = (((changed & 8) == 0 ? restartComposer.s(callback) : restartComposer.O(callback)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            // A defaulted parameter sets both low bits of its slot, for example 0x30 for modifier,
            // so its value is not compared at all.
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.s(modifier) ? 32 : 16;
        }
        int paddingDefault = defaults & 4;
        PaddingValues currentPadding = contentPadding;
        if (paddingDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.s(contentPadding) ? 256 : 128;
        }
        int entryDefault = defaults & 8;
        MediaEntry currentEntry = mediaEntry;
        if (entryDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.O(mediaEntry) ? 2048 : 1024;
        }
        int tintDefault = defaults & 0x10;
        if (tintDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.y(iconTint) ? 16384 : 8192;
        }
        int playDefault = defaults & 0x20;
        if (playDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.O(playContent) ? 131072 : 65536;
        }
        int pauseDefault = defaults & 0x40;
        if (pauseDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= restartComposer.O(pauseContent) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            // Loading content is compared only when it is not defaulted; a defaulted one records
            // the lower value 0x400000.
            dirty |= (defaults & 0x80) == 0 && restartComposer.O(loadingContent) ? 8388608 : 4194304;
        }
        Function2 currentPause;
        Function2 currentLoading;
        Function2 currentPlay;
        // The first argument of f is false only when every slot holds its lower bit (2, 16, 128,
        // …, 0x400000) and bit 0 is clear. For example, all inputs recorded with their lower
        // values give exactly 0x492492.
        if (restartComposer.f((dirty & 0x492493) != 4793490, dirty & 1)) {
            restartComposer.P();
            // With bit 0 of changed set and o() false, the values passed in are kept as given and
            // no defaults are resolved. playbackButtonContent always sets that bit.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                currentPause = pauseContent;
                currentPlay = playContent;
                currentLoading = loadingContent;
                if ((defaults & 0x80) != 0) {
                    // ~0xfe3fffff is 0x1c00000, the loading slot, so a defaulted loading content
                    // leaves no change bits behind.
                    dirty &= 0xfe3fffff;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                // Default padding is d0.e applied to a zero DpValue.
                currentPadding = paddingDefault != 0 ? androidx.compose.foundation.layout.d0.e(DpValue.of(0)) : currentPadding;
                if (entryDefault != 0) {
                    currentEntry = null;
                }
                if (tintDefault != 0) {
                    // The default tint is the unspecified colour, which drawIcon turns into
                    // drawing without a colour filter.
                    iconTint = ColorValue.Companion.getUnspecified();
                }
                if (playDefault != 0) {
                    // The default play and pause lambdas capture iconTint, so the tint default
                    // must be resolved above first; both lambdas then use the same tint.
                    currentPlay = ComposableLambdas.rememberComposableLambda(-1035602471, true, new PlayIconContent(iconTint), restartComposer, 54);
                } else {
                    currentPlay = playContent;
                }
                if (pauseDefault != 0) {
                    currentPause = ComposableLambdas.rememberComposableLambda(-665448399, true, new PauseIconContent(iconTint), restartComposer, 54);
                } else {
                    currentPause = pauseContent;
                }
                // Without own loading content the pause content is shown while loading.
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                    currentLoading = currentPause;
                } else {
                    currentLoading = loadingContent;
                }
            }
            restartComposer.H();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(2056526356, dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackButton (PlaybackButton.kt:63)");
            }
            // The callback's playback and loading sources become State objects that feed the
            // remembered button state below.
            State playbackState = StateCollector.collectAsState(callback.getPlayback(), null, null, null, null, restartComposer, 48, 14);
            State loadingState = StateCollector.collectAsState(callback.isLoading(), null, null, null, null, restartComposer, 48, 14);
            String id;
            if (currentEntry != null) {
                id = currentEntry.getId();
            } else {
                id = null;
            }
            // The value read from M() is reused unless the entry id changed or it is Composer's
            // empty marker. In those cases a new IconStateCalculation is built and handed to F();
            // for example, switching the entry from id "a" to "b" builds a new one.
            boolean idChanged = restartComposer.s(id);
            Object rememberedState = restartComposer.M();
            if (idChanged || rememberedState == Composer.Companion.getEmpty()) {
                rememberedState = androidx.compose.runtime.g0.e(new IconStateCalculation(id, playbackState, loadingState));
                restartComposer.F(rememberedState);
            }
            State buttonState = (State) rememberedState;
            // The click handler is rebuilt when the button state object or the entry differs. It
            // is also rebuilt when the callback slot holds 4, or when bit 8 is set and O(callback)
            // returns true.
            boolean inputsChanged = restartComposer.s(buttonState) | ((dirty & 0xe) == 4 || (dirty & 8) != 0 && restartComposer.O(callback))
                    | restartComposer.O(currentEntry);
            Object rememberedClick = restartComposer.M();
            if (inputsChanged || rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = new ComposeStateInvoker2(callback, currentEntry, buttonState);
                restartComposer.F(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            ButtonDefaultValues buttonDefaults = ButtonDefaultValues.INSTANCE;
            ColorValue.Companion colors = ColorValue.Companion;
            // Both button colours are transparent, so only the content is visible. dirty & 0x70
            // passes the modifier slot on unchanged, and dirty << 15 & 0x1c00000 moves the padding
            // slot 0x380 up to 0x1c00000, its position in button's parameters.
            ButtonComposable.button(onClick, currentModifier, false, null,
                    buttonDefaults.buttonColors(colors.getTransparent(), colors.getTransparent(), 0L, 0L, restartComposer, ButtonDefaultValues.$stable << 12 | 0x36, 12),
                    null, null, currentPadding, null,
                    ComposableLambdas.rememberComposableLambda(981294116, true, new ButtonContent(currentPause, currentLoading, currentPlay, buttonState), restartComposer, 54),
                    restartComposer, dirty & 0x70 | 0x30000000 | dirty << 15 & 0x1c00000, 364);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
            currentPlay = playContent;
            currentLoading = loadingContent;
            currentPause = pauseContent;
        }
        // C() may return null, and then nothing is registered. Otherwise the update object
        // receives the resolved modifier, padding, entry, tint and contents, together with the
        // original changed and defaults.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.updateScope(new PlaybackButtonUpdate(callback, currentModifier, currentPadding, currentEntry, iconTint, currentPlay, currentPause, currentLoading, changed, defaults));
        }
    }

    /**
     * Default play content: draws media_ic_play described by the media_play string, tinted with
     * the captured iconTint. defaults 4 lets drawIcon use its default modifier.
     */
    private static final UnitValue playIcon(long iconTint, Composer composer, int changed) {
        // f gets false only when the low two bits of changed equal 2.
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-1035602471, changed, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackButton.<anonymous> (PlaybackButton.kt:49)");
            }
            drawIcon(DrawableIds.media_ic_play, StringResources.stringResource(MediaStringResources.media_play, composer, 0), null, iconTint, composer, 0, 4);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Default pause content, drawn like playIcon but with media_ic_pause.
     */
    private static final UnitValue pauseIcon(long iconTint, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-665448399, changed, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackButton.<anonymous> (PlaybackButton.kt:56)");
            }
            drawIcon(DrawableIds.media_ic_pause, StringResources.stringResource(MediaStringResources.media_play, composer, 0), null, iconTint, composer, 0, 4);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitValue.INSTANCE;
    }

    private static final ValuePair readPlayback(State state) {
        return (ValuePair) state.getValue();
    }

    private static final IconState readLoading(State state) {
        return (IconState) state.getValue();
    }

    /**
     * Example: entryId "ep1" with playback ("EP1", true) matches, so isPlaying is true. A loading
     * value whose second element is false and third is true then gives IconState(true, false,
     * true). A playback pair for another id makes the first two flags false.
     */
    private static final IconState resolveIconState(String entryId, State playbackState, State loadingState) {
        ValuePair playback = readPlayback(playbackState);
        // The entry matches when it has no id or its id equals the playing one, ignoring case.
        boolean matchesEntry = entryId == null || l.v0(entryId) || l.J(entryId, playback != null ? (String) playback.getFirst() : null, true);
        boolean isPlaying = matchesEntry && playback != null && ((Boolean) playback.getSecond()).booleanValue();
        IconState loading;
        // Loading needs the same entry match, a non-null loading value and a true second element.
        boolean isLoading = matchesEntry && (loading = readLoading(loadingState)) != null && ((Boolean) loading.getSecond()).booleanValue();
        // The third flag ignores the entry match and comes straight from the loading value; a null
        // value gives false.
        IconState loadingAgain = readLoading(loadingState);
        return new IconState(isPlaying, isLoading, loadingAgain != null && ((Boolean) loadingAgain.getThird()).booleanValue());
    }

    private static final IconState readButtonState(State state) {
        return (IconState) state.getValue();
    }

    /**
     * While playing, a click calls onPlaybackChanged. When neither playing nor loading, it calls
     * onEntryChanged with the entry, which may be null. While loading but not playing, it does
     * nothing.
     */
    private static final UnitValue onPlaybackClick(PlaybackCallback playbackCallback, MediaEntry mediaEntry, State state) {
        if ((Boolean) readButtonState(state).getFirst()) {
            playbackCallback.onPlaybackChanged();
        } else if (!(Boolean) readButtonState(state).getSecond()) {
            playbackCallback.onEntryChanged(mediaEntry);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Picks the slot content from the button state: pause when playing, loading only when both the
     * second and third flags are true, otherwise play. For example, IconState(false, true, false)
     * shows play. Each content is invoked with changed flags 0.
     */
    private static final UnitValue buttonContent(Function2 pauseContent, Function2 loadingContent, Function2 playContent, State buttonState, RowScope rowScope, Composer composer, int changed) {
        Integer noChanges = 0;
        Checks.checkNotNullParameter(rowScope, "$this$Button");
        // f gets false only when bit 4 of changed is set and bit 0 is clear.
        if (composer.f((changed & 0x11) != 16, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(981294116, changed, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackButton.<anonymous> (PlaybackButton.kt:103)");
            }
            if ((Boolean) readButtonState(buttonState).getFirst()) {
                composer.t(-2109345253);
                pauseContent.invoke(composer, noChanges);
                composer.q();
            } else if ((Boolean) readButtonState(buttonState).getSecond() && (Boolean) readButtonState(buttonState).getThird()) {
                composer.t(-2109269892);
                loadingContent.invoke(composer, noChanges);
                composer.q();
            } else {
                composer.t(-2109230212);
                playContent.invoke(composer, noChanges);
                composer.q();
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Calls PlaybackButton again with bit 0 of changed set through ChangedFlags.update, so it
     * keeps the given values whenever o() is false.
     */
    private static final UnitValue playbackButtonContent(PlaybackCallback playbackCallback, Modifier modifier, PaddingValues contentPadding, MediaEntry mediaEntry, long iconTint, Function2 playContent, Function2 pauseContent, Function2 loadingContent, int changed, int defaults, Composer composer, int composerChanged) {
        PlaybackButton(playbackCallback, modifier, contentPadding, mediaEntry, iconTint, playContent, pauseContent, loadingContent, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Draws a drawable with an optional tint. Slots in dirty: iconRes 0xe, contentDescription
     * 0x70, modifier 0x380, tint 0x1c00. defaults bit 4 gives Modifier.Companion, and bit 8 gives
     * the unspecified colour.
     */
    private static final void drawIcon(int iconRes, String contentDescription, Modifier modifier, long iconTint, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.A(542979615);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.x(iconRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.s(contentDescription) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.s(modifier) ? 256 : 128;
        }
        int tintDefault = defaults & 8;
        if (tintDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.y(iconTint) ? 2048 : 1024;
        }
        // 0x493 is compared against 0x492 (1170), so f gets false only when all four slots hold
        // their lower value and bit 0 is clear.
        if (restartComposer.f((dirty & 0x493) != 1170, dirty & 1)) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (tintDefault != 0) {
                iconTint = ColorValue.Companion.getUnspecified();
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(542979615, dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackIcon (PlaybackButton.kt:143)");
            }
            // dirty & 0xe hands iconRes's slot on to painterResource.
            IconPainter painter = IconResources.painterResource(iconRes, restartComposer, dirty & 0xe);
            ColorValue tint = ColorValue.box(iconTint);
            boolean unspecified = ColorValue.valuesEqual(tint.unbox(), ColorValue.Companion.getUnspecified());
            androidx.compose.ui.graphics.h colorFilter = null;
            // An unspecified tint draws the icon without a color filter.
            if (unspecified) {
                tint = null;
            }
            if (tint != null) {
                long tintValue = tint.unbox();
                colorFilter = androidx.compose.ui.graphics.h.Companion.b(androidx.compose.ui.graphics.h.b, tintValue, 0, 2, null);
            }
            // dirty & 0x3f0 passes the description and modifier slots, which sit at the same
            // positions in icon's parameters.
            IconComposable.icon(painter, contentDescription, currentModifier, null, null, 0.0F, colorFilter, restartComposer, dirty & 0x3f0, 56);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
        }
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.updateScope(new DrawIconUpdate(iconRes, contentDescription, currentModifier, iconTint, changed, defaults));
        }
    }

    /**
     * Draws the icon inside a box whose modifier gets backgroundColor with a circle shape and then
     * padding. Defaults: bits 4 and 8 make modifier and iconModifier Modifier.Companion, 0x10
     * takes the theme icon colour, 0x20 the theme icon background, and 0x40 the media_icon_padding
     * dimension. Unlike drawIcon, the tint here is always turned into a colour filter.
     */
    public static final void playbackIcon(int iconRes, String contentDescription, Modifier modifier, Modifier iconModifier, long iconTint, long backgroundColor, float padding, Composer composer, int changed, int defaults) {
        Checks.checkNotNullParameter(contentDescription, "contentDescription");
        Composer restartComposer = composer.A(867708623);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.x(iconRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.s(contentDescription) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.s(modifier) ? 256 : 128;
        }
        int iconModifierDefault = defaults & 8;
        Modifier currentIconModifier = iconModifier;
        if (iconModifierDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.s(iconModifier) ? 2048 : 1024;
        }
        // Tint, background and padding are compared only when not defaulted; defaulted ones record
        // their lower value.
        if ((changed & 0x6000) == 0) {
            dirty |= (defaults & 0x10) == 0 && restartComposer.y(iconTint) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= (defaults & 0x20) == 0 && restartComposer.y(backgroundColor) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= (defaults & 0x40) == 0 && restartComposer.w(padding) ? 1048576 : 524288;
        }
        // 0x92493 is compared against 0x92492 (599186), as in drawIcon but across seven slots.
        if (restartComposer.f((dirty & 0x92493) != 599186, dirty & 1)) {
            restartComposer.P();
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                // When the given values are kept, the slots of theme-derived defaults are cleared
                // (~0xe000 tint, ~0x70000 background, ~0x380000 padding), so no change bits remain
                // for them.
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (iconModifierDefault != 0) {
                    currentIconModifier = Modifier.Companion;
                }
                // The theme colours and the padding dimension are read only here, while resolving
                // defaults, and their slots are cleared the same way.
                if ((defaults & 0x10) != 0) {
                    iconTint = NineTheme.INSTANCE.getColors(restartComposer, NineTheme.$stable).getIconColor();
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    backgroundColor = NineTheme.INSTANCE.getColors(restartComposer, NineTheme.$stable).getIconBackground();
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    padding = DimenResources.dimensionResource(DimenIds.media_icon_padding, restartComposer, 0);
                    dirty &= ~0x380000;
                }
            }
            restartComposer.H();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(867708623, dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.PlaybackIcon (PlaybackButton.kt:122)");
            }
            // backgroundColor and the circle shape are applied to currentModifier before padding,
            // and the result becomes the box's modifier.
            Modifier boxModifier = androidx.compose.foundation.layout.d0.n(androidx.compose.foundation.b.a(currentModifier, backgroundColor,
                    CornerSizeFactory.getCircleShape()), padding);
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.i.i(Alignment.a.o(), false);
            int compositeKeyHash = Long.hashCode(CompositionHelper.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(restartComposer, boxModifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 constructor = uiNode.getConstructor();
            if (restartComposer.B() == null) {
                CompositionHelper.invalidApplier();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.R(constructor);
            } else {
                restartComposer.h();
            }
            Composer updater = ComposerHelper.wrap(restartComposer);
            ComposerHelper.set(updater, measurePolicy, uiNode.getSetMeasurePolicy());
            ComposerHelper.set(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
            // The composite key hash is stored and applied when z() is true or it differs from the
            // stored value, so an unchanged hash is not applied again.
            if (updater.z() || !Checks.areEqual(updater.M(), compositeKeyHash)) {
                updater.F(compositeKeyHash);
                updater.d(compositeKeyHash, setCompositeKeyHash);
            }
            ComposerHelper.set(updater, materializedModifier, uiNode.getSetModifier());
            androidx.compose.foundation.layout.n boxScope = androidx.compose.foundation.layout.n.a;
            // dirty & 0x70 passes the description slot, and dirty >> 3 & 0x380 shifts
            // iconModifier's slot from 0x1c00 down to the third position. The tint is always
            // wrapped in a colour filter, even the unspecified colour.
            IconComposable.icon(IconResources.painterResource(iconRes, restartComposer, dirty & 0xe), contentDescription, currentIconModifier, null, null, 0.0F,
                    androidx.compose.ui.graphics.h.Companion.b(androidx.compose.ui.graphics.h.b, iconTint, 0, 2, null), restartComposer,
                    dirty & 0x70 | dirty >> 3 & 0x380, 56);
            restartComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
        }
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.updateScope(new PlaybackIconUpdate(iconRes, contentDescription, currentModifier, currentIconModifier, iconTint, backgroundColor, padding, changed, defaults));
        }
    }

    /**
     * Calls drawIcon again with bit 0 of changed set through ChangedFlags.update and returns the
     * unit value; playbackIconLambda below does the same for playbackIcon.
     */
    private static final UnitValue drawIconLambda(int iconRes, String contentDescription, Modifier modifier, long iconTint, int changed, int defaults, Composer composer, int composerChanged) {
        drawIcon(iconRes, contentDescription, modifier, iconTint, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue playbackIconLambda(int iconRes, String contentDescription, Modifier modifier, Modifier iconModifier, long iconTint, long backgroundColor, float padding, int changed, int defaults, Composer composer, int composerChanged) {
        playbackIcon(iconRes, contentDescription, modifier, iconModifier, iconTint, backgroundColor, padding, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }
}
