/*
 * Immutable pair of basic and premium FeatureTier values with value equality. equals compares both
 * fields through Intrinsics.areEqual. hashCode combines them as basic hash times 31 plus premium
 * hash, counting null as 0. toString prints both under the label Features.
 */
package unnamed;

public final class FeatureSet {

    public final FeatureTier basic;
    public final FeatureTier premium;

    public FeatureSet(FeatureTier basic, FeatureTier premium) {
        this.basic = basic;
        this.premium = premium;
    }

    public final FeatureTier getBasic() {
        return this.basic;
    }

    public final FeatureTier getPremium() {
        return this.premium;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureSet)) {
            return false;
        }
        FeatureSet featureSet = (FeatureSet) obj;
        if (!Intrinsics.areEqual(this.basic, featureSet.basic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.premium, featureSet.premium)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.basic == null ? 0 : this.basic.hashCode();
        FeatureTier featureTier = this.premium;
        // Example: a basic hash of 2 and a premium hash of 3 give 2 * 31 + 3 = 65.
        return (iHashCode * 31) + (featureTier != null ? featureTier.hashCode() : 0);
    }

    @Override
    public String toString() {
        FeatureTier featureTier = this.basic;
        FeatureTier featureTier2 = this.premium;
        return "Features(basic=" + featureTier + ", premium=" + featureTier2 + ")";
    }
}
