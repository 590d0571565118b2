/*
 * Estimates how long a unit-mass spring, given its stiffness and damping ratio, takes to settle
 * within delta of rest, and returns whole milliseconds. solveTime turns the inputs into
 * characteristic roots. computeMillis then normalizes the start state and picks the overdamped,
 * underdamped or critically damped solver, each of which returns seconds. The first and third
 * refine a closed-form estimate with Newton's method.
 */
package unnamed;

public abstract class DecayTimeSolver {
    /**
     * The damping coefficient c is 2·ratio·√stiffness, and the discriminant c²−4k decides the
     * case. A negative discriminant gives a complex pair with real part −c/2; otherwise there are
     * two real roots (−c±√disc)/2. Example: stiffness 1 and ratio 0.5 give c=1, disc=−3 and roots
     * −0.5±0.866i.
     */
    public static final long solveTime(double stiffness, double dampingRatio, double initialVelocity, double initialDisplacement, double delta) {
        double dampingCoefficient = 2.0d * dampingRatio * Math.sqrt(stiffness);
        double partialRoot = (dampingCoefficient * dampingCoefficient) - (4.0d * stiffness);
        double realRoot = partialRoot < 0.0d ? 0.0d : Math.sqrt(partialRoot);
        double imaginaryRoot = partialRoot < 0.0d ? Math.sqrt(Math.abs(partialRoot)) : 0.0d;
        double negatedCoefficient = -dampingCoefficient;
        return computeMillis((negatedCoefficient + realRoot) * 0.5d, imaginaryRoot * 0.5d, (negatedCoefficient - realRoot) * 0.5d, dampingRatio, initialVelocity, initialDisplacement, delta);
    }

    public static final long solveTimeSafe(float stiffness, float dampingRatio, float initialVelocity, float initialDisplacement, float delta) {
        if (dampingRatio == 0.0f) {
            // With a zero ratio the real part is zero, so the underdamped formula would divide by
            // zero; a fixed large constant is returned instead.
            return 9223372036854L;
        }
        return solveTime(stiffness, dampingRatio, initialVelocity, initialDisplacement, delta);
    }

    /**
     * Solves x(t)=(c1+c2·t)·e^(root·t), where c1 is the displacement and c2 = velocity −
     * root·displacement. The start guess is the larger finite value of the c1-only estimate and a
     * six-step fixed-point estimate for the c2·t term.
     */
    private static final double solveCriticallyDamped(double root, double displacement, double velocity, double delta) {
        double c1 = displacement;
        double val1 = root * c1;
        double c2 = velocity - val1;
        double t1 = Math.log(Math.abs(delta / c1)) / root;
        double guess1 = Math.log(Math.abs(delta / c2));
        int iterations = 0;
        double guess = guess1;
        for (int i1 = 0; i1 < 6; i1++) {
            guess = guess1 - Math.log(Math.abs(guess / root));
        }
        double t2 = guess / root;
        double t = t1;
        // pick the larger of the two estimates, skipping any that is not finite
        if (!(Math.abs(t1) <= Double.MAX_VALUE)) {
            t = t2;
        } else if (Math.abs(t2) <= Double.MAX_VALUE) {
            t = Math.max(t1, t2);
        }
        // Time at which the derivative is zero. If that time is positive and the curve there dips
        // past −delta, Newton starts from the inflection point −2/root − c1/c2 and solves for
        // −delta; otherwise it targets +delta.
        double tDeriv = (-(val1 + c2)) / (root * c2);
        double val4 = root * tDeriv;
        double valAtTDeriv = (Math.exp(val4) * c1) + (c2 * tDeriv * Math.exp(val4));
        if (!Double.isNaN(tDeriv) && !(tDeriv <= 0.0d)) {
            if (!(tDeriv > 0.0d) || !((-valAtTDeriv) < delta)) {
                t = (-(2.0d / root)) - (c1 / c2);
            } else {
                if (c2 < 0.0d && c1 > 0.0d) {
                    t = 0.0d;
                }
                delta = -delta;
            }
        } else {
            delta = -delta;
        }
        double error = Double.MAX_VALUE;
        // Stops when a step moves less than 0.001 s or after 100 steps.
        while (error > 0.001d && iterations < 100) {
            iterations++;
            double val5 = root * t;
            double y = ((c1 + (c2 * t)) * Math.exp(val5)) + delta;
            double dy = (((1 + val5) * c2) + val1) * Math.exp(val5);
            double slope = y / dy;
            double tNew = t - slope;
            error = Math.abs(t - tNew);
            t = tNew;
        }
        return t;
    }

