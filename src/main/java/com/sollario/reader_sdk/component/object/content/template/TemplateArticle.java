/*
 * Stores one article of an edition as a Room row. It extends the stub's guid and section with text
 * fields, an order within the section, and lists of TemplateImage and TemplateVideo assets.
 * getPrimaryContent and getAllContent return the assets in priority order. mergeFrom folds another
 * copy's assets into this one and reports whether anything changed. Many IContent methods return
 * fixed null, false or 0 values, and getId and getKey both return the article guid. Parceling goes
 * through the stub, whose two fields are the only ones written and read.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReaderUtils;

/**
 * Each row's editionGuid must match an existing TemplateEdition id, and deleting that edition
 * deletes its articles. The index on editionGuid serves lookups and cascades by that column.
 */
@Entity(
        foreignKeys = {@ForeignKey(
                entity = TemplateEdition.class,
                parentColumns = "id",
                childColumns = "editionGuid",
                onDelete = ForeignKey.CASCADE)},
        indices = {@Index(
                value = {"editionGuid"})
        }
)
public class TemplateArticle extends TemplateArticleStub implements IContent {

    private int orderInSection;

    private String headline;
    private String shortHeadline;
    private String subHeadline;
    private String description;
    // The column default of 0 stands for false when a row is inserted without a value for this
    // column.
    @ColumnInfo(defaultValue = "0")
    private boolean dropcapsDisabled;
    private String descriptionNoScript;
    private String author;
    private String authoremail;
    private String authorCredit;
    private String articleTemplate;
    private String editionGuid;
    private String dateCreated;
    private String byline;
    private String shareLink;
    private String shortDescription;
    private String textDescription;
    private String label;
    private String publishDatetime;
    private String sectionColour;
    private String uniqueId;

    // Either asset list may be null. Every method here that iterates or appends to them checks for
    // null first.
    private List<TemplateImage> images;

    private List<TemplateVideo> videos;

    public TemplateArticle() {
    }

