/*
 * An abstract subclass of c1 that declares no members of its own.
 */
package unnamed;

import org.simpleframework.xml.core.c1;

public abstract class BaseXmlConverter extends c1 {
}
