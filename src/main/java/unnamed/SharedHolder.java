/*
 * Exposes one shared SharedHolder instance through getInstance, typed as its Scheduler2 base.
 */
package unnamed;

public class SharedHolder extends Scheduler2 {
    public static SharedHolder INSTANCE = new SharedHolder();
    public static Scheduler2 getInstance() {
        return INSTANCE;
    }
}
