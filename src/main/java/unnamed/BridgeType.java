/*
 * Three bridge kinds whose toString gives a lowercase name. allTypes builds a new array on each
 * call, in declaration order.
 */
package unnamed;

public enum BridgeType {

    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String typeString;

    private BridgeType(String typeString) {
        this.typeString = typeString;
    }

    public static BridgeType[] allTypes() {
        return new BridgeType[]{HTML, NATIVE, JAVASCRIPT};
    }

    @Override
    public String toString() {
        return this.typeString;
    }
}