    /**
     * Solves x(t)=c1n·e^(r1·t)+c2·e^(r2·t), with both coefficients fitted to the start
     * displacement and velocity. Each term alone gives an estimate of when delta is reached.
     */
    private static final double solveOverdamped(double firstRoot, double secondRoot, double displacement, double velocity, double delta) {
        double r1 = firstRoot - secondRoot;
        double c2 = ((firstRoot * displacement) - velocity) / r1;
        double c1n = displacement - c2;
        double t1 = Math.log(Math.abs(delta / c1n)) / firstRoot;
        double t2 = Math.log(Math.abs(delta / c2)) / secondRoot;
        double finalTime = t1;
        // pick the larger of the two estimates, skipping any that is not finite
        if (!(Math.abs(t1) <= Double.MAX_VALUE)) {
            finalTime = t2;
        } else if (Math.abs(t2) <= Double.MAX_VALUE) {
            finalTime = Math.max(t1, t2);
        }
        double c1nTimesRoot = c1n * firstRoot;
        // Time of the extremum. The overshoot test below works as in the critically damped case,
        // with the inflection time as the start guess for a deep overshoot.
        double tDeriv = Math.log(c1nTimesRoot / ((-c2) * secondRoot)) / (secondRoot - firstRoot);
        if (!Double.isNaN(tDeriv) && !(tDeriv <= 0.0d)) {
            if (!(tDeriv > 0.0d) || !((-evaluateExponentials(c1n, firstRoot, tDeriv, c2, secondRoot)) < delta)) {
                finalTime = Math.log(-(c2 * secondRoot * secondRoot) / (c1nTimesRoot * firstRoot)) / r1;
            } else {
                if (c2 > 0.0d && c1n < 0.0d) {
                    finalTime = 0.0d;
                }
                delta = -delta;
            }
        } else {
            delta = -delta;
        }
        double val1 = Math.exp(firstRoot * finalTime) * c1nTimesRoot;
        double c2TimesRoot = c2 * secondRoot;
        // Returns the guess as it is when the slope there is near zero, avoiding a Newton step
        // that would divide by it.
        if (Math.abs(val1 + (Math.exp(secondRoot * finalTime) * c2TimesRoot)) < 1.0E-4d) {
            return finalTime;
        }
        double error = Double.MAX_VALUE;
        int iterations = 0;
        while (error > 0.001d && iterations < 100) {
            iterations++;
            double val5 = firstRoot * finalTime;
            double val6 = secondRoot * finalTime;
            double y = (Math.exp(val5) * c1n) + (Math.exp(val6) * c2) + delta;
            double dy = (Math.exp(val5) * c1nTimesRoot) + (Math.exp(val6) * c2TimesRoot);
            double slope = y / dy;
            double tNew = finalTime - slope;
            error = Math.abs(finalTime - tNew);
            finalTime = tNew;
        }
        return finalTime;
    }

    /**
     * Uses only the decay envelope, with amplitude √(x0²+c2²). With the example roots and x0=1,
     * v0=0, delta=0.01, the amplitude is about 1.155, so t = ln(0.00866)/−0.5 ≈ 9.498 s.
     */
    private static final double solveUnderdamped(double realRoot, double imaginaryRoot, double displacement, double velocity, double delta) {
        double c2 = (velocity - (realRoot * displacement)) / imaginaryRoot;
        return Math.log(delta / Math.sqrt((displacement * displacement) + (c2 * c2))) / realRoot;
    }

    private static final long computeMillis(double firstRoot, double imaginaryRoot, double secondRoot, double dampingRatio, double initialVelocity, double initialDisplacement, double delta) {
        double decayTime;
        // With no displacement and no velocity the spring is already at rest.
        if (initialDisplacement == 0.0d && initialVelocity == 0.0d) {
            return 0L;
        }
        // Mirrors a negative start so that displacement is non-negative, flipping the velocity
        // with it.
        double velocity = initialDisplacement < 0.0d ? -initialVelocity : initialVelocity;
        double displacement = Math.abs(initialDisplacement);
        if (dampingRatio > 1.0d) {
            decayTime = solveOverdamped(firstRoot, secondRoot, displacement, velocity, delta);
        } else {
            decayTime = dampingRatio < 1.0d ? solveUnderdamped(firstRoot, imaginaryRoot, displacement, velocity, delta) : solveCriticallyDamped(firstRoot, displacement, velocity, delta);
        }
        // Truncates to milliseconds: 9.498 s becomes 9498.
        return (long) (decayTime * 1000.0d);
    }

    private static final double evaluateExponentials(double c1, double r1, double t, double c2, double r2) {
        return (c1 * Math.exp(r1 * t)) + (c2 * Math.exp(r2 * t));
    }
}
