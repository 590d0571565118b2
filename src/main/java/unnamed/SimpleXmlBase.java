/*
 * Declares an abstract subclass of c1 that adds no members.
 */
package unnamed;

import org.simpleframework.xml.core.c1;

public abstract class SimpleXmlBase extends c1 {}
