package unnamed;

import java.util.ArrayList;

/**
 * Wrapper class to manage in-app attributes
 * Not thread safe
 */
public final class InAppAttributes {
    public final String TAG = "InApp_10.3.0_TestInAppAttributes";

    /**
     * Every add method writes into this one shared instance. getAttributes reads from it.
     */
    public final w38 attributes = new w38(null, 1, null);

    /**
     * Add a [String] attribute to the current builder
     * @param attributeName Attribute name
     * @param attributeValue Attribute string value
     */
    public final void addStringAttribute(String attributeName, String attributeValue) {
        Intrinsics.i(attributeName, "attributeName");
        Intrinsics.i(attributeValue, "attributeValue");
        // A failure is logged and swallowed, and the call returns normally.
        try {
            this.attributes.h(attributeName, attributeValue);
        } catch (Throwable throwable) {
            Logger7.LoggerCompanion.log(Logger7.defaultLogger, 1, null, null, () -> tagForStringAttribute(this), 6, null);
        }

    }

    /**
     * Add an object to this builder's attributes
     * @param attributeName Attribute name
     * @param attributeValue Attribute object value
     */
    public final void addObjectAttribute(String attributeName, Attributes attributeValue) {
        Intrinsics.i(attributeName, "attributeName");
        Intrinsics.i(attributeValue, "attributeValue");
        try {
            this.attributes.g(attributeName, attributeValue);
        } catch (Throwable throwable) {
            Logger7.LoggerCompanion.log(Logger7.defaultLogger, 1, null, null, () -> tagForObjectAttribute(this), 6, null);
        }

    }

    /**
     * Add a (1D) list (array) of strings to this builder's attributes
     * @param attributeName Attribute name
     * @param attributeValue Attribute string list value
     */
    public final void addListAttribute(String attributeName, Iterable<String> attributeValue) {
        Intrinsics.i(attributeName, "attributeName");
        Intrinsics.i(attributeValue, "attributeValue");
        try {
            // The list is stored under attributeName only after every value has been converted. A
            // failure mid-loop therefore stores nothing. Values keep their iteration order.
            ArrayList values = new ArrayList<>(c92.w(attributeValue, 10));
            for (String value : attributeValue) {
                values.add(w2f.b(value));
            }

            m28 campaignList = new m28(values);
            this.attributes.c(attributeName, campaignList);
        } catch (Throwable throwable) {
            Logger7.LoggerCompanion.log(Logger7.defaultLogger, 1, null, null, () -> tagForListAttribute(this), 6, null);
        }

    }

    /**
     * All three tag helpers give the same text, so a log line does not show which add method
     * failed.
     */
    public static final String tagForStringAttribute(InAppAttributes inAppAttributes) {
        return inAppAttributes.TAG + " addAttribute() : ";
    }

    public static final String tagForObjectAttribute(InAppAttributes inAppAttributes) {
        return inAppAttributes.TAG + " addAttribute() : ";
    }

    public static final String tagForListAttribute(InAppAttributes inAppAttributes) {
        return inAppAttributes.TAG + " addAttribute() : ";
    }

    /**
     * Each call returns attributes.b() on the current state. toString goes through it, so it
     * reflects the state at call time.
     */
    public final Attributes getAttributes() {
        return this.attributes.b();
    }

    @Override
    public String toString() {
        return this.getAttributes().toString();
    }
}
