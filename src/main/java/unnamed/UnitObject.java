/*
 * A singleton, held in INSTANCE, whose toString gives kotlin.Unit.
 */
package unnamed;

public final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {
    }

    public String toString() {
        return "kotlin.Unit";
    }
}
