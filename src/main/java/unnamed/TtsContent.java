package unnamed;

import com.sollario.reader_sdk.component.object.content.BaseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-to-speech articles saved on the device, as delivered by TTSAudioManager.
 */
public class TtsContent extends BaseContent {
    private List<TtsArticleData> items = new ArrayList<>();

    public void setArticleData(List<TtsArticleData> items) {
        this.items = items;
    }

    public List<TtsArticleData> getItems() {
        return items;
    }
}
