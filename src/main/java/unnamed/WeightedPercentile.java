/*
 * Keeps a window of weighted float samples whose total weight never exceeds maxWeight after an
 * add, and answers weighted percentile queries over it. All samples sit in one list that is
 * re-sorted only when needed: by arrival index when adding, so the oldest sample is first, and by
 * value when querying. sortMode records which order currently holds. Up to five dropped Sample
 * objects are pooled and reused by addSample.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {
    public static final Comparator INDEX_COMPARATOR = (Comparator<Sample>) (one, two) -> one.index - two.index;
    public static final Comparator VALUE_COMPARATOR = (Comparator<Sample>) (one, two) -> Float.compare(one.value, two.value);
    private static final int MAX_RECYCLED = 5;
    public final int maxWeight;
    public final Sample[] samplePool;
    public final ArrayList samples;
    public int nextIndex;
    public int poolSize;
    /**
     * -1 means no known order, 1 means sorted by index, 0 means sorted by value.
     */
    public int sortMode;
    public int totalWeight;

    public WeightedPercentile(int maxWeight_value) {
        this.maxWeight = maxWeight_value;
        this.samplePool = new Sample[MAX_RECYCLED];
        this.samples = new ArrayList();
        this.sortMode = -1;
    }

    public void addSample(int weight, float value) {
        Sample newSample;
        // Must restore arrival order first, since the trimming below treats element 0 as the
        // oldest sample.
        this.sortByIndex();
        if(this.poolSize > 0) {
            Sample[] pool = this.samplePool;
            --this.poolSize;
            newSample = pool[this.poolSize];
        }
        else {
            newSample = new Sample();
        }
        newSample.index = this.nextIndex;
        ++this.nextIndex;
        newSample.weight = weight;
        newSample.value = value;
        this.samples.add(newSample);
        this.totalWeight += weight;
        // Drop the oldest weight until the total fits again
        while(this.totalWeight > this.maxWeight) {
            // Example: maxWeight 10, weights 4 and 3 present, add 5: total 12, excess 2, oldest
            // weight 4 exceeds it, so it is cut to 2 and the total becomes 10. If the excess is at
            // least the oldest weight, that sample is removed and the loop repeats.
            int excess = this.totalWeight - this.maxWeight;
            Sample firstSample = (Sample)this.samples.get(0);
            int fistWeight = firstSample.weight;
            if(fistWeight <= excess) {
                this.totalWeight -= fistWeight;
                this.samples.remove(0);
                // Pooling stops at five objects; further dropped samples are left to garbage
                // collection.
                if(this.poolSize < 5) {
                    Sample[] array = this.samplePool;
                    int nextPoolInd = this.poolSize;
                    this.poolSize = nextPoolInd + 1;
                    array[nextPoolInd] = firstSample;
                }
            }
            else {
                firstSample.weight = fistWeight - excess;
                this.totalWeight -= excess;
            }
        }
    }

    public final void sortByIndex() {
        if(this.sortMode != 1) {
            Collections.sort(this.samples, INDEX_COMPARATOR);
            this.sortMode = 1;
        }
    }

    public final void sortByValue() {
        if(this.sortMode != 0) {
            Collections.sort(this.samples, VALUE_COMPARATOR);
            this.sortMode = 0;
        }
    }

    public float getPercentile(float percentile) {
        this.sortByValue();
        // Example: values 1, 2, 3 with weights 2, 3, 5 (total 10) and percentile 0.5 give rank 5;
        // the running weight reaches 2 then 5, so 2 is returned.
        float rankValue = percentile * ((float)this.totalWeight);
        int currentWeight = 0;
        for(int i = 0; i < this.samples.size(); ++i) {
            Sample sample = (Sample)this.samples.get(i);
            currentWeight += sample.weight;
            if(((float)currentWeight) >= rankValue) {
                return sample.value;
            }
        }
        // Reached only when the rank exceeds the total, such as a percentile above 1, or when
        // there are no samples, which gives NaN.
        return this.samples.isEmpty() ? Float.NaN : ((Sample)this.samples.get(this.samples.size() - 1)).value;
    }

    /**
     * Cleared samples are not returned to the pool; already pooled ones stay available.
     */
    public void reset() {
        this.samples.clear();
        this.sortMode = -1;
        this.nextIndex = 0;
        this.totalWeight = 0;
    }

    public static class Sample {
        public int index;
        public int weight;
        public float value;

        public Sample() {
        }
    }

}
