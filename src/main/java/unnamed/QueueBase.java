/*
 * Abstract base that passes its size argument unchanged to the superclass constructor.
 */
package unnamed;

public abstract class QueueBase extends rx.internal.util.unsafe.a_2 {
    public QueueBase(int size) {
        super(size);
    }
}
