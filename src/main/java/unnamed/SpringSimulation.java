/*
 * Computes where a damped spring heading to finalPosition will be after a given time, in closed
 * form rather than by stepping. angularFrequency holds the square root of the stiffness, and
 * dampingRatio chooses among the overdamped, critically damped and underdamped solutions; the
 * defaults are stiffness 50 and ratio 1. The setters may change these between calls, and
 * updateState reads them fresh each time and keeps no motion state of its own.
 */
package unnamed;

public final class SpringSimulation {
    private float dampingRatio;
    private float finalPosition;
    /**
     * Stored as the square root of the stiffness, which getStiffness squares back; stiffness 50 is
     * held as about 7.071.
     */
    private double angularFrequency;

    public SpringSimulation(float finalPosition) {
        this.finalPosition = finalPosition;
        this.angularFrequency = Math.sqrt(50.0d);
        this.dampingRatio = 1.0f;
    }

    public final float getDampingRatio() {
        return this.dampingRatio;
    }

    public final float getStiffness() {
        return (float) (this.angularFrequency * this.angularFrequency);
    }

    public final void setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0.0f) {
            PreconditionErrors.throwIllegalArgument("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
    }

    public final void setFinalPosition(float f) {
        this.finalPosition = f;
    }

    /**
     * Non-positive values go to PreconditionErrors.throwIllegalArgument before the square root is
     * taken.
     */
    public final void setStiffness(float f) {
        if (f <= 0.0f) {
            PreconditionErrors.throwIllegalArgument("Spring stiffness constant must be positive.");
        }
        this.angularFrequency = Math.sqrt(f);
    }

    /**
     * Treats j as elapsed milliseconds and returns the position and velocity j later, starting
     * from currPosition and currVelocity. The work is done on the offset from finalPosition, which
     * is added back to the position at the end; the velocity needs no shift.
     */
    public final long updateState(float currPosition, float currVelocity, long j) {
        double newPosition;
        double newVelocity;
        float posDelta = currPosition - this.finalPosition;
        double timeSeconds = j / 1000.0d;
        double damping = this.dampingRatio;
        double dampingSquared = damping * damping;
        double dampingForce = -damping * this.angularFrequency;
        // Overdamped case: two real roots, rPlus and rMinus. cPlus and cMinusScaled are solved so
        // that at time 0 the offset equals posDelta and the velocity equals currVelocity.
        if (damping > 1.0f) {
            double sqrtTerm = Math.sqrt(dampingSquared - 1.0f) * this.angularFrequency;
            double rPlus = dampingForce + sqrtTerm;
            double rMinus = dampingForce - sqrtTerm;
            double cMinus = (((double) posDelta) * rMinus) - ((double) currVelocity);
            double cPlus = cMinus / (rMinus - rPlus);
            double cMinusScaled = ((double) posDelta) - cPlus;
            newPosition = (cMinusScaled * Math.exp(rMinus * timeSeconds)) + (cPlus * Math.exp(rPlus * timeSeconds));
            newVelocity = (cMinusScaled * rMinus * Math.exp(rMinus * timeSeconds)) + (cPlus * rPlus * Math.exp(rPlus * timeSeconds));
        } else if (damping == 1.0f) {
            // Critically damped case, taken only for a ratio of exactly 1. Example with the
            // defaults, posDelta 10, currVelocity 0 and j 100: newVel is about 70.71 and the decay
            // factor e^(-0.7071) is about 0.4931, so the offset is 17.071 × 0.4931 ≈ 8.42 and the
            // velocity is about -24.65.
            double newVel = ((double) currVelocity) + (this.angularFrequency * posDelta);
            double exponent = (-this.angularFrequency) * timeSeconds;
            newPosition = (((double) posDelta) + (newVel * timeSeconds)) * Math.exp(exponent);
            newVelocity = ((((double) posDelta) + (newVel * timeSeconds)) * Math.exp(exponent) * (-this.angularFrequency)) + (newVel * Math.exp(exponent));
        } else {
            // Underdamped case, including ratio 0: cosine and sine terms at the damped frequency
            // sqrtTerm2, scaled by the decay e^(dampingForce·t). At ratio 0, dampingForce is zero
            // and the oscillation never decays.
            double sqrtTerm2 = this.angularFrequency * Math.sqrt(1.0d - dampingSquared);
            double cMinus = (1.0d / sqrtTerm2) * (((double) currVelocity) - (((double) posDelta) * dampingForce));
            double exponentialDamping = sqrtTerm2 * timeSeconds;
            double newPosition2 = (((Math.cos(exponentialDamping) * ((double) posDelta)) + (Math.sin(exponentialDamping) * cMinus)) * Math.exp(timeSeconds * dampingForce));
            newPosition = newPosition2;
            newVelocity = (dampingForce * newPosition2) + (Math.exp(timeSeconds * dampingForce) * (((-sqrtTerm2) * ((double) posDelta) * Math.sin(exponentialDamping)) + (sqrtTerm2 * cMinus * Math.cos(exponentialDamping))));
        }
        // Position goes in the upper 32 bits, velocity in the lower 32 bits.
        long positionBits = ((long) Float.floatToRawIntBits((float) (newPosition + this.finalPosition))) << 32;
        // The mask keeps only the low 32 bits, because widening a negative int to long sets all
        // the upper bits, which would overwrite the position.
        long velocityBits = ((long) Float.floatToRawIntBits((float) newVelocity)) & 4294967295L;
        // The packed long, with position and velocity together, is handed to
        // PackedMotionState.create.
        return PackedMotionState.create(positionBits | velocityBits);
    }
}
