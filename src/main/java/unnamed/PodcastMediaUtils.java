/*
 * Helpers that turn podcast episodes into player MediaEntry objects and format what the player UI
 * shows. toMediaEntry builds the stream URL through appendUtmSource, which takes its parameter
 * from getUtmSourceParam, and builds a subtitle with formatDate. It also stores program and
 * section identifiers in the entry's extras, which getProgramId, getProgramName and getSectionUuid
 * read back. getEpisodesFrom assembles a play queue from a program's episodes through
 * toMediaEntry. applyFontScale combines getDynamicFontScale, a stored preference and the system
 * setting into the context's font scale.
 */
package unnamed;

import android.content.ContentResolver;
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

import kotlin.time.Duration;
import kotlin.time.DurationKt;

public abstract class PodcastMediaUtils {
   /**
    * A new SimpleDateFormat is made on each call in the device's default locale, so month names
    * follow the user's language.
    */
   public static final String formatDate(Date date, String pattern) {
      Intrinsics.checkNotNullParameter(date, "<this>");
      Intrinsics.checkNotNullParameter(pattern, "pattern");
      String formatted = (new SimpleDateFormat(pattern, Locale.getDefault())).format(date);
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   public static String formatDate$default(Date date, String pattern, int mask, Object marker) {
      // Bit 1 of mask means the caller left out the pattern, which then becomes "MMM dd, yyyy".
      if ((mask & 1) != 0) {
         pattern = "MMM dd, yyyy";
      }

      return formatDate(date, pattern);
   }

   public static final float getDynamicFontScale(Context context) {
      // Resolves the resource by name at run time; an identifier of 0 means no such string exists.
      int fontScaleId = context.getResources().getIdentifier("dynamic_font_scale", "string", context.getPackageName());
      if (fontScaleId != 0) {
         String scaleText = context.getString(fontScaleId);
         Intrinsics.checkNotNullExpressionValue(scaleText, "getString(...)");
         Float scale = StringNumberConversions.toFloatOrNull(scaleText);
         if (scale != null) {
            return scale;
         }
      }

      // 0.0 marks that no usable scale was found, whether the resource is absent or its text is
      // not a number; applyFontScale tests for exactly this value.
      return 0.0F;
   }

   public static final String appendUtmSource(String url) {
      // Blank URLs, and URLs that already contain the parameter (compared ignoring case), come
      // back unchanged. Otherwise "&" is used when a query string exists, so "a.mp3?x=1" becomes
      // "a.mp3?x=1&" plus the parameter, while "a.mp3" gets "?" instead.
      if (!StringUtils2.isBlank(url) && !StringUtils2.contains(url, getUtmSourceParam(), true)) {
         if (StringUtils2.contains$default(url, "?", false, 2, null)) {
            return url + "&" + getUtmSourceParam();
         }

         url = url + "?" + getUtmSourceParam();
      }

      return url;
   }

   public static final boolean isPlaybackComplete(MediaStatus status) {
      Intrinsics.checkNotNullParameter(status, "<this>");
      Number duration = status.getDuration();
      if (duration != null) {
         // A position of zero or less makes the duration count as unknown, so an entry that has
         // not started never reads as complete.
         if (status.getPosition() <= 0L) {
            duration = null;
         }

         // Complete means within one second of the duration on either side: duration 60000 and
         // position 59500 differ by 500 ms and pass, but position 58000 does not.
         if (duration != null && Math.abs(duration.longValue() - status.getPosition()) < TimeUnit.SECONDS.toMillis(1L)) {
            return true;
         }
      }

      return false;
   }

   public static final MediaEntry toMediaEntry(Episode episode) {
      Intrinsics.checkNotNullParameter(episode, "<this>");
      // Mask bit 1 leaves out the section UUID, so the entry's extras hold only the program id and
      // name.
      return toMediaEntry$default(episode, null, 1, null);
   }

   public static final String getProgramId(MediaEntry entry) {
      Intrinsics.checkNotNullParameter(entry, "<this>");
      BaseBundle extras = entry.getExtras();
      // Null when the entry has no extras or the key is absent; the two readers below behave the
      // same way.
      return extras != null ? extras.getString("program_id", null) : null;
   }

   public static final String getProgramName(MediaEntry entry) {
      Intrinsics.checkNotNullParameter(entry, "<this>");
      BaseBundle extras = entry.getExtras();
      return extras != null ? extras.getString("program_name", null) : null;
   }

   public static final Long getRemainingDuration(Episode episode) {
      Intrinsics.checkNotNullParameter(episode, "<this>");
      Number lastPosition = episode.getLastPosition();
      long position = lastPosition.longValue();
      // Only a position from 1 up to durationMs inclusive counts as a resume point; anything else
      // ends in null.
      if (1L > position || position > episode.getDurationMs()) {
         lastPosition = null;
      }

      if (lastPosition != null) {
         long validPosition = lastPosition.longValue();
         Duration.Companion companion = Duration.Companion;
         // The remainder is built from durationMs minus the position in milliseconds: duration
         // 120000 and position 30000 give 90000 ms, while a position equal to the duration leaves
         // zero and returns null.
         Long remainingDuration = Duration.t(DurationKt.toDuration(episode.getDurationMs() - validPosition, DurationUnit.MILLISECONDS));
         if (remainingDuration.longValue() > 0L) {
            return remainingDuration;
         }
      }

      return null;
   }

   public static final String getSectionUuid(MediaEntry entry) {
      Intrinsics.checkNotNullParameter(entry, "<this>");
      BaseBundle extras = entry.getExtras();
      return extras != null ? extras.getString("section_uuid", null) : null;
   }

   public static final Context applyFontScale(Context context) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      ContentResolver contentResolver = context.getContentResolver();
      // The scale is chosen in this order: the dynamic_font_scale resource, then the stored
      // font-size preference, then 1.0. The result is multiplied by the system font_scale setting,
      // which itself falls back to 1.0.
      float defaultFontScale = 1.0F;
      float systemFontScale = Settings.System.getFloat(contentResolver, "font_scale", 1.0F);
      Configuration systemConfig = context.getResources().getConfiguration();
      float dynamicScale = getDynamicFontScale(context);
      if (dynamicScale == 0.0F) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
         String prefKey = context.getString(stringRes.settings_key_font_size);
         Intrinsics.checkNotNullExpressionValue(prefKey, "getString(...)");
         // An unparseable stored value leaves defaultFontScale at 1.0 rather than failing.
         String storedScale = preferences.getString(prefKey, "1.0");
         if (storedScale != null) {
            Float parsedScale = StringNumberConversions.toFloatOrNull(storedScale);
            if (parsedScale != null) {
               defaultFontScale = parsedScale;
            }
         }

         dynamicScale = defaultFontScale;
      }

