/*
 * Abstract class that extends its superclass without adding any members.
 */
package unnamed;

import org.simpleframework.xml.core.c1;

public abstract class XmlConverterBase extends c1 {
}
