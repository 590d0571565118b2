/*
 * Builds an episode option menu with Jetpack Compose. OptionMenu turns each non-null callback into
 * a labelled OptionMenuItem with an icon and hands the list to OptionDropdown.show, together with
 * a remembered lambda that carries the tint. optionMenuButtonContent draws an icon button holding
 * the icon that moreInfoButtonContent draws. OptionMenu uses the Compose flag convention: changed
 * holds bits for each parameter and defaults marks the parameters to replace with default values.
 * restartOptionMenu and optionMenuWithFlags call OptionMenu again with captured arguments, and the
 * two other forwarding statics invoke the button bodies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class OptionMenuComposables {
    /**
     * Forwards to moreInfoButtonContent, the body of the icon lambda.
     */
    public static Unit2 moreInfoButton(long tint, Composer composer, int changed) {
        return moreInfoButtonContent(tint, composer, changed);
    }

    /**
     * Forwards to optionMenuButtonContent, which draws the icon button for clickCallback.
     */
    public static Unit2 optionMenuButton(long tint, Function0 click, Composer composer, int changed) {
        return optionMenuButtonContent(tint, click, composer, changed);
    }

    /**
     * Forwards the arguments captured for a rerun to optionMenuWithFlags.
     */
    public static Unit2 restartOptionMenu(Modifier modifier, Function0 onMarkAsPlayed, Function0 onGoToPodcast, Function0 onEpisodeDetails, long tint, int changed, int defaults, Composer composer, int force) {
        return optionMenuWithFlags(modifier, onMarkAsPlayed, onGoToPodcast, onEpisodeDetails, tint, changed, defaults, composer, force);
    }

    /**
     * The three callbacks are optional: a null callback drops its menu item, and with all three
     * null no dropdown is shown. defaults bits 1, 2, 4, 8 and 0x10 mark the modifier,
     * markAsPlayed, goToPodcast, episodeDetails and tint as omitted. changed uses a 3-bit slot per
     * parameter starting at bit 1, plus bit 0.
     */
    public static final void OptionMenu(Modifier modifier, Function0 onMarkAsPlayed, Function0 onGoToPodcast, Function0 onEpisodeDetails, long tint, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.A(1814611062);
        // In each slot, an omitted parameter gets both low bits set. If the caller left the slot
        // at 0, the slot is set by a Composer check. Otherwise the caller's bits are kept as they
        // are.
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (restartComposer.s(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        int markAsPlayedDefault = defaults & 2;
        Function0 markAsPlayed;
        if (markAsPlayedDefault != 0) {
            dirty |= 0x30;
            markAsPlayed = onMarkAsPlayed;
        } else if ((changed & 0x30) == 0) {
            markAsPlayed = onMarkAsPlayed;
            dirty |= restartComposer.P(onMarkAsPlayed) ? 32 : 16;
        } else {
            markAsPlayed = onMarkAsPlayed;
        }
        int goToPodcastDefault = defaults & 4;
        Function0 goToPodcast;
        if (goToPodcastDefault != 0) {
            dirty |= 0x180;
            goToPodcast = onGoToPodcast;
        } else if ((changed & 0x180) == 0) {
            goToPodcast = onGoToPodcast;
            dirty |= restartComposer.P(onGoToPodcast) ? 256 : 128;
        } else {
            goToPodcast = onGoToPodcast;
        }
        int episodeDetailsDefault = defaults & 8;
        Function0 episodeDetails;
        if (episodeDetailsDefault != 0) {
            dirty |= 0xc00;
            episodeDetails = onEpisodeDetails;
        } else if ((changed & 0xc00) == 0) {
            episodeDetails = onEpisodeDetails;
            dirty |= restartComposer.P(onEpisodeDetails) ? 2048 : 1024;
        } else {
            episodeDetails = onEpisodeDetails;
        }
        // An omitted tint always gets the 8192 value, because its real value is read from the
        // theme further down.
        if ((changed & 0x6000) == 0) {
            int tintFlag;
            if ((defaults & 0x10) == 0 && restartComposer.y(tint)) {
                tintFlag = 16384;
            } else {
                tintFlag = 8192;
            }
            dirty |= tintFlag;
        }
        // The mask 0x2493 keeps bit 0 and the low bit of each of the five slots, and 9362 = 2 + 16
        // + 128 + 1024 + 8192. The first argument is false only when bit 0 is clear and every slot
        // has its low bit set, for example when every slot holds its 2-style value.
        if (restartComposer.f((dirty & 0x2493) != 9362, dirty & 1)) {
            restartComposer.Q();
            // With bit 0 of changed set and o() false, the values already passed are kept and only
            // an omitted tint's slot bits are cleared; otherwise the omitted parameters get their
            // defaults below.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
            } else {
                if (modifierDefault != 0) {
                    // The defaults are Modifier.F for the modifier, null for each callback (which
                    // drops its item) and the theme's content color for the tint.
                    modifier2 = Modifier.F;
                }
                if (markAsPlayedDefault != 0) {
                    markAsPlayed = null;
                }
                if (goToPodcastDefault != 0) {
                    goToPodcast = null;
                }
                if (episodeDetailsDefault != 0) {
                    episodeDetails = null;
                }
                if ((defaults & 0x10) != 0) {
                    tint = AudioTheme.INSTANCE.getColors(restartComposer, 6).getContentColor();
                    // Clearing bits 13 to 15 drops the tint slot, because the tint now comes from
                    // the theme and not from the caller.
                    dirty &= ~0xe000;
                }
            }
            restartComposer.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1814611062, dirty, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu (OptionMenu.kt:30)");
            }
            OptionMenuItem goToPodcastItem;
            if (goToPodcast == null) {
                restartComposer.t(-1674910969);
                restartComposer.q();
                goToPodcastItem = null;
            } else {
                restartComposer.t(-1674910968);
                goToPodcastItem = new OptionMenuItem(StringResolver.stringResource(StringResources.go_to_podcast, restartComposer, 0), PodcastIcon.get(AudioIcons.INSTANCE.getDefaultIcons()), goToPodcast);
                restartComposer.q();
            }
            OptionMenuItem episodeDetailsItem;
            if (episodeDetails == null) {
                restartComposer.t(-1674722520);
                restartComposer.q();
                episodeDetailsItem = null;
            } else {
                restartComposer.t(-1674722519);
                episodeDetailsItem = new OptionMenuItem(StringResolver.stringResource(StringResources.episode_details, restartComposer, 0), OutlinedInfoIcon.getOutlinedInfo(AudioIcons.OutlinedIcons.INSTANCE), episodeDetails);
                restartComposer.q();
            }
            OptionMenuItem markAsPlayedItem;
            if (markAsPlayed == null) {
                restartComposer.t(-1674535094);
                restartComposer.q();
                markAsPlayedItem = null;
            } else {
                restartComposer.t(-1674535093);
                markAsPlayedItem = new OptionMenuItem(StringResolver.stringResource(StringResources.mark_as_played, restartComposer, 0), MarkAsPlayedIcon.get(AudioIcons.INSTANCE.getDefaultIcons()), markAsPlayed);
                restartComposer.q();
            }
            // The array order sets the menu order: go to podcast, episode details, mark as played.
            List items = CollectionUtils.listOfNotNull(new OptionMenuItem[]{goToPodcastItem, episodeDetailsItem, markAsPlayedItem});
            // The menu is only shown when at least one action is available
            if (!items.isEmpty()) {
                restartComposer.t(-1674329315);
                // dirty << 3 & 0x70 moves the modifier slot from bits 1-2 up to bits 4-5, matching
                // modifier2's place as the dropdown's second argument; 0x180 fills the next slot.
                OptionDropdown.show(items, modifier2, ComposableLambdas.rememberLambda(-1058760882, true, new LongArgComposable(tint), restartComposer, 54), restartComposer, dirty << 3 & 0x70 | 0x180, 0);
            } else {
                restartComposer.t(-1676122324);
            }
            restartComposer.q();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            restartComposer.n();
        }
        // If C() returns a scope, it gets a restart lambda. The lambda holds the resolved
        // arguments together with the original changed and defaults, so a rerun applies the same
        // default handling again.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.a(new OptionMenuRestartLambda(modifier2, markAsPlayed, goToPodcast, episodeDetails, tint, changed, defaults));
        }
    }

    public static final Unit2 optionMenuButtonContent(long tint, Function0 clickCallback, Composer composer, int changed) {
        ParameterChecks.requireNotNull(clickCallback, "clickCallback");
        // The callback occupies slot bits 1-2. Here 0x13 keeps bits 0, 1 and 4, and 18 is bits 1
        // and 4, so the first argument to f is false only when bit 0 is clear and bits 1 and 4 are
        // both set.
        if ((changed & 6) == 0) {
            changed = (composer.P(clickCallback) ? 4 : 2) | changed;
        }
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-1058760882, changed, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu.<anonymous> (OptionMenu.kt:60)");
            }
            // changed & 0xe passes the callback's slot through, and 62 sets defaults bits 1 to 5,
            // which line up with the five null or false arguments after the callback. The content
            // lambda's key -1601907984 matches the one moreInfoButtonContent uses, and the lambda
            // captures the tint.
            IconButtons.iconButton(clickCallback, null, false, null, null, null, ComposableLambdas.rememberLambda(-1601907984, true, new MoreInfoIconLambda(tint), composer, 54), composer, changed & 0xe | 0x180000, 62);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return Unit2.INSTANCE;
    }

    public static final Unit2 moreInfoButtonContent(long tint, Composer composer, int changed) {
        // (changed & 3) != 2 is false only when bit 0 is clear and bit 1 is set.
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-1601907984, changed, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu.<anonymous>.<anonymous> (OptionMenu.kt:61)");
            }
            // The icon is labelled with the event_more_info string, sized from the
            // full_player_button_size_small dimension and tinted with the captured tint.
            IconViews.icon(MoreInfoIcon.get(AudioIcons.OutlinedIcons.INSTANCE), StringResolver.stringResource(StringResources.event_more_info, composer, 0), androidx.compose.foundation.layout.o.r(Modifier.F, DimensionResolver.dimensionResource(DimenResources.full_player_button_size_small, composer, 0)), tint, composer, 0, 0);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return Unit2.INSTANCE;
    }

    public static final Unit2 optionMenuWithFlags(Modifier modifier, Function0 onMarkAsPlayed, Function0 onGoToPodcast, Function0 onEpisodeDetails, long tint, int changed, int defaults, Composer composer, int force) {
        // Bit 0 is forced on before BitUtils.updateFlags, so when OptionMenu runs again it can
        // take the branch that keeps the values already passed.
        OptionMenu(modifier, onMarkAsPlayed, onGoToPodcast, onEpisodeDetails, tint, composer, BitUtils.updateFlags(changed | 1), defaults);
        return Unit2.INSTANCE;
    }
}