    public int getOrderInSection() {
        return orderInSection;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    // getPageType, getPath, getTitle and several other IContent string accessors return null
    // rather than article data. Headline, author and share link come from the typed getters
    // instead.
    @Override
    public String getPageType() {
        return null;
    }

    public String getShareLink() {
        return shareLink;
    }

    @Override
    public String getPath() {
        return null;
    }

    // Falls back to a shortened form of the full description when none is set
    public String getShortDescription() {
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the fallback. The
        // derived text is rebuilt on every call and never stored back into shortDescription.
        return TextUtils.isEmpty(shortDescription)
                ? ReaderUtils.emptyIfNull(ReaderUtils.truncateParagraphs(ReaderUtils.stripImageBlocks(getDescription()), 8))
                : shortDescription;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getShortHeadline() {
        return shortHeadline;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public List<TemplateVideo> getVideos() {
        return videos;
    }

    public boolean isDropcapsDisabled() {
        return dropcapsDisabled;
    }

    public void setArticleTemplate(String articleTemplate) {
        this.articleTemplate = articleTemplate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorCredit(String authorCredit) {
        this.authorCredit = authorCredit;
    }

    public void setAuthoremail(String authoremail) {
        this.authoremail = authoremail;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionNoScript(String descriptionNoScript) {
        this.descriptionNoScript = descriptionNoScript;
    }

    public void setDropcapsDisabled(boolean dropcapsDisabled) {
        this.dropcapsDisabled = dropcapsDisabled;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImages(List images) {
        this.images = images;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrderInSection(int orderInSection) {
        this.orderInSection = orderInSection;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShortHeadline(String shortHeadline) {
        this.shortHeadline = shortHeadline;
    }

    public void setSubHeadline(String value) {
        this.subHeadline = value;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVideos(List videos) {
        this.videos = videos;
    }

    // Merges the other article's images and videos into this one; true if anything was added or merged
    public boolean mergeFrom(IContent content) {
        // Any content that is not a TemplateArticle, null included, is ignored and the method
        // returns false.
        if (content instanceof TemplateArticle) {
            boolean refreshed = false;
            TemplateArticle trackTemplate = (TemplateArticle) content;
            // A null incoming image list leaves this article's images untouched.
            if (trackTemplate.images != null) {
                final List<TemplateImage> imagesToAdd = new ArrayList<>();
                // With no existing list, every incoming image is copied, duplicates among them
                // included, and no crop merging happens.
                if (images == null) {
                    images = new ArrayList<>();
                    imagesToAdd.addAll(trackTemplate.getImages());
                } else {
                    for (TemplateImage newImage : trackTemplate.images) {
                        boolean foundImage = false;
                        boolean mergedImage = false;
                        // An incoming image matches an existing one when its full or small URL
                        // equals that image's non-empty URL. If both URLs match, mergeCrops runs
                        // twice for the same pair. If several existing images match, crops are
                        // merged into each of them.
                        for (TemplateImage existingImage : images) {
                            if (!TextUtils.isEmpty(existingImage.getImage()) &&
                                    existingImage.getImage().equals(newImage.getImage())) {
                                if (existingImage.mergeCrops(newImage)) {
                                    mergedImage = true;
                                }
                                foundImage = true;
                            }

                            if (!TextUtils.isEmpty(existingImage.getImageSmall()) &&
                                    existingImage.getImageSmall().equals(newImage.getImageSmall())) {
                                if (existingImage.mergeCrops(newImage)) {
                                    mergedImage = true;
                                }
                                foundImage = true;
                            }
                        }

                        // Unmatched images are collected and appended only after the loop. So
                        // incoming images are compared only with images already present, never
                        // with each other.
                        if (!foundImage) {
                            imagesToAdd.add(newImage);
                        }

                        // refreshed only ever flips from false to true, so one changed image is
                        // enough for the whole merge to report a change.
                        if (mergedImage && !refreshed) {
                            refreshed = true;
                        }
                    }
                }

                // List.addAll returns true when it appended at least one image. Example: existing
                // [a.jpg] and incoming [a.jpg, b.jpg], with a.jpg's mergeCrops returning false:
                // b.jpg is appended and the result is true. Incoming [a.jpg] alone leaves the
                // result false.
                if (images.addAll(imagesToAdd) && !refreshed) {
                    refreshed = true;
                }
            }

            // Videos follow the same rules as images. They match on the full and small video image
            // URLs and merge crops through mergeCrops.
            if (trackTemplate.videos != null) {
                final List<TemplateVideo> videosToAdd = new ArrayList<>();
                if (videos == null) {
                    videos = new ArrayList<>();
                    videosToAdd.addAll(trackTemplate.getVideos());
                } else {
                    for (TemplateVideo newVideo : trackTemplate.videos) {
                        boolean foundVideo = false;
                        boolean mergedVideo = false;
                        for (TemplateVideo existingVideo : videos) {
                            if (!TextUtils.isEmpty(existingVideo.getVideoImageUrl()) &&
                                    existingVideo.getVideoImageUrl().equals(newVideo.getVideoImageUrl())) {
                                if (existingVideo.mergeCrops(newVideo)) {
                                    mergedVideo = true;
                                }
                                foundVideo = true;
                            }

                            if (!TextUtils.isEmpty(existingVideo.getVideoImageUrlSmall()) &&
                                    existingVideo.getVideoImageUrlSmall().equals(newVideo.getVideoImageUrlSmall())) {
                                if (existingVideo.mergeCrops(newVideo)) {
                                    mergedVideo = true;
                                }
                                foundVideo = true;
                            }
                        }

                        if (!foundVideo) {
                            videosToAdd.add(newVideo);
                        }

                        if (mergedVideo && !refreshed) {
                            refreshed = true;
                        }
                    }
                }

                if (videos.addAll(videosToAdd) && !refreshed) {
                    refreshed = true;
                }
            }

            // True if either pass added an asset or had a crop merge report a change.
            return refreshed;
        }

        return false;
    }

    // These IContent flags report false whatever the article's fields hold.
    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    public String getArticleTemplate() {
        return articleTemplate;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorCredit() {
        return authorCredit;
    }

    public String getAuthoremail() {
        return authoremail;
    }

    public String getByline() {
        return byline;
    }

    @Override
    public String getContentType() {
        return null;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionNoScript() {
        return descriptionNoScript;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    @Override
    public String getFileName() {
        return null;
    }

    public String getHeadline() {
        return headline;
    }

    public List<TemplateImage> getImages() {
        return images;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String getId() {
        return getArticleGuid();
    }

    @Override
    public String getKey() {
        return getArticleGuid();
    }

    // No modification time is kept for template articles, so this reports 0.
    @Override
    public long getLastModified() {
        return 0;
    }

    // Prefers a lead image, then a lead video, then any image, then any video
    public IContent getPrimaryContent() {
        IContent content = null;
        // Example: images [A, B] with only B a lead asset, plus a lead video V, gives B. Images
        // [A] with lead video V gives V. Images [A] with a non-lead video V gives A. Null or empty
        // lists on both sides give null.
        if (images != null) {
            content = images.stream().filter(TemplateImage::isLeadAsset).findFirst().orElse(null);
        }

        if (content == null && videos != null) {
            content = videos.stream().filter(TemplateVideo::isLeadAsset).findFirst().orElse(null);
        }

        if (content == null && images != null) {
            content = images.stream().findFirst().orElse(null);
        }

        if (content == null && videos != null) {
            content = videos.stream().findFirst().orElse(null);
        }

        return content;
    }

    // Puts the primary asset first, then every other video, then every other image, skipping the
    // primary by reference identity. Example: images [A, B] and videos [V] with no lead asset give
    // primary A and the result [A, V, B]. The list is empty when the article has no assets.
    public List getAllContent() {
        final List<IContent> results = new ArrayList<>();
        final IContent mainContent = getPrimaryContent();
        if (mainContent != null) {
            results.add(mainContent);
        }

        if (videos != null) {
            for (TemplateVideo video : videos) {
                if (video != mainContent) results.add(video);
            }
        }
        if (images != null) {
            for (TemplateImage image : images) {
                if (image != mainContent) results.add(image);
            }
        }

        return results;
    }

    @Override
    public String getUrl() {
        return null;
    }

    // Size of the serialized object
    @Override
    public int getSize() {
        // Writes the whole object graph into memory on every call, including the inherited stub
        // fields and every image and video, so the cost grows with the article.
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final ObjectOutputStream out = new ObjectOutputStream(baos);
            out.writeObject(this);

            return baos.toByteArray().length;
        } catch (Exception e) {
            // Any exception, such as a NotSerializableException from a field or asset, is printed,
            // and the method then returns 0.
            e.printStackTrace();
        }

        return 0;
    }

    // An article reports itself as not valid whatever its fields contain.
    @Override
    public boolean isValid() {
        return false;
    }

    public static final Parcelable.Creator<TemplateArticle> CREATOR
            = new Parcelable.Creator<TemplateArticle>() {
        public TemplateArticle createFromParcel(Parcel in) {
            return new TemplateArticle(in);
        }

        public TemplateArticle[] newArray(int size) {
            return new TemplateArticle[size];
        }
    };

    // Delegates entirely to the stub constructor, which reads sectionName and articleGuid,
    // matching the inherited writeToParcel. A parceled article therefore arrives with only those
    // two fields set and every other field at its default.
    public TemplateArticle(Parcel in) {
        super(in);
    }
}
