/*
 * Ordinals follow declaration order: down is 0, move is 1, up is 2.
 */
package unnamed;

public enum TouchEventType {
    ON_TOUCH_DOWN,
    ON_TOUCH_MOVE,
    ON_TOUCH_UP;

    TouchEventType() {
    }
}
