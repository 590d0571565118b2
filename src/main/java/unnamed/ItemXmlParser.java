/*
 * Turns an XML string with an items root into a list of MediaObject entries, one per itemData
 * child. parse lets the base class run first, then parseItemsXml builds a pull parser without
 * namespace processing and hands it to readItems, which walks the children and calls readItemData
 * for each itemData element. readItemData gathers child values through one small read helper per
 * tag and builds a MediaObject that also carries the edition, name, page, publication and
 * timestamp fields held on the parser, which readExtras fills from the Bundle and clearState
 * resets. Failures at each level are wrapped in a ContentException and reported, not thrown, so
 * callers get a partial or empty list.
 */
package unnamed;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ItemXmlParser extends BaseParser {
    /**
     * A null namespace makes every require call below skip the namespace check and match on event
     * type and name only.
     */
    public static final String NAMESPACE = null;
    /**
     * Passed as the message of every ContentException this parser reports.
     */
    public static final String LOG_TAG = "eub";
    /**
     * These five context fields are copied into every MediaObject built by readItemData; they stay
     * at their defaults until readExtras sets them.
     */
    public String editionGuid;
    public String name;
    public String pageId;
    public String pubNamed;
    public long lastModified;

    public ItemXmlParser(Bundle extras) {
        super(extras);
    }

    @Override
    public List parse(Object object, int contentType) {
        // super.parse runs before mXmlString is read, so whatever the base class prepares is in
        // place; the two arguments are not used here beyond that call.
        super.parse(object, contentType);
        List list;

        try {
            list = this.parseItemsXml(this.mXmlString);

        } catch (Throwable t) {

            // readItems and readItemData catch their own errors, so this mostly catches setup
            // failures, such as a null string making the StringReader throw, and turns them into
            // an empty list.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ItemXmlParser.LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            list = new ArrayList();

        }
        return list;
    }


    @Override
    public void readExtras() {
        super.readExtras();
        // With a null Bundle the fields keep their previous values; with a Bundle missing a key,
        // getString gives null and getLong gives 0.
        if (mExtras != null) {
            this.editionGuid = this.mExtras.getString("editionguid");
            this.name = this.mExtras.getString("name");
            this.pageId = this.mExtras.getString("page_id");
            this.pubNamed = this.mExtras.getString("pub_named");
            this.lastModified = this.mExtras.getLong("last_modified");
        }
    }


    /**
     * nextTag skips the prolog and whitespace to the root start tag, which readItems then requires
     * to be items; with namespace processing off, tag names are matched exactly as written, prefix
     * included.
     */
    public List parseItemsXml(String contentString) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(contentString));
        parser.nextTag();
        return readItems(parser);
    }

    /**
     * The loop stops at the first END_TAG at this level, which is the closing items tag because
     * every child is consumed through its own end tag by readItemData or skipElement; text and
     * other events are passed over by the continue.
     */
    public final List readItems(XmlPullParser parser) {

        List items = new ArrayList();

        try {

            parser.require(XmlPullParser.START_TAG, NAMESPACE, "items");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if (name.equals("itemData")) {
                    MediaObject item = readItemData(parser);
                    // A null result means readItemData hit an error and already reported it, so
                    // that entry is dropped and the rest are still read.
                    if (item != null) {
                        items.add(item);
                    }
                } else {
                    skipElement(parser);
                }
            }

        } catch (Throwable t) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ItemXmlParser.LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

        }
        return items;
    }

    public final MediaObject readItemData(XmlPullParser parser) {

        // Stays null unless the whole element is read and the constructor succeeds, which is how
        // callers tell a failed item apart.
        MediaObject item = null;

        try {
            parser.require(XmlPullParser.START_TAG, NAMESPACE, "itemData");
            // type, file, fileExt, source and target stay null when their tag is absent, the other
            // strings default to empty, numbers to 0 and flags to false.
            String type = null;
            String file = null;
            String fileExt = null;
            String source = null;
            String target = null;
            boolean border = false;
            String id3Title = "";
            String id3Album = "";
            String id3Artist = "";
            String desc = "";
            boolean autoPlay = false;
            String tracking = "";
            String bgColour = "";
            String bgAlpha = "";
            String borderColour = "";
            String borderAlpha = "";
            String p1 = "";
            String p2 = "";
            String p3 = "";
            String p4 = "";
            String p5 = "";
            double xpos = 0;
            double ypos = 0;
            double width = 0;
            double height = 0;
            boolean isBlank = false;

            // A repeated child tag overwrites the earlier value, and unknown tags are skipped
            // whole, so the loop's next END_TAG is the closing itemData tag.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("type")) {
                    type = readType(parser);
                } else if (name.equals("xpos")) {
                    xpos = readXpos(parser);
                } else if (name.equals("ypos")) {
                    ypos = readYpos(parser);
                } else if (name.equals("width")) {
                    width = readWidth(parser);
                } else if (name.equals("height")) {
                    height = readHeight(parser);
                } else if (name.equals("file")) {
                    file = readFile(parser);
                } else if (name.equals("fileExt")) {
                    fileExt = readFileExt(parser);
                } else if (name.equals("source")) {
                    source = readSource(parser);
                } else if (name.equals("target")) {
                    target = readTarget(parser);
                } else if (name.equals("id3_title")) {
                    id3Title = readId3Title(parser);
                } else if (name.equals("id3_artist")) {
                    id3Artist = readId3Artist(parser);
                } else if (name.equals("id3_album")) {
                    id3Album = readId3Album(parser);
                } else if (name.equals("desc")) {
                    desc = readDesc(parser);
                } else if (name.equals("tracking")) {
                    tracking = readTracking(parser);
                } else if (name.equals("bgColour")) {
                    bgColour = readBgColour(parser);
                } else if (name.equals("bgAlpha")) {
                    bgAlpha = readBgAlpha(parser);
                } else if (name.equals("borderColour")) {
                    borderColour = readBorderColour(parser);
                } else if (name.equals("borderAlpha")) {
                    borderAlpha = readBorderAlpha(parser);
                } else if (name.equalsIgnoreCase("border")) {
                    border = readBorder(parser);
                } else if (name.equalsIgnoreCase("param1")) {
                    p1 = readParam(parser, name);
                } else if (name.equalsIgnoreCase("param2")) {
                    p2 = readParam(parser, name);
                } else if (name.equalsIgnoreCase("param3")) {
                    p3 = readParam(parser, name);
                } else if (name.equalsIgnoreCase("param4")) {
                    p4 = readParam(parser, name);
                } else if (name.equalsIgnoreCase("param5")) {
                    p5 = readParam(parser, name);
                } else if (name.equalsIgnoreCase("autoPlay")) {
                    // Boolean.parseBoolean gives true only for the text true in any case; anything
                    // else, empty text included, gives false.
                    autoPlay = Boolean.parseBoolean(readParam(parser, name));
                } else if (name.equalsIgnoreCase("isBlank")) {
                    isBlank = Boolean.parseBoolean(readParam(parser, name));
                } else {
                    skipElement(parser);
                }
            }
            boolean requiresNewWindow = false;
            // For example id3_title text Intro sets requiresNewWindow to true, while an absent or
            // empty id3_title leaves it false.
            if (id3Title.length() > 0) {
                requiresNewWindow = true;
            }
            // name here is the field, not the tag name, because the loop's name variable is scoped
            // to the loop body.
            item = new MediaObject(type, xpos, ypos, width, height, file, fileExt, source, target, editionGuid, name, pageId,
                    pubNamed, id3Artist, id3Title, id3Album, desc, requiresNewWindow, tracking, bgColour, bgAlpha, borderColour,
                    borderAlpha, border, false, lastModified, p1, p2, p3, p4, p5, autoPlay, isBlank);
        } catch (Throwable t) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ItemXmlParser.LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

        }
        return item;
    }

    /**
     * Each tag helper below follows one pattern: require the start tag, read its text, then
     * require the matching end tag, so the parser is left on that end tag and any other tag name
     * makes require throw.
     */
    public final String readId3Artist(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "id3_artist");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "id3_artist");
        return text;
    }

    public final String readId3Title(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "id3_title");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "id3_title");
        return text;
    }

    public final String readId3Album(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "id3_album");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "id3_album");
        return text;
    }

    public final String readFile(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "file");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "file");
        return text;
    }

    public final String readFileExt(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "fileExt");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "fileExt");
        return text;
    }

    public final String readSource(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "source");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "source");
        return text;
    }

    public final String readTarget(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "target");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "target");
        return text;
    }

    public final String readDesc(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "desc");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "desc");
        return text;
    }

    /**
     * Same pattern as the string helpers, then parsed so only the text true in any case gives
     * true.
     */
    public final boolean readBorder(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "border");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "border");
        return Boolean.parseBoolean(text);
    }

    public final String readTracking(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "tracking");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "tracking");
        return text;
    }

    public final String readBgColour(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "bgColour");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "bgColour");
        return text;
    }

    public final String readBgAlpha(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "bgAlpha");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "bgAlpha");
        return text;
    }

    public final String readBorderColour(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "borderColour");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "borderColour");
        return text;
    }

    public final String readBorderAlpha(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "borderAlpha");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "borderAlpha");
        return text;
    }

    /**
     * The expected tag name is passed in, so this one helper serves param1 to param5, autoPlay and
     * isBlank.
     */
    public final String readParam(XmlPullParser parser, String param) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, param);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, param);
        return text;
    }

    /**
     * Numeric helpers use readDouble, so an empty element throws NumberFormatException instead of
     * giving 0, and that error fails the whole item.
     */
    public final double readXpos(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "xpos");
        double value = readDouble(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "xpos");
        return value;
    }

    public final double readYpos(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "ypos");
        double value = readDouble(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "ypos");
        return value;
    }

    public final double readWidth(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "width");
        double value = readDouble(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "width");
        return value;
    }

    public final double readHeight(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "height");
        double value = readDouble(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "height");
        return value;
    }

    public final String readType(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "type");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, NAMESPACE, "type");
        return text;
    }

    /**
     * When the next event is TEXT, its text is taken and nextTag moves on to the end tag; for an
     * empty element next already lands on the END_TAG, number stays empty and parseDouble throws.
     */
    public final double readDouble(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String number = "";
        double result;
        if (parser.next() == XmlPullParser.TEXT) {
            number = parser.getText();
            parser.nextTag();
        }
        result = Double.parseDouble(number);
        return result;
    }

    /**
     * For an empty element the parser is already on the END_TAG and this returns empty text; if a
     * child element follows the text, nextTag stops on that start tag and the caller's end-tag
     * require throws.
     */
    public final String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String text = "";
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        return text;
    }

    @Override
    public void clearState() {
        // Resets the fields to exactly what readExtras would read from an empty Bundle: null
        // strings and 0.
        this.editionGuid = null;
        this.name = null;
        this.pageId = null;
        this.pubNamed = null;
        this.lastModified = 0;
    }

    /**
     * Counts depth so nested children are consumed too; for a, b, /b, /a depth goes 1, 2, 1, 0,
     * leaving the parser on the closing a tag. Any call off a START_TAG throws
     * IllegalStateException.
     */
    public final void skipElement(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
