/*
 * Compose UI for podcast episodes: one large episode card and a rail built from such cards.
 * EpisodeUnitRailLargeWithFlow reads a Program from a StateFlow and, when it has episodes, lays
 * out a BoxWithConstraints whose content lambda holds the list and the callbacks.
 * EpisodeUnitRailLarge turns the list into one remembered item lambda per episode for EpisodeRail,
 * and each item, EpisodeUnitRailItemContent, sizes itself to the rail and calls EpisodeUnitLarge.
 * Every composable packs per-parameter state into 3-bit slots of its changed/dirty word, and the
 * two public ones register a recomposer holding their arguments.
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
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.podcasts.models.Dates;
import au.com.obvelix.pubapps.podcasts.models.Episode;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public abstract class EpisodeUnitLargeKt {
    // Accessors used by the lambda classes of this file.
    public static UnitResult accessRecomposeEpisodeUnitLarge(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, Modifier modifier, String source, float detailHeight, int podcastNameMaxLines,
            int titleMaxLines, Function1 onMediaEntryAction, Function1 onSecondaryMediaEntryAction, int changed,
            int defaults, Composer composer, int recomposeFlags) {
        return recomposeEpisodeUnitLarge(episode, playbackCallback, timeCallback, modifier, source, detailHeight,
                podcastNameMaxLines, titleMaxLines, onMediaEntryAction, onSecondaryMediaEntryAction, changed, defaults,
                composer, recomposeFlags);
    }

    public static UnitResult accessEpisodeUnitRailItemContent(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, BoxWithConstraintsScope scope, Function1 onEpisodeClick, String source,
            Function1 onMediaEntryAction, Composer composer, int changed) {
        return EpisodeUnitRailItemContent(episode, playbackCallback, timeCallback, scope, onEpisodeClick, source,
                onMediaEntryAction, composer, changed);
    }

    public static UnitResult accessEpisodeUnitRailLarge(List episodes, String title, Function0 onHeaderClick,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Function1 onEpisodeClick, String source,
            Function1 onMediaEntryAction, BoxWithConstraintsScope scope, Composer composer, int changed) {
        return EpisodeUnitRailLarge(episodes, title, onHeaderClick, playbackCallback, timeCallback, onEpisodeClick,
                source, onMediaEntryAction, scope, composer, changed);
    }

    public static UnitResult accessOnEpisodeClick(Function1 onEpisodeClick, Episode episode) {
        return onEpisodeClick(onEpisodeClick, episode);
    }

    public static UnitResult accessRecomposeEpisodeUnitRailLargeWithFlow(String title, StateFlow stateFlow,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, String source,
            Function0 onHeaderClick, Function1 onEpisodeClick, Function1 onMediaEntryAction, int changed, int defaults,
            Composer composer, int recomposeFlags) {
        return recomposeEpisodeUnitRailLargeWithFlow(title, stateFlow, playbackCallback, timeCallback, modifier,
                source, onHeaderClick, onEpisodeClick, onMediaEntryAction, changed, defaults, composer,
                recomposeFlags);
    }

    /**
     * Draws one episode as a column: a row of image, spacer and EpisodeDetails, above
     * EpisodePlaybackControls. Parameters 0–9 each own a 3-bit slot in dirty, where slot i covers
     * bits 3i+1 to 3i+3. Bit i of defaults marks parameter i as omitted: for example 8 marks
     * modifier (index 3) and 0x200 marks onSecondaryMediaEntryAction (index 9). episode,
     * playbackCallback and timeCallback must be non-null, or the checks fail before any composing.
     */
    public static final void EpisodeUnitLarge(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, Modifier modifier, String source, float detailHeight, int podcastNameMaxLines,
            int titleMaxLines, Function1 onMediaEntryAction, Function1 onSecondaryMediaEntryAction, Composer composer,
            int changed, int defaults) {
        Checks.checkParameterNotNull(episode, "episode");
        Checks.checkParameterNotNull(playbackCallback, "playbackCallback");
        Checks.checkParameterNotNull(timeCallback, "timeCallback");
        Composer currentComposer = composer.A(1553663397);
        // Collect which parameters changed or fall back to their defaults.
        int dirty;
        // Slot 0 (bits 1–2) belongs to episode. When the caller left that slot zero, O decides its
        // value: true writes 4 and false writes 2. changed is ORed in whole, so bit 0 and any
        // slots the caller already filled reach dirty unchanged. Each later slot follows the same
        // pattern; playbackCallback, for example, writes 32 or 16 into slot 1.
        if ((changed & 6) == 0) {
            dirty = (currentComposer.O(episode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= currentComposer.O(playbackCallback) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= currentComposer.O(timeCallback) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            // A defaulted parameter gets both low bits of its slot, here 0xc00 = 0b11 << 10 for
            // modifier's slot 3, and no per-value check is made. The actual default value is
            // filled in only if the body runs.
            dirty |= 0xc00;
            resolvedModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            resolvedModifier = modifier;
            dirty |= currentComposer.s(modifier) ? 2048 : 1024;
        } else {
            resolvedModifier = modifier;
        }
        int sourceDefault = defaults & 0x10;
        String resolvedSource;
        if (sourceDefault != 0) {
            dirty |= 0x6000;
            resolvedSource = source;
        } else if ((changed & 0x6000) == 0) {
            resolvedSource = source;
            dirty |= currentComposer.s(source) ? 16384 : 8192;
        } else {
            resolvedSource = source;
        }
        if ((0x30000 & changed) == 0) {
            int heightFlag;
            // When the height default bit 0x20 is set, w is not called and the slot takes 65536,
            // its low bit. Otherwise w's result picks 131072 or 65536. The slot is cleared again
            // later, once the height is settled.
            if ((defaults & 0x20) == 0 && currentComposer.w(detailHeight)) {
                heightFlag = 131072;
            } else {
                heightFlag = 65536;
            }
            dirty |= heightFlag;
        }
        int podcastNameMaxLinesDefault = defaults & 0x40;
        if (podcastNameMaxLinesDefault != 0) {
            dirty |= 0x180000;
        } else if ((0x180000 & changed) == 0) {
            dirty |= currentComposer.x(podcastNameMaxLines) ? 1048576 : 524288;
        }
        int titleMaxLinesDefault = defaults & 0x80;
        if (titleMaxLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= currentComposer.x(titleMaxLines) ? 8388608 : 4194304;
        }
        int actionDefault = defaults & 0x100;
        if (actionDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= currentComposer.O(onMediaEntryAction) ? 67108864 : 33554432;
        }
        int secondaryActionDefault = defaults & 0x200;
        if (secondaryActionDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= currentComposer.O(onSecondaryMediaEntryAction) ? 536870912 : 268435456;
        }
        Function1 resolvedAction;
        Function1 resolvedSecondaryAction;
        // The mask keeps bit 0 plus the low bit of each of the ten slots (bits 1, 4, 7 … 28), and
        // 306783378 is 0x12492492: those ten bits with bit 0 clear. So f's first argument is false
        // only when bit 0 is clear and every slot's low bit is set, as after a false check (2, 16,
        // 128 …) or a default marking. A single slot holding 4, say for a new episode, makes it
        // true.
        if (currentComposer.f((dirty & 0x12492493) != 306783378, dirty & 1)) {
            currentComposer.P();
            // recomposeEpisodeUnitLarge ORs bit 0 into changed, and the recomposer built at the
            // end of this method holds values that were already resolved. In that case, while o()
            // is false, this branch takes the arguments as given instead of applying the defaults
            // a second time.
            if ((changed & 1) != 0 && !currentComposer.o()) {
                currentComposer.n();
                // Whenever the height default bit is set, detailHeight's slot (bits 16–18) is
                // cleared. Of the later readers of dirty, only the U trace call sees these bits;
                // the shifts made for EpisodeDetails and EpisodePlaybackControls take other slots.
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                resolvedAction = onMediaEntryAction;
                resolvedSecondaryAction = onSecondaryMediaEntryAction;
            } else {
                // Omitted arguments get their defaults here: Modifier.e0, no source, the
                // podcast_unit_large_detail_default_height dimension, one line for the podcast
                // name, three lines for the title, and no actions.
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.e0;
                }
                if (sourceDefault != 0) {
                    resolvedSource = null;
                }
                if ((defaults & 0x20) != 0) {
                    detailHeight = DimenResources.dimension(PodcastDimens.podcast_unit_large_detail_default_height,
                            currentComposer, 0);
                    dirty &= ~0x70000;
                }
                if (podcastNameMaxLinesDefault != 0) {
                    podcastNameMaxLines = 1;
                }
                if (titleMaxLinesDefault != 0) {
                    titleMaxLines = 3;
                }
                if (actionDefault != 0) {
                    resolvedAction = null;
                } else {
                    resolvedAction = onMediaEntryAction;
                }
                if (secondaryActionDefault != 0) {
                    resolvedSecondaryAction = null;
                } else {
                    resolvedSecondaryAction = onSecondaryMediaEntryAction;
                }
            }
            currentComposer.H();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1553663397, dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitLarge (EpisodeUnitLarge.kt:67)");
            }
            // The outer column is set up with its measure policy, composition locals, key hash and
            // modifier written through the updater, and then its children are emitted. The row
            // below repeats the same sequence with its own policy and modifier.
            Arrangement arrangement = Arrangement.a;
            Arrangement.Vertical vertical = arrangement.g();
            Alignment.a_2 alignment = Alignment.a;
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.o.a(vertical, alignment.k(),
                    currentComposer, 0);
            int columnKeyHash = Long.hashCode(CompositionHelper.compositeKeyHash(currentComposer, 0));
            CompositionLocalMap columnLocals = currentComposer.g();
            Modifier columnModifier = androidx.compose.ui.f.e(currentComposer, resolvedModifier);
            ComposeUiNode.a_2 nodeCompanion = ComposeUiNode.i0;
            Function0 columnFactory = nodeCompanion.a();
            if (currentComposer.B() == null) {
                CompositionHelper.invalidApplier();
            }
            currentComposer.l();
            if (currentComposer.z()) {
                currentComposer.R(columnFactory);
            } else {
                currentComposer.h();
            }
            Composer columnUpdater = ComposerHelper.updater(currentComposer);
            ComposerHelper.set(columnUpdater, columnPolicy, nodeCompanion.c());
            ComposerHelper.set(columnUpdater, columnLocals, nodeCompanion.e());
            Function2 setColumnKeyHash = nodeCompanion.b();
            // The key hash is written only when z() is true or the stored value differs from
            // columnKeyHash, so an unchanged hash skips the F and d calls.
            if (columnUpdater.z() || !Checks.areEqual(columnUpdater.M(), columnKeyHash)) {
                columnUpdater.F(columnKeyHash);
                columnUpdater.d(columnKeyHash, setColumnKeyHash);
            }
            ComposerHelper.set(columnUpdater, columnModifier, nodeCompanion.d());
            ColumnScopeValue columnScope = ColumnScopeValue.INSTANCE;
            Modifier.a_2 companion = Modifier.e0;
            // The row's modifier is built with IntrinsicSizes.Min. Its children are the image, a
            // spacer sized from podcast_unit_large_spacing, and the details block.
            Modifier rowBaseModifier = androidx.compose.foundation.layout.w.a(companion, IntrinsicSizes.Min);
            MeasurePolicy rowPolicy = androidx.compose.foundation.layout.i0.b(arrangement.f(), alignment.l(),
                    currentComposer, 0);
            int rowKeyHash = Long.hashCode(CompositionHelper.compositeKeyHash(currentComposer, 0));
            CompositionLocalMap rowLocals = currentComposer.g();
            Modifier rowModifier = androidx.compose.ui.f.e(currentComposer, rowBaseModifier);
            Function0 rowFactory = nodeCompanion.a();
            if (currentComposer.B() == null) {
                CompositionHelper.invalidApplier();
            }
            currentComposer.l();
            if (currentComposer.z()) {
                currentComposer.R(rowFactory);
            } else {
                currentComposer.h();
            }
            Composer rowUpdater = ComposerHelper.updater(currentComposer);
            ComposerHelper.set(rowUpdater, rowPolicy, nodeCompanion.c());
            ComposerHelper.set(rowUpdater, rowLocals, nodeCompanion.e());
            Function2 setRowKeyHash = nodeCompanion.b();
            if (rowUpdater.z() || !Checks.areEqual(rowUpdater.M(), rowKeyHash)) {
                rowUpdater.F(rowKeyHash);
                rowUpdater.d(rowKeyHash, setRowKeyHash);
            }
            ComposerHelper.set(rowUpdater, rowModifier, nodeCompanion.d());
            RowScopeValue rowScope = RowScopeValue.INSTANCE;
            String imageUrl = episode.getImageUrl();
            String imageDescription = StringResources.string(PodcastStrings.episode_image, currentComposer, 0);
            ContentScale scale = ContentScale.a.a();
            // The image is clipped to the theme's image shape and gets the theme's image
            // background colour.
            Modifier imageModifier = androidx.compose.foundation.b.b(ClipModifiers.clip(
                    androidx.compose.foundation.layout.d.b(l0.d(companion, 0.0F, 1, null), 1.0F, false, 2, null),
                    NineTheme.INSTANCE.getShapes(currentComposer, NineTheme.stableFlags).getImageShape()),
                    ThemeColors.INSTANCE.getColors(currentComposer, 6).getImageBackground(), null, 2, null);
            ImagePainter brokenImage = IconResources.painter(PodcastDrawables.podcast_image_broken, currentComposer,
                    0);
            RemoteImageKt.RemoteImage(imageUrl, imageDescription, imageModifier,
                    IconResources.painter(PodcastDrawables.podcast_image_placeholder, currentComposer, 0),
                    brokenImage, null, null, null, null, null, scale, 0.0F, null, 0, false, null, currentComposer, 0,
                    6, 64480);
            Spacers.spacer(l0.v(companion,
                    DimenResources.dimension(PodcastDimens.podcast_unit_large_spacing, currentComposer, 0)),
                    currentComposer, 0);
            // A missing podcast name is shown as an empty string rather than passed on as null.
            String podcastName = episode.getPodcastName();
            if (podcastName == null) {
                podcastName = "";
            }
            String title = episode.getTitle();
            Dates dates = episode.getDates();
            Date lastPublished;
            String publishedDate;
            // The published date is formatted only when both the Dates object and its
            // last-published date exist; otherwise EpisodeDetails gets null.
            if (dates != null && (lastPublished = dates.getLastPublished()) != null) {
                publishedDate = AnalyticsUtilsKt.formatDate(lastPublished, null, 1, null);
            } else {
                publishedDate = null;
            }
            // detailHeight, whether defaulted or given, goes into the details block's modifier, so
            // rail items passing podcast_unit_rail_large_detail_default_height change only this
            // block.
            Modifier detailsModifier = l0.b(companion, 0.0F, detailHeight, 1, null);
            // Shifting by 6 moves podcastNameMaxLines' slot (bits 19–21) to bits 13–15 and
            // titleMaxLines' slot (bits 22–24) to bits 16–18. Those are slots 4 and 5 of
            // EpisodeDetails, where the two values sit in its argument list. The mask 0x7e000
            // keeps only bits 13–18, so no other slot leaks through.
            int shiftedFlags = dirty >> 6;
            EpisodeDetailsKt.EpisodeDetails(podcastName, title, publishedDate, detailsModifier, podcastNameMaxLines,
                    titleMaxLines, currentComposer, 0x7e000 & shiftedFlags, 0);
            currentComposer.j();
            long duration = episode.getDuration();
            Modifier controlsModifier = androidx.compose.foundation.layout.d0.r(companion, 0.0F,
                    DimenResources.dimension(PodcastDimens.podcast_unit_large_spacing, currentComposer, 0), 0.0F,
                    0.0F, 13, null);
            Long progress = AnalyticsUtilsKt.getProgress(episode);
            MediaEntry entry;
            // The entry comes from toMediaEntry with the source. It falls back to
            // toDefaultMediaEntry when no source is set or when toMediaEntry returns null.
            if (resolvedSource == null || (entry = AnalyticsUtilsKt.toMediaEntry(episode, resolvedSource)) == null) {
                entry = AnalyticsUtilsKt.toDefaultMediaEntry(episode);
            }
            // The flag word remaps dirty slots onto the controls' argument positions. dirty >> 3 &
            // 0x7e brings playbackCallback and timeCallback (bits 4–9) down to slots 0–1 (bits
            // 1–6). shiftedFlags masked with 0x380000 and with 0x1c00000 carries
            // onMediaEntryAction (bits 25–27) and onSecondaryMediaEntryAction (bits 28–30) to
            // slots 6 and 7 (bits 19–24), matching their order in the call.
            EpisodePlaybackControlsKt.EpisodePlaybackControls(playbackCallback, timeCallback, duration, entry,
                    controlsModifier, progress, resolvedAction, resolvedSecondaryAction, currentComposer,
                    dirty >> 3 & 0x7e | MediaEntry.$stable << 9 | 0x380000 & shiftedFlags
                            | 0x1c00000 & shiftedFlags, 0);
            currentComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            currentComposer.n();
            resolvedAction = onMediaEntryAction;
            resolvedSecondaryAction = onSecondaryMediaEntryAction;
        }
        // When C() returns null, nothing is registered. Otherwise the recomposer stores the
        // resolved modifier, source, height, line limits and actions, together with the caller's
        // original changed and defaults words.
        ScopeUpdateScope scope = currentComposer.C();
        if (scope != null) {
            scope.a(new EpisodeUnitLargeRecomposer(episode, playbackCallback, timeCallback, resolvedModifier,
                    resolvedSource, detailHeight, podcastNameMaxLines, titleMaxLines, resolvedAction,
                    resolvedSecondaryAction, changed, defaults));
        }
    }

    /**
     * Re-runs EpisodeUnitLarge with the stored arguments and the same defaults word. Bit 0 is ORed
     * into changed before ChangedFlags.update; it is the bit the body reads in its skip test and
     * in its branch on bit 0 of changed.
     */
    private static final UnitResult recomposeEpisodeUnitLarge(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, Modifier modifier, String source, float detailHeight, int podcastNameMaxLines,
            int titleMaxLines, Function1 onMediaEntryAction, Function1 onSecondaryMediaEntryAction, int changed,
            int defaults, Composer composer, int recomposeFlags) {
        EpisodeUnitLarge(episode, playbackCallback, timeCallback, modifier, source, detailHeight, podcastNameMaxLines,
                titleMaxLines, onMediaEntryAction, onSecondaryMediaEntryAction, composer,
                ChangedFlags.update(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    /**
     * Draws a rail for the episodes of the Program held in stateFlow, and lays out nothing when
     * there are none. title, stateFlow and both callbacks must be non-null. Unlike
     * EpisodeUnitLarge, there is no branch on bit 0 of changed, so whenever the body runs the
     * defaults are applied afresh.
     */
    public static final void EpisodeUnitRailLargeWithFlow(String title, StateFlow stateFlow,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, String source,
            Function0 onHeaderClick, Function1 onEpisodeClick, Function1 onMediaEntryAction, Composer composer,
            int changed, int defaults) {
        Checks.checkParameterNotNull(title, "title");
        Checks.checkParameterNotNull(stateFlow, "stateFlow");
        Checks.checkParameterNotNull(playbackCallback, "playbackCallback");
        Checks.checkParameterNotNull(timeCallback, "timeCallback");
        Composer currentComposer = composer.A(-90145828);
        // Collect which parameters changed or fall back to their defaults.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (currentComposer.s(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= currentComposer.O(stateFlow) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= currentComposer.O(playbackCallback) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= currentComposer.O(timeCallback) ? 2048 : 1024;
        }
        // Default bits follow the parameter order: 0x10 for modifier (index 4), 0x20 for source,
        // 0x40 for onHeaderClick, 0x80 for onEpisodeClick and 0x100 for onMediaEntryAction. title
        // through timeCallback (indices 0–3) have no default.
        int modifierDefault = defaults & 0x10;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            resolvedModifier = modifier;
        } else if ((changed & 0x6000) == 0) {
            resolvedModifier = modifier;
            dirty |= currentComposer.s(modifier) ? 16384 : 8192;
        } else {
            resolvedModifier = modifier;
        }
        int sourceDefault = defaults & 0x20;
        if (sourceDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= currentComposer.s(source) ? 131072 : 65536;
        }
        int headerClickDefault = defaults & 0x40;
        Function0 headerClick;
        if (headerClickDefault != 0) {
            dirty |= 0x180000;
            headerClick = onHeaderClick;
        } else if ((0x180000 & changed) == 0) {
            headerClick = onHeaderClick;
            dirty |= currentComposer.O(onHeaderClick) ? 1048576 : 524288;
        } else {
            headerClick = onHeaderClick;
        }
        int episodeClickDefault = defaults & 0x80;
        if (episodeClickDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= currentComposer.O(onEpisodeClick) ? 8388608 : 4194304;
        }
        int actionDefault = defaults & 0x100;
        if (actionDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= currentComposer.O(onMediaEntryAction) ? 67108864 : 33554432;
        }
        Function1 finalAction;
        Function1 finalEpisodeClick;
        String finalSource;
        Function0 finalHeaderClick;
        // This is the same test as in EpisodeUnitLarge, over nine slots. 0x2492493 keeps bit 0 and
        // the low bits 1, 4 … 25, and 38347922 is 0x2492492. So f's first argument is false only
        // when bit 0 is clear and all nine low bits are set.
        if (currentComposer.f((dirty & 0x2492493) != 38347922, dirty & 1)) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.e0;
            }
            List list = null;
            if (sourceDefault != 0) {
                finalSource = null;
            } else {
                finalSource = source;
            }
            if (headerClickDefault != 0) {
                headerClick = null;
            }
            Function1 episodeClick;
            if (episodeClickDefault != 0) {
                episodeClick = null;
            } else {
                episodeClick = onEpisodeClick;
            }
            Function1 action;
            if (actionDefault != 0) {
                action = null;
            } else {
                action = onMediaEntryAction;
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-90145828, dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge (EpisodeUnitLarge.kt:117)");
            }
            // dirty >> 3 & 0xe moves stateFlow's slot (bits 4–6) down to slot 0 (bits 1–3), its
            // position in collectAsState. The Program read from the result may be null.
            Program program = (Program) FlowStates.collectAsState(stateFlow, null, null, null, currentComposer,
                    dirty >> 3 & 0xe, 7).getValue();
            // A null Program, a null episode list and an empty list all leave list null, so an
            // empty rail is never laid out.
            if (program != null) {
                List<Episode> episodes = program.getEpisodes();
                if (episodes != null && !episodes.isEmpty()) {
                    list = episodes;
                }
            }
            if (list == null) {
                // The two branches use keys that differ by one: -1179298259 when there are no
                // episodes and -1179298258 for the layout. The two outcomes therefore never share
                // a key.
                currentComposer.t(-1179298259);
                currentComposer.q();
                finalEpisodeClick = episodeClick;
                finalHeaderClick = headerClick;
                finalAction = action;
            } else {
                currentComposer.t(-1179298258);
                // dirty >> 12 & 0xe moves modifier's slot (bits 13–15) down to slot 0, and 0xc00
                // marks slot 3, the content lambda. The lambda is remembered under 264035349, the
                // number EpisodeUnitRailLarge passes to its trace call. finalHeaderClick,
                // finalEpisodeClick and finalAction are assigned inside the argument list, so the
                // recomposer gets the same values.
                BoxWithConstraintsLayout.layout(resolvedModifier, null, false,
                        ComposableLambdas.remember(264035349, true,
                        new EpisodeUnitRailLargeContent(list, title, finalHeaderClick = headerClick, playbackCallback,
                        timeCallback, finalEpisodeClick = episodeClick, finalSource, finalAction = action),
                        currentComposer, 54), currentComposer, dirty >> 12 & 0xe | 0xc00, 6);
                currentComposer.q();
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // When skipped, the raw arguments are kept, so the recomposer receives unresolved
            // values with the original defaults word. That word resolves them again on the next
            // run.
            currentComposer.n();
            finalSource = source;
            finalEpisodeClick = onEpisodeClick;
            finalAction = onMediaEntryAction;
            finalHeaderClick = headerClick;
        }
        ScopeUpdateScope scope = currentComposer.C();
        if (scope != null) {
            scope.a(new EpisodeUnitRailLargeWithFlowRecomposer(title, stateFlow, playbackCallback, timeCallback,
                    resolvedModifier, finalSource, finalHeaderClick, finalEpisodeClick, finalAction, changed,
                    defaults));
        }
    }

    /**
     * Builds the rail's contents inside the BoxWithConstraints scope. Each episode gets one
     * remembered item lambda that captures the scope so it can size itself, and the items go to
     * EpisodeRail with title and onHeaderClick. Only the scope takes part in this method's own
     * change check, writing 4 or 2 into slot 0.
     */
    private static final UnitResult EpisodeUnitRailLarge(List episodes, String title, Function0 onHeaderClick,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Function1 onEpisodeClick, String source,
            Function1 onMediaEntryAction, BoxWithConstraintsScope $this$BoxWithConstraints, Composer composer,
            int changed) {
        Checks.checkParameterNotNull($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if ((changed & 6) == 0) {
            changed |= composer.s($this$BoxWithConstraints) ? 4 : 2;
        }
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(264035349, changed, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge.<anonymous>.<anonymous> (EpisodeUnitLarge.kt:121)");
            }
            Modifier modifier = l0.h(Modifier.e0, 0.0F, 1, null);
            composer.t(334906957);
            Iterable iterable = (Iterable) episodes;
            // Each item is remembered under 2014856022, the key EpisodeUnitRailItemContent uses in
            // its trace call. Items are added in the episodes' iteration order.
            ArrayList items = new ArrayList<>(kotlin.collections.m.w(iterable, 10));
            for (Episode episode : (Iterable<Episode>) iterable) {
                items.add(ComposableLambdas.remember(2014856022, true,
                        new EpisodeUnitRailItem(episode, playbackCallback, timeCallback, $this$BoxWithConstraints,
                                onEpisodeClick, source, onMediaEntryAction),
                        composer, 54));
            }
            composer.q();
            // EpisodeRail gets changed 6, which marks modifier's slot 0 as 0b11, and defaults 48,
            // which is bits 4 and 5. Under this file's bit-per-index convention, those defaults
            // bits leave the two 0.0F arguments at their defaults.
            EpisodeRailKt.EpisodeRail(modifier, title, onHeaderClick, items, 0.0F, 0.0F, composer, 6, 48);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Draws one rail item: an EpisodeUnitLarge that is clickable when onEpisodeClick exists, using
     * the rail's detail height instead of the large default.
     */
    private static final UnitResult EpisodeUnitRailItemContent(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, BoxWithConstraintsScope scope, Function1 onEpisodeClick, String source,
            Function1 onMediaEntryAction, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(2014856022, changed, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EpisodeUnitLarge.kt:127)");
            }
            // Each item takes 88% of the available rail width.
            Modifier modifier = l0.v(Modifier.e0, DpValues.dp(scope.a() * 0.88F));
            // With a null onEpisodeClick the modifier is built non-clickable, though a handler
            // object is still made; onEpisodeClick below also ignores a null callback.
            boolean clickable = onEpisodeClick != null;
            boolean invalid = composer.s(onEpisodeClick) | composer.O(episode);
            // The handler is stored through F and reused. A new EpisodeClickHandler is built only
            // when the check on onEpisodeClick or on episode is true, or when M() returns
            // Composer.a.a(), so a change to either input brings a handler for the new pair.
            Object clickHandler = composer.M();
            if (invalid || clickHandler == Composer.a.a()) {
                clickHandler = new EpisodeClickHandler(onEpisodeClick, episode);
                composer.F(clickHandler);
            }
            // Worked flags: defaults 576 is 0x200 | 0x40, so onSecondaryMediaEntryAction and
            // podcastNameMaxLines take their defaults, and the 0 passed for the latter becomes 1.
            // titleMaxLines stays 2, and detailHeight is the rail dimension. changed 12582912 is
            // 0xc00000, which fills titleMaxLines' slot so its per-value check is skipped.
            EpisodeUnitLarge(episode, playbackCallback, timeCallback,
                    androidx.compose.foundation.f.j(modifier, clickable, null, null, null, (Function0) clickHandler,
                            14, null), source,
                    DimenResources.dimension(PodcastDimens.podcast_unit_rail_large_detail_default_height, composer,
                            0), 0, 2, onMediaEntryAction, null,
                    composer, 12582912, 576);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Does nothing when no click callback was given; otherwise it hands the episode to the
     * callback.
     */
    private static final UnitResult onEpisodeClick(Function1 onEpisodeClick, Episode episode) {
        if (onEpisodeClick != null) {
            onEpisodeClick.invoke(episode);
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Works like recomposeEpisodeUnitLarge, for the rail: the stored arguments go back in with bit
     * 0 ORed into changed. Because EpisodeUnitRailLargeWithFlow has no branch on bit 0, any
     * defaults bits still set in the word are applied again.
     */
    private static final UnitResult recomposeEpisodeUnitRailLargeWithFlow(String title, StateFlow stateFlow,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, String source,
            Function0 onHeaderClick, Function1 onEpisodeClick, Function1 onMediaEntryAction, int changed, int defaults,
            Composer composer, int recomposeFlags) {
        EpisodeUnitRailLargeWithFlow(title, stateFlow, playbackCallback, timeCallback, modifier, source,
                onHeaderClick, onEpisodeClick, onMediaEntryAction, composer, ChangedFlags.update(changed | 1),
                defaults);
        return UnitResult.INSTANCE;
    }
}
