package unnamed;

import java.io.Serializable;

/**
 * Corner radii of a navigation bar's background, one per corner.
 */
public class RadiusStyle implements Serializable {

    public int topLeft;
    public int topRight;
    public int bottomLeft;
    public int bottomRight;
}
