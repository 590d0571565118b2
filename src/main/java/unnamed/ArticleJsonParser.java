package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrop;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrops;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one TemplateArticle from an article JSON object, including its images and videos. It
 * returns null when there is no root JSON or when any step throws. Exceptions are reported through
 * ReaderManager and never rethrown.
 */
public class ArticleJsonParser extends BaseParser<TemplateArticle> {

    public static final String TAG = "glg";

    public String editionGuid;

    public ArticleJsonParser(String editionGuid){
        super();
        this.editionGuid = editionGuid;
    }

    @Override
    public TemplateArticle parse(Object rootNode) {
        // -1 marks an article parsed without a known position in its section.
        return parse(rootNode, -1);
    }

    @Override
    public TemplateArticle parse(Object rootNode, int orderInSection) {
        // This must run before anything else, because everything below reads mRootJson and is
        // skipped when it is null.
        super.parse(rootNode, orderInSection);

        try {
            if (mRootJson != null) {
                // Every string passes through StringHelper.orEmpty. The d0 value is derived from
                // getDescription(), so it must stay after the description setter. The
                // publishdatetime fallback is read back from this same result through s(), so
                // setter order matters. The dropcaps flag is true only for "yes" in any letter
                // case.
                mResult = new TemplateArticle();

                ((TemplateArticle) mResult).W(StringHelper.orEmpty(
                        mRootJson.optString("headline")));
                ((TemplateArticle) mResult).k(StringHelper.orEmpty(
                        mRootJson.optString("articleguid")));
                ((TemplateArticle) mResult).V(editionGuid);
                ((TemplateArticle) mResult).l(StringHelper.orEmpty(
                        mRootJson.optString("section")));
                ((TemplateArticle) mResult).M(StringHelper.orEmpty(
                        mRootJson.optString("articletemplate")));
                ((TemplateArticle) mResult).Q(StringHelper.orEmpty(
                        mRootJson.optString("byline")));
                ((TemplateArticle) mResult).h0(StringHelper.orEmpty(
                        mRootJson.optString("uniqueid")));
                ((TemplateArticle) mResult).c0(StringHelper.orEmpty(
                        mRootJson.optString("sharelink")));
                ((TemplateArticle) mResult).R(StringHelper.orEmpty(
                        mRootJson.optString("datecreated")));
                ((TemplateArticle) mResult).S(StringHelper.orEmpty(
                        mRootJson.optString("description")));
                ((TemplateArticle) mResult).d0(StringHelper.orEmpty(StringHelper.truncate(StringHelper.normalize(
                        ((TemplateArticle) mResult).getDescription()), 8)));
                ((TemplateArticle) mResult).f0(StringHelper.orEmpty(
                        mRootJson.optString("subheadline")));
                ((TemplateArticle) mResult).e0(StringHelper.orEmpty(
                        mRootJson.optString("shortheadline")));
                ((TemplateArticle) mResult).g0(StringHelper.orEmpty(
                        mRootJson.optString("textdescription")));
                ((TemplateArticle) mResult).T(StringHelper.orEmpty(
                        mRootJson.optString("descriptionscript")));
                ((TemplateArticle) mResult).b0(StringHelper.orEmpty(
                        mRootJson.optString("sectioncolor")));
                ((TemplateArticle) mResult).Y(StringHelper.orEmpty(
                        mRootJson.optString("label")));
                ((TemplateArticle) mResult).P(StringHelper.orEmpty(
                        mRootJson.optString("authoremail")));
                ((TemplateArticle) mResult).O(StringHelper.orEmpty(
                        mRootJson.optString("authorcredit")));
                ((TemplateArticle) mResult).Z(orderInSection);
                ((TemplateArticle) mResult).a0(StringHelper.orEmpty(
                        mRootJson.optString("publishdatetime",
                            ((TemplateArticle) mResult).s())));
                ((TemplateArticle) mResult).N(StringHelper.orEmpty(
                        mRootJson.optString("author")));
                ((TemplateArticle) mResult).U(StringHelper.orEmpty(
                        mRootJson.optString("dropcapsdisabled")
                ).equalsIgnoreCase("yes"));

                JSONObject  imageObject;

                // A missing or empty "images" array leaves the image list unset rather than set to
                // an empty list.
                JSONArray imagesArray = mRootJson.optJSONArray("images");
                if(imagesArray != null){
                    int length = imagesArray.length();
                    if(length > 0) {
                        ArrayList<TemplateImage> imageList = new ArrayList<>();

                        for (int j = 0; j < length; j++) {
                            imageObject = imagesArray.optJSONObject(j);

                            TemplateImage image = new TemplateImage();
                            image.t(imageObject.optString("image"));
                            image.w(imageObject.optString("image_small"));

                            // An entry is dropped when k() is empty after the two URL setters. The
                            // final list can therefore be shorter than the array.
                            if (TextUtils.isEmpty(image.k())) {
                                continue;
                            }

                            JSONObject imageMetadata = imageObject.optJSONObject("properties");
                            if (imageMetadata != null) {
                                image.A(StringHelper.orEmpty(
                                        imageMetadata.optString("mime")));
                                image.B(StringHelper.orEmpty(
                                        imageMetadata.optString("type")));
                                // optInt gives 0 for a missing or non-numeric width, height or
                                // length.
                                image.setWidth(imageMetadata.optInt("width"));
                                image.setHeight(imageMetadata.optInt("height"));
                                image.C(StringHelper.orEmpty(
                                        imageMetadata.optString("hunits")));
                                image.y(imageMetadata.optInt("length"));
                                image.D(StringHelper.orEmpty(
                                        imageMetadata.optString("wunits")));
                            }

                            image.u(StringHelper.orEmpty(imageObject.optString("imagecaption")));
                            // The key really contains a space and must match the JSON exactly.
                            image.v(StringHelper.orEmpty(imageObject.optString("image copyright")));
                            String imageCredit = imageObject.optString("imagecredit");

                            if (TextUtils.isEmpty(image.n()) && !TextUtils.isEmpty(imageCredit)) {
                                image.v(imageCredit);
                            }

                            // The camelCase key wins. The lowercase key is used only when the
                            // camelCase one is absent, and both absent gives false.
                            image.x(imageObject.optBoolean("isLeadAsset",
                                    imageObject.optBoolean("isleadasset")));
                            image.z(imageObject.optString("link"));
                            // parseImageCrops returns null when the entry has no "crops" object.
                            image.s(parseImageCrops(imageObject.optJSONObject("crops")));

                            imageList.add(image);
                        }

                        // Capacity is trimmed because skipped entries can leave the list smaller
                        // than length.
                        imageList.trimToSize();
                        ((TemplateArticle) mResult).X(imageList);
                    }
                }

                JSONObject videoObject;

                // Videos follow the same rules as images: a missing or empty array leaves the list
                // unset.
                JSONArray videosArray = mRootJson.optJSONArray("videos");
                if(videosArray != null){
                    int length = videosArray.length();
                    if(length > 0) {
                        ArrayList<TemplateVideo> videoList = new ArrayList<>();

                        for (int j = 0; j < length; j++) {
                            videoObject = videosArray.optJSONObject(j);

                            TemplateVideo video = new TemplateVideo();
                            video.x(StringHelper.orEmpty(
                                    videoObject.optString("videoid")));

                            // A video is dropped when o() is empty after the videoid setter.
                            if (TextUtils.isEmpty(video.o())) {
                                continue;
                            }

                            video.w(StringHelper.orEmpty(
                                    videoObject.optString("videocaption")));
                            video.y(StringHelper.orEmpty(
                                    videoObject.optString("videoimageurl")));
                            video.z(StringHelper.orEmpty(
                                    videoObject.optString("videoimageurl_small")));
                            video.u(StringHelper.orEmpty(
                                    videoObject.optString("videoaccountid")));
                            video.v(StringHelper.orEmpty(
                                    videoObject.optString("videoaccountpolicy")));
                            video.t(videoObject.optBoolean("isLeadAsset",
                                    videoObject.optBoolean("isleadasset")));
                            video.s(parseImageCrops(videoObject.optJSONObject("crops")));

                            videoList.add(video);
                        }

                        videoList.trimToSize();
                        ((TemplateArticle) mResult).i0(videoList);
                    }
                }

                return (TemplateArticle) mResult;
            }

        } catch (Exception ex) {
            // Fields already set on mResult are abandoned. The caller gets null, not a partial
            // article.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG, ex));
        }
        return null;
    }

    /**
     * Returns null for null input or on an exception. Each of crop11, crop23 and crop32 is
     * optional and fills its own slot only when present. An empty object still yields a
     * TemplateImageCrops with no crops set.
     */
    public TemplateImageCrops parseImageCrops(JSONObject json) {
        if(json == null)
            return null;

        try{
            TemplateImageCrops imageCrops = new TemplateImageCrops();

            //Image crop 1:1
            JSONObject cropJson = json.optJSONObject("crop11");

            if ( cropJson != null ) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.d(cropJson.optString("url"));
                crop.e(cropJson.optString("url_small"));
                imageCrops.e(crop);
            }

            //Image crop 2:3
            cropJson = json.optJSONObject("crop23");

            if (cropJson != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.d(cropJson.optString("url"));
                crop.e(cropJson.optString("url_small"));
                imageCrops.f(crop);
            }

            //Image crop 3:2
            cropJson = json.optJSONObject("crop32");

            if (cropJson != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.d(cropJson.optString("url"));
                crop.e(cropJson.optString("url_small"));
                imageCrops.g(crop);
            }

            return imageCrops;
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG, ex));
        }
        return null;
    }

    /**
     * The parser keeps no state of its own to reset here.
     */
    @Override
    public void clearState() {

    }
}
