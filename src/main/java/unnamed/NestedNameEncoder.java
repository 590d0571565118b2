/*
 * Builds element names for a tag-based encoder as qualified names: elementName takes the
 * subclass's name for the element at an index and joins it onto the current tag using the
 * subclass's joinNames.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class NestedNameEncoder extends TagBasedEncoder
{
    /**
     * Defines how a parent name and a child name combine; parentName is an empty string when no
     * tag is current.
     */
    public abstract String joinNames(String parentName, String childName);

    public abstract String getNestedNameAt(SerialDescriptor descriptor, int index);


    @Override
    public final String elementName(SerialDescriptor descriptor, int index) {
        ny7.i(descriptor, "<this>");
        String nestedName = this.getNestedNameAt(descriptor, index);
        return this.qualifyName(nestedName);
    }

    /**
     * Joins the current tag, or an empty name when there is none, with the given nested name.
     */
    public final String qualifyName(String nestedName) {
        ny7.i(nestedName, "nestedName");
        String parentName = (String)this.peekCurrentTag();
        if (parentName == null) {
            parentName = "";
        }
        return joinNames(parentName, nestedName);
    }

}
