/*
 * A Serializable set of layout styling values. The five colour fields default to
 * Integer.MAX_VALUE, while radius, columns and exists default to zero or false.
 */
package unnamed;

import java.io.Serializable;

public class LayoutStyle implements Serializable {
    public int bkgCornerRadius;
    public int columns;
    public boolean exists;
    public int textColor = Integer.MAX_VALUE;
    public int backgroundColor = Integer.MAX_VALUE;
    public int buttonColor = Integer.MAX_VALUE;
    public int buttonTextColor = Integer.MAX_VALUE;
    public int selectionColour = Integer.MAX_VALUE;
}
