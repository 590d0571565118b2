package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Translates a value using a lookup table.
 *
 */
public class LookupTranslator extends HexDigits {

    public final HashMap<String, String> lookupMap;
    public final HashSet<Character> prefixSet;
    public final int shortestLength;
    public final int longestLength;

    /**
     * Define the lookup table to be used in translation
     *
     * @param lookupMap Map to create the lookup table from
     */
    public LookupTranslator(final Map<CharSequence, CharSequence> lookupMap) {
        if (lookupMap == null) {
            // A null map is rejected up front rather than failing later inside the loop.
            throw new InvalidParameterException("lookupMap cannot be null");
        }

        this.lookupMap = new HashMap<String, String>();
        this.prefixSet = new HashSet<Character>();
        int currMin = Integer.MAX_VALUE;
        int currMax = 0;

        for (Map.Entry<CharSequence, CharSequence> pair : lookupMap.entrySet()) {
            // Keys are compared by their string form. Two keys with equal text keep only the later
            // value.
            this.lookupMap.put(pair.getKey().toString(), pair.getValue().toString());
            // Every key must be non-empty, because charAt(0) throws on an empty key.
            this.prefixSet.add(pair.getKey().charAt(0));

            final int sz = pair.getKey().length();
            if (sz < currMin) currMin = sz;
            if (sz > currMax) currMax = sz;
        }
        this.shortestLength = currMin;
        // An empty map leaves shortest at Integer.MAX_VALUE and longest at 0. The prefix set is
        // also empty, so translate always returns 0.
        this.longestLength = currMax;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {

        // check if translation exists for the input at position index
        if (prefixSet.contains(input.charAt(index))) {
            int max = longestLength;
            // Clamp to the remaining input. For example, longest 6, input length 10, index 7 gives
            // max 3.
            if (index + longestLength > input.length()) {
                max = input.length() - index;
            }
            // implement greedy algorithm by trying maximum match first
            for (int i = max; i >= shortestLength; i--) {
                final CharSequence subSeq = input.subSequence(index, index + i);
                final String result = lookupMap.get(subSeq.toString());

                if (result != null) {
                    out.write(result);
                    return i;
                }
            }
        }
        // Zero means nothing was consumed or written at this index.
        return 0;
    }

}
