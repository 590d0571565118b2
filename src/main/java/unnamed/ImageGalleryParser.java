package unnamed;

import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;

import java.util.List;

/**
 * Parses an image gallery feed: its title and its "images" array, each image read by ImageParser.
 */
public class ImageGalleryParser extends BaseParser {
    @Override
    public void clearState() {
    }

    @Override
    public ImageGallery parse(Object source, int index) {
        super.parse(source, index);
        this.mResult = new ImageGallery();
        ((ImageGallery) this.mResult).setTitle(this.mRootJson.optString("title"));
        List images = new ListParser(new ImageParser()).parse(this.mRootJson.optJSONArray("images"), 0);
        ((ImageGallery) this.mResult).setImages(images);
        ((ImageGallery) this.mResult).setGallerySize(images.size());
        return (ImageGallery) this.mResult;
    }
}