      // For example, a stored "1.2" with a system scale of 1.1 gives 1.32; updateConfiguration
      // applies it to this context's resources, and the same context is returned.
      systemConfig.fontScale = dynamicScale * systemFontScale;
      context.getResources().updateConfiguration(systemConfig, context.getResources().getDisplayMetrics());
      return context;
   }

   public static final String getUtmSourceParam() {
      Object fallback = null;
      Object result;
      try {
         Result.Companion companion = Result.Companion;
         Context appContext = TestAppContextHolder.getAppContext();
         CharSequence utmSource;
         // A missing app context or an empty resource string becomes null, which ends in the fixed
         // fallback below; any throwable while reading is caught and wrapped rather than thrown
         // on.
         if (appContext == null || (utmSource = appContext.getString(stringRes.utm_source)) == null || utmSource.length() <= 0) {
            utmSource = null;
         }

         result = Result.b(utmSource);
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         result = Result.b(ResultKt.createFailure(e));
      }

      String param = (String)(!Result.g(result) ? result : fallback);
      return param == null ? "utm_source=CustomPlayer14" : param;
   }

   public static final String joinLowerCaseWithUnderscore(String... options) {
      Intrinsics.checkNotNullParameter(options, "options");
      // Options are lowercased with Locale.ROOT and joined with underscores, so "Top" and "News"
      // give "top_news".
      return CollectionsKt2.joinToString$default(ArrayListKt.listOfNotNull(Arrays.copyOf(options, options.length)), "_", null, null, 0, null, option -> lowerCaseOption((String)option), 30, null);
   }

   public static final CharSequence lowerCaseOption(String option) {
      Intrinsics.checkNotNullParameter(option, "it");
      // Locale.ROOT gives the same lowercase result on every device language, for example avoiding
      // the Turkish dotless i.
      String lowerCase = option.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
      return lowerCase;
   }

   // For the playing program the current episode is moved to the front; otherwise the list starts at it and is cut to count.
   public static final List getEpisodesFrom(Program program, MediaEntry entry, String programId, int count) {
      Intrinsics.checkNotNullParameter(program, "<this>");
      Integer startIndex = null;
      Object match = null;
      // Returns null when entry is null or the program has no episodes; otherwise it returns a
      // list of converted entries, which may be empty.
      if (entry != null) {
         List episodes = program.getEpisodes();
         if (episodes.isEmpty()) {
            episodes = null;
         }

         if (episodes != null) {
            // Program ids are compared ignoring case. Inside the playing program, episodes match
            // by exact id, and if none matches the full list is kept in its original order, with
            // no limit from count.
            if (StringUtils.equals(program.getId(), programId, true)) {
               Iterator iterator = episodes.iterator();
               while (iterator.hasNext()) {
                  Object element = iterator.next();
                  if (Intrinsics.areEqual(((Episode)element).getId(), entry.getId())) {
                     match = element;
                     break;
                  }
               }

               Episode current = (Episode)match;
               if (current != null) {
                  List head = CollectionBuildersKt.singletonListOf(current);
                  Collection others = new ArrayList<>();
                  Iterator otherIterator = episodes.iterator();
                  while (otherIterator.hasNext()) {
                     Object element = otherIterator.next();
                     if (!Intrinsics.areEqual(((Episode)element).getId(), current.getId())) {
                        others.add(element);
                     }
                  }

                  // The current episode leads and the rest keep their relative order: [A, B, C]
                  // with current B becomes [B, A, C].
                  List reordered = CollectionsKt2.plus(head, others);
                  if (reordered != null) {
                     episodes = reordered;
                  }
               }
            } else {
               Iterator iterator = episodes.iterator();
               int index = 0;
               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }

                  if (StringUtils.equals(((Episode)iterator.next()).getId(), entry.getId(), true)) {
                     break;
                  }

                  ++index;
               }

               Integer foundIndex = index;
               if (foundIndex.intValue() >= 0) {
                  startIndex = foundIndex;
                  // match doubles as the found flag, so the check below skips the slice when the
                  // episode was not found.
                  match = startIndex;
               }

               // Slices from the found episode and keeps at most count, with ids compared ignoring
               // case: [A, B, C, D] with entry C and count 2 gives [C, D], and an episode that is
               // not found gives an empty list.
               if (match == null || (episodes = CollectionsKt2.take(episodes.subList(startIndex.intValue(), episodes.size()), count)) == null) {
                  episodes = ArrayListKt.emptyList();
               }
            }

            // Each episode is converted without a section UUID.
            ArrayList entries = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(episodes, 10));
            Iterator iterator = episodes.iterator();
            while (iterator.hasNext()) {
               entries.add(toMediaEntry((Episode)iterator.next()));
            }

            return entries;
         }
      }

      return null;
   }

   public static List getEpisodesFrom$default(Program program, MediaEntry entry, String programId, int count, int mask, Object marker) {
      // Mask bit 2 means no programId was given, and bit 4 sets count to 10.
      if ((mask & 2) != 0) {
         programId = null;
      }

      if ((mask & 4) != 0) {
         count = 10;
      }

      return getEpisodesFrom(program, entry, programId, count);
   }

   public static final String buildPageName(String program, boolean isPlaylist) {
      String safe;
      if (program != null) {
         String lowerCase = program.toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
         safe = StringUtils.replace$default(lowerCase, " ", "_", false, 4, null);
         if (safe == null) {
            safe = "unknown";
         }
      } else {
         safe = "unknown";
      }

      // For example, a program named "Morning News" gives "morning_news_program_page", and a null
      // name gives "unknown_program_page" or "unknown_playlist_page".
      return safe + "_" + (isPlaylist ? "playlist_page" : "program_page");
   }

   public static final MediaEntry toMediaEntry(Episode episode, String sectionUuid) {
      Intrinsics.checkNotNullParameter(episode, "<this>");
      String id = episode.getId();
      String title = episode.getTitle();
      String audioUrl = episode.getAudioUrl();
      String streamUrl;
      // A missing audio URL becomes an empty string; otherwise the UTM parameter is appended.
      if (audioUrl == null || (streamUrl = appendUtmSource(audioUrl)) == null) {
         streamUrl = "";
      }

      String podcastName = episode.getPodcastName();
      if (podcastName == null || StringUtils2.isBlank(podcastName)) {
         podcastName = null;
      }

      Dates dates = episode.getDates();
      Date lastPublished;
      String publishedDate;
      if (dates == null || (lastPublished = dates.getLastPublished()) == null
            || (publishedDate = formatDate$default(lastPublished, null, 1, null)) == null || StringUtils2.isBlank(publishedDate)) {
         publishedDate = null;
      }

      // The podcast name and the publish date, each set to null above when blank, are joined with
      // " · ".
      String subtitle = CollectionsKt2.joinToString$default(ArrayListKt.listOfNotNull(new String[]{podcastName, publishedDate}), " \u00b7 ", null, null, 0, null, null, 62, null);
      String imageUrl = episode.getImageUrl();
      long lastPosition = episode.getLastPosition();
      Bundle extras = null;
      // Extras always carry program_id and program_name, with empty strings for missing values; a
      // non-blank sectionUuid also adds section_uuid, which getSectionUuid reads back.
      if (sectionUuid != null) {
         String validSectionUuid = StringUtils2.isBlank(sectionUuid) ? null : sectionUuid;
         if (validSectionUuid != null) {
            Pair sectionPair = Pairs.pair("section_uuid", validSectionUuid);
            String podcastId = episode.getPodcastId();
            Pair programIdPair = Pairs.pair("program_id", podcastId == null ? "" : podcastId);
            String programName = episode.getPodcastName();
            extras = Bundles.bundleOf(sectionPair, programIdPair, Pairs.pair("program_name", programName == null ? "" : programName));
         }
      }

      // Covers a null or blank sectionUuid.
      if (extras == null) {
         String podcastId = episode.getPodcastId();
         Pair programIdPair = Pairs.pair("program_id", podcastId == null ? "" : podcastId);
         String programName = episode.getPodcastName();
         extras = Bundles.bundleOf(programIdPair, Pairs.pair("program_name", programName != null ? programName : ""));
      }

      return new MediaEntry(id, title, streamUrl, subtitle, imageUrl, lastPosition, null, null, extras, 192, null);
   }

   public static MediaEntry toMediaEntry$default(Episode episode, String sectionUuid, int mask, Object marker) {
      if ((mask & 1) != 0) {
         sectionUuid = null;
      }

      return toMediaEntry(episode, sectionUuid);
   }

   public static final String formatDuration(long seconds, Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Duration.Companion companion = Duration.Companion;
      // minutes take Math.ceil of the Duration.t value divided by 60 and subtract 60 for each hour
      // already counted in hours.
      long totalDuration = DurationKt.toDuration(seconds, DurationUnit.SECONDS);
      long hours = Duration.o(totalDuration);
      long minutes = (long)Math.ceil(Duration.t(totalDuration) / 60.0D) - 60L * hours;
      String text;
      // Any hours select the hours-and-minutes string; otherwise the minutes string is used, or an
      // empty string when minutes come out negative.
      if (hours > 0L) {
         text = context.getString(stringRes.duration_hours_minutes, Long.valueOf(hours), Long.valueOf(minutes));
         Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
         return text;
      } else if (minutes >= 0L) {
         text = context.getString(stringRes.duration_minutes, Long.valueOf(minutes));
         Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
         return text;
      } else {
         return "";
      }
   }
}
