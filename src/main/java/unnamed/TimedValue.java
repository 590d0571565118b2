/*
 * Abstract holder with a public mutable long field and an abstract getValue that subclasses
 * define.
 */
package unnamed;

public abstract class TimedValue {
    public long value;

    public abstract long getValue();
}
