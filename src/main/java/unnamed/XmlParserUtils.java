/*
 * Small helpers over an XmlPullParser's current event: they test whether it is a start or end tag,
 * optionally with a given name, and find an attribute's value by name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserUtils {
    public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG;
    }

    public static boolean isStartTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
        // The event type is checked first, so getName is only read on a tag event. Names are
        // compared exactly and case-sensitively.
        return isStartTag(parser) && parser.getName().equals(name);
    }

    public static boolean isEndTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
        return isEndTag(parser) && parser.getName().equals(name);
    }

    /**
     * Scans the current tag's attributes in order and returns the first exact name match. It
     * returns null when no attribute matches or there are none.
     */
    public static String findAttributeValue(XmlPullParser parser, String attributeName) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(attributeName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
