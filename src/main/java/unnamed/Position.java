/*
 * Holds an int position; the unit argument is not stored.
 */
package unnamed;

public class Position {
    public final int position;

    public Position(UnitHolder unit, int position) {
        this.position = position;
    }
}
