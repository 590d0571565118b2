package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A named colour with its variants: "default", "dark" (night) and any style-specific entries.
 */
public class ColorSet {
    private final String key;
    private final Map<String, Integer> colors;

    private ColorSet(String key, Map<String, Integer> colors) {
        this.key = key;
        this.colors = colors;
    }

    public String getKey() {
        return key;
    }

    /**
     * The colour stored under the given variant name, or null when the set has none.
     */
    public Integer getColor(String name) {
        return colors.get(name);
    }

    public static class ColorSetBuilder {
        private final String key;
        private final Map<String, Integer> colors = new HashMap<>();

        public ColorSetBuilder(String key, int defaultColor) {
            this.key = key;
            colors.put("default", defaultColor);
        }

        public ColorSetBuilder setNightColor(int nightColor) {
            colors.put("dark", nightColor);
            return this;
        }

        public ColorSetBuilder setColor(String name, int color) {
            colors.put(name, color);
            return this;
        }

        public ColorSet build() {
            return new ColorSet(key, new HashMap<>(colors));
        }
    }
}
