/*
 * Abstract subclass of org.simpleframework.xml.core.d1 that declares no members of its own.
 */
package unnamed;

public abstract class XmlConverterBase2 extends org.simpleframework.xml.core.d1 {
}
