package unnamed;

import com.sollario.reader_sdk.component.audio.IAudioItem;

import java.util.List;

/**
 * One article for text-to-speech: its id, link, title, image text, the paragraphs to speak and
 * the paragraph reached so far. Saved as JSON by TTSAudioManager.
 */
public class TtsArticleData implements IAudioItem {
    private String id;
    private String url;
    private String description;
    private String text;
    public List<String> paragraphs;
    private long paragraphIndex;

    public TtsArticleData() {
    }

    public TtsArticleData(String id, String url, String description, List<String> paragraphs) {
        this.id = id;
        this.url = url;
        this.description = description;
        this.paragraphs = paragraphs;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public long getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(long paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }
}
