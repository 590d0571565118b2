/*
 * Builds an Image from a JSON object after the base parser has handled the source, copying the
 * name, image path, width, height and caption into it.
 */
package unnamed;

import com.sollario.reader_sdk.component.object.content.gallery.Image;

public class ImageParser extends BaseParser {
    @Override
    public void clearState() {
    }

    @Override
    public Image parse(Object source, int index) {
        // Runs first, ahead of any reads from mRootJson, which the base class holds.
        super.parse(source, index);
        this.mResult = new Image();
        ((Image) this.mResult).setDisplayName(this.mRootJson.optString("name"));
        ((Image) this.mResult).setUrl(this.mRootJson.optString("image_path"));
        ((Image) this.mResult).setWidth(this.mRootJson.optInt("width", -1));
        ((Image) this.mResult).setHeight(this.mRootJson.optInt("height", -1));
        ((Image) this.mResult).setCaption(this.mRootJson.optString("caption"));
        return (Image) this.mResult;
    }
}
