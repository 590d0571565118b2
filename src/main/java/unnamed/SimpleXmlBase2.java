/*
 * An abstract subclass of c1 that adds no members of its own.
 */
package unnamed;

import org.simpleframework.xml.core.c1;

public abstract class SimpleXmlBase2 extends c1 {
}
