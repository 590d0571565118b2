package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import unnamed.CryptoUtils;
import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

public class TemplateImage implements IContent, Parcelable, Serializable {
    private int height;
    private int width;
    private int length;
    /**
     * Null until setCrops, the Parcel constructor or mergeCrops supplies a set.
     */
    private TemplateImageCrops crops;
    private boolean isAdvert = false;
    private boolean isLeadAsset = false;
    private boolean isVideoThumbnail = false;
    private String mime;
    private String type;
    private String image;
    private String hUnits;
    private String wUnits;
    private String imageCaption;
    private String imageCopyright;
    private String link;
    private String imageSmall;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any field added or moved
     * must change both methods the same way or every later value is read from the wrong slot.
     */
    public TemplateImage(Parcel in) {
        image = in.readString();
        mime = in.readString();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
        hUnits = in.readString();
        length = in.readInt();
        wUnits = in.readString();
        imageCaption = in.readString();
        imageCopyright = in.readString();
        link = in.readString();
        isAdvert = in.readByte() != 0;
        isLeadAsset = in.readByte() != 0;            // isLeadAsset == true if byte != 0
        isVideoThumbnail = in.readByte() != 0;      // isVideoThumbnail == true if byte != 0
        // The crops are read with their own class loader and come back null when a null was
        // written.
        crops = in.readParcelable(TemplateImageCrops.class.getClassLoader());
        imageSmall = in.readString();
        // Read last because writeToParcel writes it last, after imageSmall.
        isExcluded = in.readByte() != 0;
    }

    public TemplateImage() {
        // Empty constructor
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHUnits(String hUnits) {
        this.hUnits = hUnits;
    }

    public void setWUnits(String wUnits) {
        this.wUnits = wUnits;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    /**
     * Fills this image's crops from another TemplateImage and returns true only if something
     * changed. A non-TemplateImage or an image with no crops changes nothing and returns false.
     * With no crops of our own, the other image's crop set is taken by reference and counts as a
     * change. Otherwise the existing set merges the other in and reports its own result.
     */
    public boolean mergeCrops(IContent content) {
        boolean result = false;
        if (content instanceof TemplateImage) {
            TemplateImage webImage = (TemplateImage) content;
            TemplateImageCrops newCrops = webImage.getCrops();

            if (newCrops != null) {
                TemplateImageCrops existingCrops = getCrops();

                if (existingCrops == null) {
                    setCrops(newCrops);
                    result = true;
                } else {
                    result = existingCrops.mergeFrom(newCrops);
                }
            }
        }
        return result;
    }

    @Override
    public String getPageType() {
        // Returns the MIME string, the same value getContentType gives.
        return mime;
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
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // TemplateImage.
        if (obj == null || getClass() != obj.getClass()) return false;

        TemplateImage that = (TemplateImage) obj;

        // Compares the same seventeen fields that hashCode hashes; a field added to one must be
        // added to the other, or equal images could hash differently.
        return new ReflectiveEqualsBuilder()
                .appendInt(width, that.width)
                .appendInt(height, that.height)
                .appendInt(length, that.length)
                .appendBoolean(isAdvert, that.isAdvert)
                .appendBoolean(isLeadAsset, that.isLeadAsset)
                .appendBoolean(isVideoThumbnail, that.isVideoThumbnail)
                .appendObject(image, that.image)
                .appendObject(mime, that.mime)
                .appendObject(type, that.type)
                .appendObject(hUnits, that.hUnits)
                .appendObject(wUnits, that.wUnits)
                .appendObject(imageCaption, that.imageCaption)
                .appendObject(imageCopyright, that.imageCopyright)
                .appendObject(link, that.link)
                .appendObject(crops, that.crops)
                .appendObject(imageSmall, that.imageSmall)
                .appendBoolean(isExcluded, that.isExcluded)
                .isEqual();
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    /**
     * Measures the image as the byte length of its Java serialization into memory, including the
     * nested crops, which are Serializable too.
     */
    @Override
    public int getSize() {
        int result = 0;
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(this);
            result = byteArrayOutputStream.toByteArray().length;
        } catch (Exception e) {
            // Any failure is printed and the size stays 0, so callers get 0 rather than an
            // exception.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getContentType() {
        return mime;
    }

    @Override
    public String getDisplayName() {
        return imageCaption;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getId() {
        // The id is CryptoUtils.md5 of the image URL, so two images with the same URL share an id
        // whatever their other fields.
        return CryptoUtils.md5(image);
    }

    @Override
    public String getKey() {
        // The key is the same value as the id.
        return getId();
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getUrl() {
        return image;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and multiplies by 37, over the same fields that equals compares.
        return new HashBuilder(17, 37)
                .appendObject(image)
                .appendObject(mime)
                .appendObject(type)
                .appendInt(width)
                .appendInt(height)
                .appendObject(hUnits)
                .appendInt(length)
                .appendObject(wUnits)
                .appendObject(imageCaption)
                .appendObject(imageCopyright)
                .appendObject(link)
                .appendBoolean(isAdvert)
                .appendBoolean(isLeadAsset)
                .appendBoolean(isVideoThumbnail)
                .appendObject(crops)
                .appendObject(imageSmall)
                .appendBoolean(isExcluded)
                .toHashCode();
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }

    public String getImage() {
        return image;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public String getImageCopyright() {
        return imageCopyright;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public boolean isLeadAsset() {
        return isLeadAsset;
    }

    public boolean isVideoThumbnail() {
        return isVideoThumbnail;
    }

    public void setCrops(TemplateImageCrops crops) {
        this.crops = crops;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public void setImageCopyright(String imageCopyright) {
        this.imageCopyright = imageCopyright;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    /**
     * Writes in the order the Parcel constructor reads; keep the two lists aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(mime);
        dest.writeString(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(hUnits);
        dest.writeInt(length);
        dest.writeString(wUnits);
        dest.writeString(imageCaption);
        dest.writeString(imageCopyright);
        dest.writeString(link);
        dest.writeByte((byte) (isAdvert ? 1 : 0));                 // if isAdvert == true, byte == 1
        dest.writeByte((byte) (isLeadAsset ? 1 : 0));               // if isLeadAsset == true, byte == 1
        dest.writeByte((byte) (isVideoThumbnail ? 1 : 0));         // if isVideoThumbnail == true, byte == 1
        // A null crop set is written as such and read back as null.
        dest.writeParcelable(crops, flags);
        dest.writeString(imageSmall);
        dest.writeByte((byte) (isExcluded ? 1 : 0));
    }

    public void setLeadAsset(boolean leadAsset) {
        isLeadAsset = leadAsset;
    }

    /**
     * Declared after the methods but still initialised to false before any constructor body runs;
     * the Parcel constructor then overwrites it.
     */
    private boolean isExcluded = false;

    public boolean isExcluded() {
        return isExcluded;
    }

    public void setExcluded(boolean excluded) {
        isExcluded = excluded;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Rebuilds images through the Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<TemplateImage> CREATOR = new Creator<TemplateImage>() {
        @Override
        public TemplateImage createFromParcel(Parcel in) {
            return new TemplateImage(in);
        }

        @Override
        public TemplateImage[] newArray(int size) {
            return new TemplateImage[size];
        }
    };
}
