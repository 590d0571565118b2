/*
 * Turns one article JSON object into a TemplateArticle. Top-level strings become article fields,
 * and the "images" and "videos" arrays become lists of TemplateImage and TemplateVideo. The
 * "crops" object of each entry goes through parseImageCrops. The edition guid is fixed per parser
 * instance and stamped onto every article, while the order in the section comes from the caller.
 * Both parse overloads run the base parse first and build nothing unless mRootJson is then
 * non-null. Any exception inside parse or parseImageCrops is reported to ReaderManager as a
 * ContentException, and that method returns null instead of throwing.
 */
package unnamed;

import android.text.TextUtils;
import org.apache.commons.lang3.StringUtils;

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

public class ArticleJsonParser extends BaseParser<TemplateArticle> {

    /**
     * Tag sent with every ContentException reported by both parse methods and parseImageCrops.
     */
    public static final String TAG = "glg";

    /**
     * Set once in the constructor and copied unchanged into each parsed article; the JSON is never
     * read for an edition guid.
     */
    public String editionGuid;

    public ArticleJsonParser(String editionGuid){
        super();
        this.editionGuid = editionGuid;
    }

    @Override
    public TemplateArticle parse(Object rootNode) {
        // Delegates with orderInSection -1, which the two-argument overload stores as-is on the
        // article.
        return parse(rootNode, -1);
    }

