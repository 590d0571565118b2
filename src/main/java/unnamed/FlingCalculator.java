/*
 * Computes how far and how long a fling travels from a release velocity, scaled by a per-density
 * factor fixed at construction, and describes the result as a FlingInfo that can be sampled over
 * time. getFlingInfo evaluates the spline position once and derives both distance and duration
 * from it. These are the same values getFlingDistance and getFlingDuration compute separately.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class FlingCalculator {
    private static final float DefaultFlingFriction = 0.84f;
    public final Density density;
    /**
     * Computed once from the density in the constructor, then multiplied with initialVelocity in
     * every distance and spline calculation.
     */
    public final float flingFactor;
    public final float initialVelocity;

    public FlingCalculator(float initialVelocity, Density density) {
        this.initialVelocity = initialVelocity;
        this.density = density;
        this.flingFactor = computeDeceleration(density);
    }

    public final float computeDeceleration(Density density) {
        return ScrollPhysicsKt.splineFlingDistance(DefaultFlingFriction, density.getDensity());
    }

    public static final class FlingInfo {
        public final float initialVelocity;
        public final float distance;
        public final long duration;

        public FlingInfo(float initialVelocity, float distance, long duration) {
            this.initialVelocity = initialVelocity;
            this.distance = distance;
            this.duration = duration;
        }

        /**
         * Position is distance times the velocity's sign times the spline distance coefficient at
         * the elapsed fraction; for example, 125 ms into a 250 ms fling samples the spline at 0.5.
         * A zero initial velocity gives position 0, since its sign is 0.
         */
        public final float positionAt(long millis) {
            long duration = this.duration;
            // Fraction of the fling that has elapsed; a zero duration counts as finished
            float progress = duration > 0L ? (float) millis / duration : 1.0F;
            return this.distance * Math.signum(this.initialVelocity) * SplineTables.INSTANCE.flingPosition(progress).getDistanceCoefficient();
        }

        /**
         * The signed spline velocity coefficient is scaled by distance per millisecond, then by
         * 1000 to give units per second: with distance 500 and duration 250 that is the
         * coefficient times 2000.
         */
        public final float velocityAt(long millis) {
            long duration = this.duration;
            float progress = duration > 0L ? (float) millis / duration : 1.0F;
            return SplineTables.INSTANCE.flingPosition(progress).getVelocityCoefficient() * Math.signum(this.initialVelocity) * this.distance / this.duration * 1000.0F;
        }

        @Override
        public String toString() {
            return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingInfo)) {
                return false;
            }
            FlingInfo flingInfo = (FlingInfo) obj;
            // Float.compare treats NaN as equal to itself and 0.0 and -0.0 as different, which
            // matches the Float.hashCode values used in hashCode below.
            return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration;
        }

        @Override
        public int hashCode() {
            return (((Float.hashCode(this.initialVelocity) * 31) + Float.hashCode(this.distance)) * 31) + Long.hashCode(this.duration);
        }
    }

    public final float getFlingDistance(float velocity) {
        double splinePosition = getSplinePosition(velocity);
        double decelMinusOne = ScrollPhysicsKt.getDecelerationRate() - 1.0;
        return (float) (this.initialVelocity * this.flingFactor * Math.exp(ScrollPhysicsKt.getDecelerationRate() / decelMinusOne * splinePosition));
    }

    /**
     * Duration in milliseconds is exp(splinePosition / (decelerationRate - 1)) times 1000, so an
     * exponent of 0 gives 1000 ms.
     */
    public final long getFlingDuration(float velocity) {
        return (long) (Math.exp(getSplinePosition(velocity) / (ScrollPhysicsKt.getDecelerationRate() - 1.0)) * 1000.0);
    }

    public final FlingInfo getFlingInfo(float velocity) {
        double splinePosition = getSplinePosition(velocity);
        double decelMinusOne = ScrollPhysicsKt.getDecelerationRate() - 1.0;
        return new FlingInfo(velocity, (float) (this.initialVelocity * this.flingFactor * Math.exp(ScrollPhysicsKt.getDecelerationRate() / decelMinusOne * splinePosition)), (long) (Math.exp(splinePosition / decelMinusOne) * 1000.0));
    }

    public final double getSplinePosition(float velocity) {
        return SplineTables.INSTANCE.deceleration(velocity, this.initialVelocity * this.flingFactor);
    }
}
