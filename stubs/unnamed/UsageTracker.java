// Stand-in for the PDF SDK's feature-usage tracker (the SDK can't be had): records, in this process only, which feature bits were used.
package unnamed;

public class UsageTracker {

    private long features;

    public static class Holder {

        private static final UsageTracker INSTANCE = new UsageTracker();

        public static UsageTracker getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void markFeature(long feature) {
        features |= feature;
    }
}