    @Override
    public TemplateArticle parse(Object rootNode, int orderInSection) {
        // Runs first so the base class can process rootNode; everything below reads only mRootJson
        // and returns null when it is null.
        super.parse(rootNode, orderInSection);

        try {
            if (mRootJson != null) {
                // Every string passes through StringUtils.defaultString. The short description is derived from
                // getDescription(), so it must stay after the description setter. The
                // publishdatetime fallback is read back from this same result (getDateCreated), so
                // setter order matters. The dropcaps flag is true only for "yes" in any letter
                // case.
                mResult = new TemplateArticle();

                mResult.setHeadline(StringUtils.defaultString(
                        mRootJson.optString("headline")));
                mResult.setArticleGuid(StringUtils.defaultString(
                        mRootJson.optString("articleguid")));
                mResult.setEditionGuid(editionGuid);
                mResult.setSectionName(StringUtils.defaultString(
                        mRootJson.optString("section")));
                mResult.setArticleTemplate(StringUtils.defaultString(
                        mRootJson.optString("articletemplate")));
                mResult.setByline(StringUtils.defaultString(
                        mRootJson.optString("byline")));
                mResult.setUniqueId(StringUtils.defaultString(
                        mRootJson.optString("uniqueid")));
                mResult.setShareLink(StringUtils.defaultString(
                        mRootJson.optString("sharelink")));
                mResult.setDateCreated(StringUtils.defaultString(
                        mRootJson.optString("datecreated")));
                mResult.setDescription(StringUtils.defaultString(
                        mRootJson.optString("description")));
                // If getDescription returns "  Breaking   news today ", normalizeSpace gives
                // "Breaking news today" and truncate keeps the first 8 characters, "Breaking"; an
                // empty description stays empty.
                mResult.setShortDescription(StringUtils.defaultString(StringUtils.truncate(StringUtils.normalizeSpace(
                        mResult.getDescription()), 8)));
                mResult.setSubHeadline(StringUtils.defaultString(
                        mRootJson.optString("subheadline")));
                mResult.setShortHeadline(StringUtils.defaultString(
                        mRootJson.optString("shortheadline")));
                mResult.setTextDescription(StringUtils.defaultString(
                        mRootJson.optString("textdescription")));
                mResult.setDescriptionNoScript(StringUtils.defaultString(
                        mRootJson.optString("descriptionscript")));
                mResult.setSectionColour(StringUtils.defaultString(
                        mRootJson.optString("sectioncolor")));
                mResult.setLabel(StringUtils.defaultString(
                        mRootJson.optString("label")));
                mResult.setAuthoremail(StringUtils.defaultString(
                        mRootJson.optString("authoremail")));
                mResult.setAuthorCredit(StringUtils.defaultString(
                        mRootJson.optString("authorcredit")));
                mResult.setOrderInSection(orderInSection);
                // When "publishdatetime" is absent, optString returns the fallback, so datecreated
                // "X" with no publishdatetime gives publishDatetime "X".
                mResult.setPublishDatetime(StringUtils.defaultString(
                        mRootJson.optString("publishdatetime",
                            mResult.getDateCreated())));
                mResult.setAuthor(StringUtils.defaultString(
                        mRootJson.optString("author")));
                // A missing key reads as an empty string, so the flag is false.
                mResult.setDropcapsDisabled(StringUtils.defaultString(
                        mRootJson.optString("dropcapsdisabled")
                ).equalsIgnoreCase("yes"));

                JSONObject  imageObject;

                JSONArray imagesArray = mRootJson.optJSONArray("images");
                // A missing or empty "images" array leaves setImages uncalled; an array whose
                // entries are all skipped below still sets an empty list.
                if(imagesArray != null){
                    int length = imagesArray.length();
                    if(length > 0) {
                        ArrayList<TemplateImage> imageList = new ArrayList<>();

                        for (int j = 0; j < length; j++) {
                            imageObject = imagesArray.optJSONObject(j);

                            TemplateImage image = new TemplateImage();
                            image.setImage(imageObject.optString("image"));
                            image.setImageSmall(imageObject.optString("image_small"));

                            // An entry is dropped when the image is empty after the two URL setters. The
                            // final list can therefore be shorter than the array.
                            if (TextUtils.isEmpty(image.getImage())) {
                                continue;
                            }

                            // Without a "properties" object none of these setters run; when it is
                            // present, missing numeric keys read as 0 through optInt and missing
                            // strings read as empty.
                            JSONObject imageMetadata = imageObject.optJSONObject("properties");
                            if (imageMetadata != null) {
                                image.setMime(StringUtils.defaultString(
                                        imageMetadata.optString("mime")));
                                image.setType(StringUtils.defaultString(
                                        imageMetadata.optString("type")));
                                image.setWidth(imageMetadata.optInt("width"));
                                image.setHeight(imageMetadata.optInt("height"));
                                image.setHUnits(StringUtils.defaultString(
                                        imageMetadata.optString("hunits")));
                                image.setLength(imageMetadata.optInt("length"));
                                image.setWUnits(StringUtils.defaultString(
                                        imageMetadata.optString("wunits")));
                            }

                            image.setImageCaption(StringUtils.defaultString(imageObject.optString("imagecaption")));
                            image.setImageCopyright(StringUtils.defaultString(imageObject.optString("image copyright")));
                            String imageCredit = imageObject.optString("imagecredit");

                            if (TextUtils.isEmpty(image.getImageCopyright()) && !TextUtils.isEmpty(imageCredit)) {
                                image.setImageCopyright(imageCredit);
                            }

                            // The camelCase key wins when present; otherwise the lowercase key is
                            // read, and with neither the entry is not a lead asset.
                            image.setLeadAsset(imageObject.optBoolean("isLeadAsset",
                                    imageObject.optBoolean("isleadasset")));
                            image.setLink(imageObject.optString("link"));
                            // Gets null when the entry has no "crops" object, and that null is
                            // stored as is.
                            image.setCrops(parseImageCrops(imageObject.optJSONObject("crops")));

                            imageList.add(image);
                        }

                        // Drops spare capacity left by skipped entries and by list growth.
                        imageList.trimToSize();
                        mResult.setImages(imageList);
                    }
                }

                JSONObject videoObject;

                JSONArray videosArray = mRootJson.optJSONArray("videos");
                // Same rules as images: no array or an empty array leaves videos unset, while all
                // entries skipped still gives an empty list.
                if(videosArray != null){
                    int length = videosArray.length();
                    if(length > 0) {
                        ArrayList<TemplateVideo> videoList = new ArrayList<>();

                        for (int j = 0; j < length; j++) {
                            videoObject = videosArray.optJSONObject(j);

                            TemplateVideo video = new TemplateVideo();
                            video.setVideoId(StringUtils.defaultString(
                                    videoObject.optString("videoid")));

                            // A video is dropped when the video id is empty after its setter.
                            if (TextUtils.isEmpty(video.getVideoId())) {
                                continue;
                            }

                            video.setVideoCaption(StringUtils.defaultString(
                                    videoObject.optString("videocaption")));
                            video.setVideoImageUrl(StringUtils.defaultString(
                                    videoObject.optString("videoimageurl")));
                            video.setVideoImageUrlSmall(StringUtils.defaultString(
                                    videoObject.optString("videoimageurl_small")));
                            video.setVideoAccountId(StringUtils.defaultString(
                                    videoObject.optString("videoaccountid")));
                            video.setVideoAccountPolicy(StringUtils.defaultString(
                                    videoObject.optString("videoaccountpolicy")));
                            // Same key precedence as for images: camelCase first, then lowercase,
                            // then false.
                            video.setLeadAsset(videoObject.optBoolean("isLeadAsset",
                                    videoObject.optBoolean("isleadasset")));
                            video.setCrops(parseImageCrops(videoObject.optJSONObject("crops")));

                            videoList.add(video);
                        }

                        videoList.trimToSize();
                        mResult.setVideos(videoList);
                    }
                }

                // Reached only when nothing threw; the same object also stays in mResult.
                return mResult;
            }

        } catch (Exception ex) {
            // A failure anywhere in fields, images or videos lands here, and the method falls
            // through to return null, dropping the partly filled article.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG, ex));
        }
        return null;
    }

    /**
     * Builds crop variants from the optional "crop11", "crop23" and "crop32" sub-objects, each
     * read for "url" and "url_small". Null input gives null. An object with none of these keys
     * still gives a TemplateImageCrops, on which no crop setter was called. Image and video
     * entries both use it.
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
                crop.setUrl(cropJson.optString("url"));
                crop.setUrlSmall(cropJson.optString("url_small"));
                imageCrops.setCrop11(crop);
            }

            //Image crop 2:3
            cropJson = json.optJSONObject("crop23");

            if (cropJson != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.setUrl(cropJson.optString("url"));
                crop.setUrlSmall(cropJson.optString("url_small"));
                imageCrops.setCrop23(crop);
            }

            //Image crop 3:2
            cropJson = json.optJSONObject("crop32");

            if (cropJson != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.setUrl(cropJson.optString("url"));
                crop.setUrlSmall(cropJson.optString("url_small"));
                imageCrops.setCrop32(crop);
            }

            return imageCrops;
        } catch (Exception ex) {
            // Failures are reported as in parse and yield null crops for that entry.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG, ex));
        }
        return null;
    }

    @Override
    public void clearState() {

    }
}
