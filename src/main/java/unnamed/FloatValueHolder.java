/*
 * A mutable float box that starts at zero, with a plain getter and setter.
 */
package unnamed;

public class FloatValueHolder {
    public float value = 0.0f;


    public float getValue() {
        return this.value;
    }


    public void setValue(float value) {
        this.value = value;
    }
}
