/*
 * Static helpers that turn podcast Episodes into MediaEntry objects, read keys back out of an
 * entry's extras bundle, and build display strings such as play or resume labels, screen names,
 * joined option keys, dates and durations. buildMediaEntry is the hub: toMediaEntry and
 * getUpcomingEpisodes route every episode through it, and it relies on appendUtmSource for the
 * audio URL and formatDateWithDefault for the subtitle. The extras keys it writes (program_id,
 * program_name, section_uuid) are the ones getProgramId, getProgramName and getSectionUuid read.
 * The WithDefault variants take a bit mask whose set bits swap arguments for defaults.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus;
import au.com.obvelix.pubapps.podcasts.models.Dates;
import au.com.obvelix.pubapps.podcasts.models.Episode;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AnalyticsUtilsKt {

    public static final String formatDate(Date date, String pattern) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers or threads; output follows the device's default locale.
        String format = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Bit 0 of mask set means the pattern argument is replaced by "MMM dd, yyyy". obj is ignored.
     */
    public static String formatDateWithDefault(Date date, String pattern, int mask, Object obj) {
        if ((mask & 1) != 0) {
            pattern = "MMM dd, yyyy";
        }
        return formatDate(date, pattern);
    }

    /**
     * Public entry point to lowercase, which also serves as the per-item transform in
     * joinWithUnderscore.
     */
    public static CharSequence toLowercase(String text) {
        return lowercase(text);
    }

    private static final CharSequence lowercase(String text) {
        Intrinsics.checkNotNullParameter(text, "it");
        String lowerCase = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    /**
     * Picks the start position in order of precedence: an explicit position, then the status
     * position, then the entry's own start position.
     */
    public static final String playAction(MediaEntry mediaEntry, Long position, MediaStatus mediaStatus) {
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        long startPosMs;
        // Example: position null, status null and an entry start of 0 gives "play"; an entry start
        // of 5000 gives "resume".
        if (position == null) {
            Long statusPosition = mediaStatus != null ? mediaStatus.getPosition() : null;
            startPosMs = statusPosition == null ? mediaEntry.getStartPosMs() : statusPosition;
        } else {
            startPosMs = position;
        }
        // Any position above zero counts as a resume, even a single millisecond.
        return startPosMs > 0 ? "resume" : "play";
    }

    /**
     * Looks up a string resource named dynamic_font_scale by name at runtime and returns 0.0 when
     * it is missing or not a number, which applyFontScale treats as "no value".
     */
    private static final float getDynamicFontScale(Context context) {
        Integer identifier = Integer.valueOf(context.getResources().getIdentifier("dynamic_font_scale", "string", context.getPackageName()));
        // getIdentifier returns 0 when no such resource exists, so 0 is mapped to null here.
        Integer resId = (identifier.intValue() == 0) ? null : identifier;
        if (resId != null) {
            String string = context.getString(resId.intValue());
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            Float scale = StringsKt.toFloatOrNull(string);
            if (scale != null) {
                return scale.floatValue();
            }
        }
        return 0.0f;
    }

    /**
     * Returns null both when the entry has no extras and when the program_name key was never set.
     */
    public static final String getProgramName(MediaEntry mediaEntry) {
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        BaseBundle extras = mediaEntry.getExtras();
        if (extras != null) {
            return extras.getString("program_name", null);
        }
        return null;
    }

    /**
     * Only entries built with a non-blank section UUID carry this key, so most entries return
     * null.
     */
    public static final String getSectionUuid(MediaEntry mediaEntry) {
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        BaseBundle extras = mediaEntry.getExtras();
        if (extras != null) {
            return extras.getString("section_uuid", null);
        }
        return null;
    }

    /**
     * Changes the font scale of the given context's resources in place and returns the same
     * context.
     */
    public static final Context applyFontScale(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        float systemScale = Settings.System.getFloat(context.getContentResolver(), "font_scale", 1.0f);
        Configuration configuration = context.getResources().getConfiguration();
        // A dynamic_font_scale resource value of exactly 0 is treated the same as no resource and
        // falls through to the stored preference.
        float dynamicFontScale = getDynamicFontScale(context);
        if (dynamicFontScale == 0.0f) {
            // No build-specific scale, so use the user's font size setting (1.0 when unset or unparsable)
            float storedScale = 1.0f;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String string = context.getString(AppStrings.settings_key_font_size);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String storedValue = defaultSharedPreferences.getString(string, "1.0");
            if (storedValue != null) {
                Float parsed = StringsKt.toFloatOrNull(storedValue);
                if (parsed != null) {
                    storedScale = parsed.floatValue();
                }
            }
            dynamicFontScale = storedScale;
        }
        // Example: a system scale of 1.15 and a stored preference of "1.2" gives 1.15 × 1.2 =
        // 1.38.
        configuration.fontScale = systemScale * dynamicFontScale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }

    /**
     * Any Throwable, a missing app context, or an empty string resource all lead to the built-in
     * fallback value, so this never returns null.
     */
    private static final String getUtmSource() {
        String utmSource;
        try {
            Context context = TestAppContextHolder.getAppContext();
            String source;
            if (context == null || (source = context.getString(AppStrings.utm_source)) == null || source.length() <= 0) {
                source = null;
            }
            utmSource = source;
        } catch (Throwable th) {
            utmSource = null;
        }
        return utmSource == null ? "utm_source=CustomPlayer14" : utmSource;
    }

    /**
     * Drops null options, lowercases the rest and joins them with "_"; for example ("Home", null,
     * "Top") gives "home_top". A limit of -1 means no truncation.
     */
    public static final String joinWithUnderscore(String... options) {
        Intrinsics.checkNotNullParameter(options, "options");
        return CollectionsKt.joinToString(CollectionsKt.listOfNotNull(Arrays.copyOf(options, options.length)), "_",
                "", "", -1, "...", option -> lowercase(option));
    }

    /**
     * True only when the duration is known, the position is above zero, and the two are less than
     * one second apart.
     */
    public static final boolean isNearlyComplete(MediaStatus mediaStatus) {
        Intrinsics.checkNotNullParameter(mediaStatus, "<this>");
        Long duration = mediaStatus.getDuration();
        if (duration != null) {
            long durationMs = duration.longValue();
            Long activeDuration = mediaStatus.getPosition() > 0 ? durationMs : null;
            if (activeDuration != null) {
                // Example: a duration of 60000 ms with a position of 59500 gives true; because of
                // abs, a position up to 999 ms past the end also counts.
                return Math.abs(activeDuration.longValue() - mediaStatus.getPosition()) < TimeUnit.SECONDS.toMillis(1L);
            }
            return false;
        }
        return false;
    }

    /**
     * Passes mask 1, so no section UUID is used and the extras hold only program_id and
     * program_name.
     */
    public static final MediaEntry toMediaEntry(Episode episode) {
        Intrinsics.checkNotNullParameter(episode, "<this>");
        return buildMediaEntryWithDefault(episode, null, 1, null);
    }

    /**
     * Returns null when the entry has no extras; entries from buildMediaEntry always carry this
     * key, possibly as an empty string.
     */
    public static final String getProgramId(MediaEntry mediaEntry) {
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        BaseBundle extras = mediaEntry.getExtras();
        if (extras != null) {
            return extras.getString("program_id", null);
        }
        return null;
    }

    /**
     * Returns whole seconds left, or null when there is no usable saved position or nothing is
     * left.
     */
    public static final Long getRemainingDuration(Episode episode) {
        Intrinsics.checkNotNullParameter(episode, "<this>");
        Long lastPosition = Long.valueOf(episode.getLastPosition());
        long positionMs = lastPosition.longValue();
        // The saved position must lie in 1..duration; 0 means not started and anything past the
        // duration is discarded.
        if (((long) 1) > positionMs || positionMs > episode.getDurationMs()) {
            lastPosition = null;
        }
        if (lastPosition != null) {
            long lastPositionMs = lastPosition.longValue();
            // The remainder is truncated to seconds. Example: a duration of 125000 and a position
            // of 4500 give 120500 ms, so 120; a position of 124500 leaves 500 ms, which becomes 0
            // and then null.
            Long remaining = TimeUnit.MILLISECONDS.toSeconds(episode.getDurationMs() - lastPositionMs);
            if (((Number) remaining).longValue() > 0) {
                return remaining;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null when mediaEntry is null or the program has no episodes; otherwise returns the
     * episodes, reordered or sliced, converted to MediaEntry objects without a section UUID.
     */
    public static final List<MediaEntry> getUpcomingEpisodes(Program program, MediaEntry mediaEntry, String programId, int limit) {
        Intrinsics.checkNotNullParameter(program, "<this>");
        Integer index = null;
        Object found = null;
        if (mediaEntry != null) {
            List episodes = program.getEpisodes();
            if (((Collection) episodes).isEmpty()) {
                episodes = null;
            }
            if (episodes != null) {
                // The ids are compared case-insensitively; two null ids count as equal, so a null
                // programId selects the other branch only when the program's id is non-null.
                if (StringsKt.equals(program.getId(), programId, true)) {
                    // Same program: move the current episode to the front
                    Iterable iterable = (Iterable) episodes;
                    for (Object item : iterable) {
                        if (Intrinsics.areEqual(((Episode) item).getId(), mediaEntry.getId())) {
                            found = item;
                            break;
                        }
                    }
                    // If the current episode is not found here, the list stays in its original
                    // order and no limit is applied.
                    Episode current = (Episode) found;
                    if (current != null) {
                        Collection head = (Collection) CollectionsKt.listOf(current);
                        Collection others = new ArrayList<>();
                        for (Object item : iterable) {
                            if (!Intrinsics.areEqual(((Episode) item).getId(), current.getId())) {
                                others.add(item);
                            }
                        }
                        // Example: episodes [a, b, c, d] with c current become [c, a, b, d].
                        List reordered = CollectionsKt.plus(head, (Iterable) others);
                        if (reordered != null) {
                            episodes = reordered;
                        }
                    }
                } else {
                    // Other program: take up to the limit starting at the current episode
                    Iterator iterator = episodes.iterator();
                    int position = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            position = -1;
                            break;
                        }
                        // This branch matches episode ids ignoring case; the same-program branch
                        // above uses exact equality.
                        if (StringsKt.equals(((Episode) iterator.next()).getId(), mediaEntry.getId(), true)) {
                            break;
                        }
                        position++;
                    }
                    Integer boxedPosition = position;
                    if (boxedPosition.intValue() >= 0) {
                        index = boxedPosition;
                        found = index;
                    }
                    // found doubles as the "match found" flag. Example: [a, b, c, d] with c
                    // current and a limit of 10 gives [c, d]; no match gives an empty list. A
                    // negative limit makes take throw.
                    if (found == null || (episodes = CollectionsKt.take((Iterable) episodes.subList(index.intValue(),
                            episodes.size()), limit)) == null) {
                        episodes = CollectionsKt.emptyList();
                    }
                }
                Iterable iterable = (Iterable) episodes;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Episode episode : (Iterable<Episode>) iterable) {
                    list.add(toMediaEntry(episode));
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Mask value 2 clears programId and mask value 4 sets the limit to 10; obj is ignored.
     */
    public static List getUpcomingEpisodesWithDefault(Program program, MediaEntry mediaEntry, String programId, int limit, int mask, Object obj) {
        return getUpcomingEpisodes(program, mediaEntry, (mask & 2) != 0 ? null : programId, (mask & 4) != 0 ? 10 : limit);
    }

    /**
     * Lowercases the name and replaces spaces with underscores; a null name becomes "unknown".
     * Example: "Top Picks" with isPlaylist true gives "top_picks_playlist_page".
     */
    public static final String makeScreenName(String name, boolean isPlaylist) {
        String prefix;
        if (name != null) {
            String lowerCase = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase != null) {
                prefix = StringsKt.replace(lowerCase, " ", "_", false);
                if (prefix == null) {
                    prefix = "unknown";
                }
            } else {
                prefix = "unknown";
            }
        } else {
            prefix = "unknown";
        }
        return prefix + "_" + (isPlaylist ? "playlist_page" : "program_page");
    }

    /**
     * Builds the MediaEntry: the audio URL with the UTM source appended, a subtitle, the image and
     * the last position, plus an extras bundle that getProgramId, getProgramName and
     * getSectionUuid can read back.
     */
    public static final MediaEntry buildMediaEntry(Episode episode, String sectionUuid) {
        Intrinsics.checkNotNullParameter(episode, "<this>");
        String id = episode.getId();
        String title = episode.getTitle();
        String audioUrl = episode.getAudioUrl();
        String emptyName = "";
        String url;
        // A null audio URL becomes an empty string; a blank one is passed through unchanged by
        // appendUtmSource.
        if (audioUrl == null || (url = appendUtmSource(audioUrl)) == null) {
            url = "";
        }
        String podcastName = episode.getPodcastName();
        if (podcastName == null || StringsKt.isBlank(podcastName)) {
            podcastName = null;
        }
        Dates dates = episode.getDates();
        Date lastPublished;
        String publishedText;
        // formatDateWithDefault with mask 1 formats the last-published date as "MMM dd, yyyy"; any
        // missing step in the chain drops the date from the subtitle.
        if (dates == null || (lastPublished = dates.getLastPublished()) == null
                || (publishedText = formatDateWithDefault(lastPublished, null, 1, null)) == null || StringsKt.isBlank(publishedText)) {
            publishedText = null;
        }
        // Missing parts are left out along with their separator, so an episode with only a podcast
        // name gets just that name as its subtitle.
        String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{podcastName, publishedText}),
                " \u00b7 ", "", "", -1, "...", null);
        String imageUrl = episode.getImageUrl();
        String section = null;
        long lastPosition = episode.getLastPosition();
        Bundle bundle;
        buildExtras: {
            // section_uuid is added only for a non-blank UUID; when the three-key bundle is built,
            // the labeled break skips the two-key fallback below.
            if (sectionUuid != null) {
                if (!StringsKt.isBlank(sectionUuid)) {
                    section = sectionUuid;
                }
                if (section != null) {
                    Pair sectionEntry = TuplesKt.to("section_uuid", section);
                    String podcastId = episode.getPodcastId();
                    Pair programIdEntry = TuplesKt.to("program_id", podcastId == null ? "" : podcastId);
                    String programName = episode.getPodcastName();
                    bundle = BundleKt.bundleOf(sectionEntry, programIdEntry, TuplesKt.to("program_name", programName == null ? "" : programName));
                    if (bundle != null) {
                        break buildExtras;
                    }
                }
            }
            // Fallback path, reached when there is no usable section UUID: program_id and
            // program_name are always present, as empty strings when null.
            String podcastId = episode.getPodcastId();
            Pair programIdEntry = TuplesKt.to("program_id", podcastId == null ? "" : podcastId);
            String programName = episode.getPodcastName();
            bundle = BundleKt.bundleOf(programIdEntry, TuplesKt.to("program_name", programName != null ? programName : emptyName));
        }
        return new MediaEntry(id, title, url, subtitle, imageUrl, lastPosition, null, null, bundle);
    }

    /**
     * Mask bit 0 clears sectionUuid; obj is ignored.
     */
    public static MediaEntry buildMediaEntryWithDefault(Episode episode, String sectionUuid, int mask, Object obj) {
        if ((mask & 1) != 0) {
            sectionUuid = null;
        }
        return buildMediaEntry(episode, sectionUuid);
    }

    /**
     * Chooses the hours-and-minutes string when at least an hour is left, otherwise the
     * minutes-only string.
     */
    public static final String formatDuration(long seconds, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long hours = TimeUnit.SECONDS.toHours(seconds);
        // Minutes are rounded up. Example: 3661 s gives 1 hour and ceil(61.02) − 60 = 2 minutes,
        // and 59 s gives 1 minute. 3599 s gives 0 hours and 60 minutes, and 7199 s gives 1 hour
        // and 60 minutes.
        long minutes = (long) Math.ceil(seconds / 60.0) - 60 * hours;
        if (hours > 0L) {
            String string = context.getString(AppStrings.duration_hours_minutes, Long.valueOf(hours), Long.valueOf(minutes));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        // Only input below −60 s makes minutes negative (−90 s gives ceil(−1.5) = −1) and returns
        // an empty string; −30 s still gives 0 minutes.
        if (minutes >= 0L) {
            String string = context.getString(AppStrings.duration_minutes, Long.valueOf(minutes));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        return "";
    }

    /**
     * Appends the UTM source unless the URL is blank or already contains it, ignoring case, so
     * calling this twice on the same URL adds the source only once.
     */
    private static final String appendUtmSource(String url) {
        if (!StringsKt.isBlank(url) && !StringsKt.contains(url, getUtmSource(), true)) {
            // Uses "&" when the URL already has a query and "?" otherwise; for example "a.mp3"
            // becomes "a.mp3?" followed by the source. getUtmSource is looked up again on each
            // call.
            if (StringsKt.contains(url, "?", false)) {
                return url + "&" + getUtmSource();
            }
            return url + "?" + getUtmSource();
        }
        return url;
    }
}
