/*
 * Two fixed lookup tables between log-level names and the numbers 0 to 5, from "no_log" through
 * "verbose". Both are built once, when the class loads. The getters return the same shared map
 * instances on every call rather than copies.
 */
package unnamed;

import java.util.HashMap;

public abstract class LogLevels {
    private static final HashMap namesByLevel;
    private static final HashMap levelsByName;

    static {
        // Both arrays hold exactly six entries, so adding a level means growing both arrays and
        // filling both tables.
        ValuePair[] pairArr = new ValuePair[6];
        ValuePair[] pairArr2 = new ValuePair[6];
        // Each entry here is mirrored in the reverse table below; for example, "warn" maps to 2
        // and 2 maps back to "warn".
        ValuePair pair = PairBuilder.to("no_log", 0);
        ValuePair pair2 = PairBuilder.to("error", 1);
        ValuePair pair3 = PairBuilder.to("warn", 2);
        ValuePair pair4 = PairBuilder.to("info", 3);
        ValuePair pair5 = PairBuilder.to("debug", 4);
        ValuePair pair6 = PairBuilder.to("verbose", 5);
        pairArr2[0] = pair;
        pairArr2[1] = pair2;
        pairArr2[2] = pair3;
        pairArr2[3] = pair4;
        pairArr2[4] = pair5;
        pairArr2[5] = pair6;
        levelsByName = kotlin.collections.b0.k(pairArr2);
        pairArr[0] = PairBuilder.to(0, "no_log");
        pairArr[1] = PairBuilder.to(1, "error");
        pairArr[2] = PairBuilder.to(2, "warn");
        pairArr[3] = PairBuilder.to(3, "info");
        pairArr[4] = PairBuilder.to(4, "debug");
        pairArr[5] = PairBuilder.to(5, "verbose");
        namesByLevel = kotlin.collections.b0.k(pairArr);
    }

    public static final HashMap getNamesByLevel() {
        return namesByLevel;
    }

    public static final HashMap getLevelsByName() {
        return levelsByName;
    }
}
