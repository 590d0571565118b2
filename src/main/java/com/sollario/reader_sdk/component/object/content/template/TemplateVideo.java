/*
 * Holds one video asset of template content: video and account ids, caption, full and small image
 * URLs, image crops, and lead-asset and excluded flags. mergeCrops folds another TemplateVideo's
 * crops into this one. equals and hashCode use the same eight fields and leave isExcluded out.
 * Parcelling writes nine values in the order the Parcel constructor reads them.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

public class TemplateVideo implements IContent, Serializable,  Parcelable {

    public TemplateVideo(){

    }

    /**
     * Returns false when content is not a TemplateVideo or has null crops. When this video has no
     * crops it takes the other's crops object itself and returns true. Otherwise the result is
     * whatever TemplateImageCrops.mergeFrom reports.
     */
    public boolean mergeCrops(IContent content){
        boolean isMerged = false;
        if(content instanceof TemplateVideo && ((TemplateVideo) content).getCrops() != null){
            TemplateImageCrops tempCrops = ((TemplateVideo) content).getCrops();
            if(getCrops() == null){
                setCrops(tempCrops);
                isMerged = true;
            } else {
                isMerged = getCrops().mergeFrom(tempCrops);
            }
        }
        return isMerged;
    }

    private TemplateImageCrops crops;

    /**
     * A new or unparcelled video is not a lead asset unless the flag is set or read back as
     * nonzero.
     */
    private boolean isLeadAsset = false;

    private String videoAccountId;
    private String videoAccountPolicy;
    private String videoCaption;
    private String videoId;
    private String videoImageUrl;
    private String videoImageUrlSmall;
    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }


    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getContentType() {
        return null;
    }

    /**
     * The caption doubles as the display name.
     */
    @Override
    public String getDisplayName() {
        return videoCaption;
    }

    @Override
    public String getFileName() {
        return null;
    }


    /**
     * getId and getKey both return videoId.
     */
    @Override
    public String getId() {
        return videoId;
    }

    @Override
    public String getKey() {
        return videoId;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }
    public String getVideoAccountId() {
        return videoAccountId;
    }
    public String getVideoAccountPolicy() {
        return videoAccountPolicy;
    }
    public String getVideoCaption() {
        return videoCaption;
    }
    public String getVideoId() {
        return videoId;
    }

    public String getVideoImageUrlSmall() {
        return videoImageUrlSmall;
    }
    public boolean isLeadAsset() {
        return isLeadAsset;
    }
    public void setCrops(TemplateImageCrops crops) {
        this.crops = crops;
    }
    public void setLeadAsset(boolean leadAsset) {
        isLeadAsset = leadAsset;
    }

    /**
     * isExcluded is left out of equals and hashCode, so two videos differing only in this flag
     * compare equal and hash alike.
     */
    private boolean isExcluded = false;

    public boolean isExcluded() {
        return isExcluded;
    }

    public void setExcluded(boolean excluded) {
        isExcluded = excluded;
    }
    public void setVideoAccountId(String videoAccountId) {
        this.videoAccountId = videoAccountId;
    }
    public void setVideoAccountPolicy(String videoAccountPolicy) {
        this.videoAccountPolicy = videoAccountPolicy;
    }
    public void setVideoCaption(String videoCaption) {
        this.videoCaption = videoCaption;
    }

    /**
     * Returns the full-size image URL, not videoImageUrlSmall.
     */
    @Override
    public String getUrl() {
        return videoImageUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoImageUrlSmall(String videoImageUrlSmall) {
        this.videoImageUrlSmall = videoImageUrlSmall;
    }

    /**
     * The write order must match the Parcel constructor: videoId, caption, imageUrl, accountId,
     * accountPolicy, isLeadAsset byte, crops, imageUrlSmall, isExcluded byte. The small URL sits after crops, so
     * reordering either side breaks every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.videoCaption);
        dest.writeString(this.videoImageUrl);
        dest.writeString(this.videoAccountId);
        dest.writeString(this.videoAccountPolicy);
        dest.writeByte((byte) (this.isLeadAsset ? 1 : 0));
        // writeParcelable records the crops class name before its data and also accepts null, so a
        // video without crops survives the round trip.
        dest.writeParcelable(this.crops, flags);
        dest.writeString(this.videoImageUrlSmall);
        dest.writeByte((byte) (this.isExcluded ? 1 : 0));

    }

    public TemplateVideo(Parcel in) {
        this.videoId = in.readString();
        this.videoCaption = in.readString();
        this.videoImageUrl = in.readString();
        this.videoAccountId = in.readString();
        this.videoAccountPolicy = in.readString();
        this.isLeadAsset = in.readByte() != 0;
        // The TemplateImageCrops class loader lets readParcelable resolve the class name that
        // writeParcelable recorded; a null crops reads back as null.
        this.crops = in.readParcelable(TemplateImageCrops.class.getClassLoader());
        this.videoImageUrlSmall = in.readString();
        this.isExcluded = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the quick path; the exact-class check means an instance of a subclass never
        // equals a plain TemplateVideo.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TemplateVideo templateVideo = (TemplateVideo) o;
        ReflectiveEqualsBuilder equalsBuilder = new ReflectiveEqualsBuilder();
        // Compares isLeadAsset and then seven object fields, including crops, through one builder
        // chain, and returns the combined result.
        return equalsBuilder.appendBoolean(isLeadAsset, templateVideo.isLeadAsset)
                .appendObject(videoId, templateVideo.videoId)
                .appendObject(videoCaption, templateVideo.videoCaption)
                .appendObject(videoImageUrl, templateVideo.videoImageUrl)
                .appendObject(videoAccountId, templateVideo.videoAccountId)
                .appendObject(videoAccountPolicy, templateVideo.videoAccountPolicy)
                .appendObject(crops, templateVideo.crops)
                .appendObject(videoImageUrlSmall, templateVideo.videoImageUrlSmall)
                .isEqual();
    }

    @Override
    public int hashCode() {
        // Seeds the builder with 17 and 37 and appends the same eight fields as equals, so equal
        // videos produce equal hashes.
        HashBuilder hashCodeBuilder = new HashBuilder(17, 37);
        return hashCodeBuilder.appendObject(videoId)
                .appendObject(videoCaption)
                .appendObject(videoImageUrl)
                .appendObject(videoAccountId)
                .appendObject(videoAccountPolicy)
                .appendBoolean(isLeadAsset)
                .appendObject(crops)
                .appendObject(videoImageUrlSmall)
                .getHash();
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }


    // Size of this object in bytes once serialized, 0 on failure
    @Override
    public int getSize() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // crops is serialized with the video when non-null; if TemplateImageCrops cannot be
            // serialized, writeObject throws and the method returns 0.
            objectOutputStream.writeObject(this);

            return byteArrayOutputStream.toByteArray().length;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild videos and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<TemplateVideo> CREATOR = new Parcelable.Creator<TemplateVideo>() {
        @Override
        public TemplateVideo createFromParcel(Parcel source) {
            return new TemplateVideo(source);
        }

        @Override
        public TemplateVideo[] newArray(int size) {
            return new TemplateVideo[size];
        }
    };



}
