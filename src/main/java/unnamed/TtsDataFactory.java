package unnamed;

import com.sollario.reader_sdk.component.object.content.PopupContentObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text-to-speech data of an article from its popup content.
 */
public class TtsDataFactory {

    /**
     * Keyed like the readers' TTS maps (the hash of the share link); null without a body to read.
     */
    public static TtsArticleData create(PopupContentObject content) {
        if (content == null || content.getBody() == null) {
            return null;
        }
        List<String> paragraphs = parseParagraphs(content.getBody());
        if (paragraphs.isEmpty()) {
            return null;
        }
        return new TtsArticleData(HashUtils.hash(content.getShareLink()), content.getShareLink(), content.getHeadline(), paragraphs);
    }

    /**
     * The text of each paragraph element, in order, leaving out empty ones; a body with no
     * paragraph elements gives its whole text as one paragraph.
     */
    public static List<String> parseParagraphs(String html) {
        List<String> paragraphs = new ArrayList<>();
        Document document = Jsoup.parse(html);
        for (Element paragraph : document.select("p")) {
            String text = paragraph.text().trim();
            if (!text.isEmpty()) {
                paragraphs.add(text);
            }
        }
        if (paragraphs.isEmpty()) {
            String text = document.text().trim();
            if (!text.isEmpty()) {
                paragraphs.add(text);
            }
        }
        return paragraphs;
    }
}
