/*
 * Room converters between StoryTextPosition and its stored lowercase string value.
 */
package unnamed;

import androidx.room.TypeConverter;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class StoryTextPositionConverter {
    @TypeConverter
    @Nullable
    public final String fromStoryTextPosition(@Nullable StoryTextPosition storyTextPosition) {
        String value;
        // A null position or a null value maps to null. Locale.ROOT keeps lowercasing independent
        // of the device locale.
        return (storyTextPosition == null || (value = storyTextPosition.getValue()) == null) ? null : value.toLowerCase(Locale.ROOT);
    }

    @TypeConverter
    @Nullable
    public final StoryTextPosition toStoryTextPosition(@Nullable String value) {
        // Parsing, including null input, is left entirely to the companion's fromValue.
        return StoryTextPosition.Companion.fromValue(value);
    }
}
