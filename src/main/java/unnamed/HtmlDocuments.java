/*
 * Parses a string as an HTML or XML document through DocumentParsers, passing an empty string as
 * the second argument in both cases.
 */
package unnamed;

public abstract class HtmlDocuments {
    public static org.jsoup.nodes.f parseHtml(String str) {
        return DocumentParsers.parseHtml(str, "");
    }

    public static org.jsoup.nodes.f parseXml(String str) {
        return DocumentParsers.parseXml(str, "");
    }
}
