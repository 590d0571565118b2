/*
 * The two kinds a gradient can take: linear or radial.
 */
package unnamed;

public enum GradientType {
    Linear,
    Radial;
    private GradientType() {
    }
}
