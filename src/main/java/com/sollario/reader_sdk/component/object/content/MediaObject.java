/*
 * Holds one media element's record: page position and size, file name and extension, edition and
 * page identifiers, advert details, colour and border styling, five free-form string parameters
 * and an attached Action, all mapped to Room columns. The same record travels three ways: field by
 * field through an Android Parcel (CREATOR, the Parcel constructor and writeToParcel, which must
 * keep one shared order), as JSON text (toString writes the keys that fromJson reads back), and
 * through Java serialization, which getSize uses only to measure it. The IContent methods expose
 * url as key, id and display name, and return fixed answers for the title, zip, cache, download
 * and validity queries.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * Each persisted field carries a ColumnInfo naming its Room column, and most column names repeat
 * the field name; the exceptions to watch in queries are mPageNumber, mMediaType, bgColour,
 * bgAlpha, mLastModified and mAction, stored as pageNumber, mediaType, backgroundColour,
 * backgroundAlpha, lastModified and action.
 */
@Entity
public class MediaObject implements IContent, Parcelable, Serializable {
    /**
     * Passed to every ContentException built in fromJson and toString, so reported errors carry
     * this class's simple name.
     */
    @Ignore
    private final static String TAG = MediaObject.class.getSimpleName();

    /**
     * Android looks this static field up by name to rebuild instances from a Parcel;
     * createFromParcel only delegates to the Parcel constructor, so correctness rests on that
     * constructor matching writeToParcel.
     */
    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new MediaObject[size];
        }
    };

    /**
     * Serves as the identity of the content: getKey, getId, getUrl and getDisplayName all return
     * this value, and it takes part in equals and hashCode.
     */
    @ColumnInfo(name = "url")
    private String url;
    /**
     * JSON carries this under the key pnum, in both fromJson and toString.
     */
    @ColumnInfo(name = "pageNumber")
    private int mPageNumber;
    @ColumnInfo(name = "readyToRender")
    private boolean readyToRender;
    @ColumnInfo(name = "mediaType")
    private String mMediaType;
    /**
     * Position and size are doubles; in JSON they appear under xpos, ypos, width and height.
     */
    @ColumnInfo(name = "x")
    private double x;
    @ColumnInfo(name = "y")
    private double y;
    @ColumnInfo(name = "width")
    private double width;
    @ColumnInfo(name = "height")
    private double height;
    /**
     * Base file name: getFileName returns it bare, getPath joins it with fileExt, and
     * getPlayableFile prefers it unless it is empty or NO_AUDIO.
     */
    @ColumnInfo(name = "file")
    private String file;
    @ColumnInfo(name = "fileExt")
    private String fileExt;
    @ColumnInfo(name = "source")
    private String source;
    @ColumnInfo(name = "target")
    private String target;
    @ColumnInfo(name = "editionGuid")
    private String editionGuid;
    @ColumnInfo(name = "editionName")
    private String editionName;
    @ColumnInfo(name = "pageId")
    private String pageId;
    @ColumnInfo(name = "pubName")
    private String pubName;
    @ColumnInfo(name = "advertiserName")
    private String advertiserName;
    @ColumnInfo(name = "advertiserID")
    private String advertiserID;
    @ColumnInfo(name = "advertType")
    private String advertType;
    @ColumnInfo(name = "description")
    private String description;
    @ColumnInfo(name = "isAdvert")
    private boolean isAdvert;
    /**
     * Also the second choice in getPlayableFile, which uses it with every mo_ and li_ removed when
     * file gives nothing usable.
     */
    @ColumnInfo(name = "tracking")
    private String tracking;
    @ColumnInfo(name = "backgroundColour")
    private String bgColour;
    @ColumnInfo(name = "backgroundAlpha")
    private String bgAlpha;
    @ColumnInfo(name = "borderColour")
    private String borderColour;
    @ColumnInfo(name = "borderAlpha")
    private String borderAlpha;
    @ColumnInfo(name = "border")
    private boolean border;
    @ColumnInfo(name = "downloadedAsync")
    private boolean downloadedAsync;
    @ColumnInfo(name = "bitmapFile")
    private String bitmapFile;
    /**
     * Exposed through IContent.getLastModified; no setter changes it, so only the constructors,
     * fromJson and Room supply it.
     */
    @ColumnInfo(name = "lastModified")
    private long mLastModified;
    /**
     * Five untyped string slots, each carried unchanged through the Parcel, JSON and both equality
     * methods.
     */
    @ColumnInfo(name = "param1")
    private String param1;
    @ColumnInfo(name = "param2")
    private String param2;
    @ColumnInfo(name = "param3")
    private String param3;
    @ColumnInfo(name = "param4")
    private String param4;
    @ColumnInfo(name = "param5")
    private String param5;
    @ColumnInfo(name = "autoplay")
    private boolean autoplay;
    @ColumnInfo(name = "isBlank")
    private boolean isBlank;

    /**
     * The only nested object: it travels through the Parcel using Action's class loader and takes
     * part in equals and hashCode, while neither fromJson nor toString reads or writes it.
     */
    @ColumnInfo(name = "action")
    private Action mAction;

    /**
     * Leaves every field at its Java default (null, 0, 0.0 or false); fromJson starts from this
     * state and fills fields one by one.
     */
    public MediaObject() {
    }

    /**
     * Parcel values carry no names, so fields must be read in exactly the order writeToParcel
     * writes them; moving or adding a line on one side only shifts every later field onto the
     * wrong value.
     */
    public MediaObject(Parcel in) {
        mMediaType = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        // Action's own class loader is passed so the Parcel can find that class when rebuilding
        // the nested Parcelable.
        mAction = in.readParcelable(Action.class.getClassLoader());
        width = in.readDouble();
        height = in.readDouble();
        file = in.readString();
        fileExt = in.readString();
        source = in.readString();
        target = in.readString();
        editionGuid = in.readString();
        editionName = in.readString();
        pageId = in.readString();
        pubName = in.readString();
        advertiserName = in.readString();
        advertiserID = in.readString();
        advertType = in.readString();
        description = in.readString();
        // Booleans travel as single bytes; any non-zero byte reads back as true.
        isAdvert = in.readByte() != 0;
        tracking = in.readString();
        bgColour = in.readString();
        bgAlpha = in.readString();
        borderColour = in.readString();
        borderAlpha = in.readString();
        border = in.readByte() != 0;
        downloadedAsync = in.readByte() != 0;
        bitmapFile = in.readString();
        mLastModified = in.readLong();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
        autoplay = in.readByte() != 0;
        isBlank = in.readByte() != 0;
    }

    /**
     * Copies each argument into the matching field one to one; url, mPageNumber, readyToRender,
     * bitmapFile and mAction are not parameters and keep their defaults until a setter or Room
     * sets them.
     */
    public MediaObject(String mediaType,double x,double y,double width,double height,String file,String fileExt, String source, String target, String editionGuid, String editionName, String pageId,
                       String pubName, String advertiserName, String advertiserID, String advertType, String description, boolean isAdvert, String tracking,
                       String bgColour, String bgAlpha, String borderColour, String borderAlpha, boolean border, boolean downloadedAsync, long mLastModified, String param1, String param2, String param3, String param4, String param5, boolean autoPlay, boolean isBlank) {
        this.mMediaType = mediaType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.file = file;
        this.fileExt = fileExt;
        this.source = source;
        this.target = target;
        this.editionGuid = editionGuid;
        this.editionName = editionName;
        this.pageId = pageId;
        this.pubName = pubName;
        this.advertiserName = advertiserName;
        this.advertiserID = advertiserID;
        this.advertType = advertType;
        this.description = description;
        this.isAdvert = isAdvert;
        this.tracking = tracking;
        this.bgColour = bgColour;
        this.bgAlpha = bgAlpha;
        this.borderColour = borderColour;
        this.borderAlpha = borderAlpha;
        this.border = border;
        this.downloadedAsync = downloadedAsync;
        this.mLastModified = mLastModified;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.autoplay = autoPlay;
        this.isBlank = isBlank;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadedAsync(boolean downloadedAsync) {
        this.downloadedAsync = downloadedAsync;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean pAutoplay) {
        this.autoplay = pAutoplay;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public boolean isReadyToRender() {
        return readyToRender;
    }

    public void setReadyToRender(boolean readyToRender) {
        this.readyToRender = readyToRender;
    }

    public String getBitmapFile() {
        return bitmapFile;
    }

    public void setBitmapFile(String bitmapFile) {
        this.bitmapFile = bitmapFile;
    }

    /**
     * Fixed IContent answer for this type, independent of any field.
     */
    @Override
    public boolean isFromZip() {
        return false;
    }

    /**
     * Feeds the same set of fields that equals compares into HashBuilder, which keeps equal
     * objects on equal hashes; a field added to one method must be added to the other. Every input
     * here is mutable, so an instance must not be changed while it sits in a HashSet or serves as
     * a HashMap key, or it can no longer be found there.
     */
    @Override
    public int hashCode() {
        return new HashBuilder(17, 37).
                appendObject(advertType).
                appendObject(advertiserID).
                appendObject(advertiserName).
                appendObject(bgAlpha).
                appendObject(bgColour).
                appendObject(bitmapFile).
                appendBoolean(border).
                appendObject(borderAlpha).
                appendObject(borderColour).
                appendObject(description).
                appendBoolean(downloadedAsync).
                appendObject(editionGuid).
                appendObject(editionName).
                appendObject(file).
                appendObject(fileExt).
                appendDouble(height).
                appendBoolean(isAdvert).
                appendObject(mAction).
                appendObject(mMediaType).
                appendInt(mPageNumber).
                appendObject(pageId).
                appendObject(pubName).
                appendBoolean(readyToRender).
                appendObject(source).
                appendObject(target).
                appendObject(tracking).
                appendObject(url).
                appendDouble(width).
                appendDouble(x).
                appendDouble(y).
                appendLong(mLastModified).
                appendObject(param1).
                appendObject(param2).
                appendObject(param3).
                appendObject(param4).
                appendObject(param5).
                appendBoolean(autoplay).
                appendObject(description).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits before any field comparison, so an object always equals itself
        // cheaply.
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means null, other types and any subclass
        // instance all give false.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MediaObject object = (MediaObject) obj;
        // Compares primitive fields first and then object fields, each pair through
        // ReflectiveEqualsBuilder; isEqual returns the combined result, true only if every pair
        // matched.
        return
            new ReflectiveEqualsBuilder().
                appendBoolean(this.border, object.border).
                appendBoolean(this.downloadedAsync, object.downloadedAsync).
                appendDouble(this.height, object.height).
                appendBoolean(this.isAdvert, object.isAdvert).
                appendInt(this.mPageNumber, object.mPageNumber).
                appendBoolean(this.readyToRender, object.readyToRender).
                appendDouble(this.width, object.width).
                appendDouble(this.x, object.x).
                appendDouble(this.y, object.y).
                appendLong(this.mLastModified, object.mLastModified).
                appendObject(this.advertType, object.advertType).
                appendObject(this.advertiserID, object.advertiserID).
                appendObject(this.advertiserName, object.advertiserName).
                appendObject(this.bgAlpha, object.bgAlpha).
                appendObject(this.bgColour, object.bgColour).
                appendObject(this.bitmapFile, object.bitmapFile).
                appendObject(this.borderAlpha, object.borderAlpha).
                appendObject(this.borderColour, object.borderColour).
                appendObject(this.description, object.description).
                appendObject(this.editionGuid, object.editionGuid).
                appendObject(this.editionName, object.editionName).
                appendObject(this.file, object.file).
                appendObject(this.fileExt, object.fileExt).
                appendObject(this.mAction, object.mAction).
                appendObject(this.mMediaType, object.mMediaType).
                appendObject(this.pageId, object.pageId).
                appendObject(this.pubName, object.pubName).
                appendObject(this.source, object.source).
                appendObject(this.target, object.target).
                appendObject(this.tracking, object.tracking).
                appendObject(this.url, object.url).
                appendObject(this.param1, object.param1).
                appendObject(this.param2, object.param2).
                appendObject(this.param3, object.param3).
                appendObject(this.param4, object.param4).
                appendObject(this.param5, object.param5).
                appendBoolean(this.autoplay, object.autoplay).
                appendObject(this.description, object.description).
                isEqual();
    }

    //Parcelable
    @Override
    public int describeContents() {
        // 0 because nothing written into the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here must stay identical to the read order in the Parcel constructor; the
        // two methods change together or not at all.
        parcel.writeString(mMediaType);
        parcel.writeDouble(x);
        parcel.writeDouble(y);
        // The flags argument is handed on so the nested Action is written under the same flags as
        // this object.
        parcel.writeParcelable(mAction, i);
        parcel.writeDouble(width);
        parcel.writeDouble(height);
        parcel.writeString(file);
        parcel.writeString(fileExt);
        parcel.writeString(source);
        parcel.writeString(target);
        parcel.writeString(editionGuid);
        parcel.writeString(editionName);
        parcel.writeString(pageId);
        parcel.writeString(pubName);
        parcel.writeString(advertiserName);
        parcel.writeString(advertiserID);
        parcel.writeString(advertType);
        parcel.writeString(description);
        // Written as 1 or 0 because the Parcel constructor reads booleans back with readByte and
        // tests for non-zero.
        parcel.writeByte((byte)(isAdvert ? 1 : 0));
        parcel.writeString(tracking);
        parcel.writeString(bgColour);
        parcel.writeString(bgAlpha);
        parcel.writeString(borderColour);
        parcel.writeString(borderAlpha);
        parcel.writeByte((byte)(border ? 1 : 0));
        parcel.writeByte((byte)(downloadedAsync ? 1 : 0));
        parcel.writeString(bitmapFile);
        parcel.writeLong(mLastModified);
        parcel.writeString(param1);
        parcel.writeString(param2);
        parcel.writeString(param3);
        parcel.writeString(param4);
        parcel.writeString(param5);
        parcel.writeByte((byte)(autoplay ? 1 : 0));
        parcel.writeByte((byte)(isBlank ? 1 : 0));
    }

    /**
     * Chooses the name to play in three steps: file, unless it is null, empty or exactly NO_AUDIO;
     * then tracking with the mo_ and li_ markers removed; then pageId. For example, file NO_AUDIO
     * with tracking mo_p12 gives p12, and file null with tracking empty and pageId pg7 gives pg7.
     */
    public String getPlayableFile(){
        String lAudioFile = file;
        if (lAudioFile == null || lAudioFile.isEmpty() || "NO_AUDIO".equals(lAudioFile)) {
            // String.replace removes every occurrence, not only a leading one, so tracking mo_li_x
            // becomes x.
            if (tracking != null && !tracking.isEmpty())
                lAudioFile = tracking.replace("mo_", "").replace("li_", "");
        }

        // Also runs when stripping left nothing, e.g. tracking exactly mo_ becomes empty and
        // pageId is used.
        if (lAudioFile == null || lAudioFile.isEmpty())
            lAudioFile = pageId;

        // Can still be null or empty when pageId is, after the earlier steps yielded nothing.
        return lAudioFile;
    }

    public void setEditionGuid(String pEditionGuid) {
        this.editionGuid = pEditionGuid;
    }

    public void setPageId(String pPageId) {
        this.pageId = pPageId;
    }

    public String getBorderColour() {
        return borderColour;
    }

    public void setBorderColour(String borderColour) {
        this.borderColour = borderColour;
    }

    public String getBgColour() {
        return bgColour;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public String getBorderAlpha() {
        return borderAlpha;
    }

    public void setBorderAlpha(String borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public String getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(String bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public boolean isBorder() {
        return border;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    //IContent
    @Override
    public long getLastModified() {
        // Returns the stored value as is; no clock is read here.
        return mLastModified;
    }

    //IContent - File key to store the file against
    @Override
    public String getKey() {
        // Files are stored against url, so key, id, URL and display name all coincide for this
        // type.
        return url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getSize() {
        // Measures the record by Java-serializing it into memory and counting the bytes, so the
        // result is the serialized size of this object, not the size of any media file.
        try {
            ByteArrayOutputStream lByteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream lObjectOutputStream = null;

            lObjectOutputStream = new ObjectOutputStream(lByteArrayOutputStream);

            // Serialization walks every non-transient field, so a field value whose class is not
            // Serializable throws here and the method falls through to 0.
            lObjectOutputStream.writeObject(this);

            return lByteArrayOutputStream.toByteArray().length;
        } catch (Exception e) {
            // Any failure is printed rather than rethrown, and the caller receives 0 as the size.
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public String getContentType() {
        // Content type is the media type string as stored, with no mapping.
        return mMediaType;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getFileName() {
        return file;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public String getPath() {
        // Joins with a dot: file p3 and fileExt mp4 give p3.mp4; a null part appears as the text
        // null, since Java string concatenation prints null that way.
        return file + "." + fileExt;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return url;
    }

    @Override
    public boolean isFromCache() {
        // This and the next two IContent queries return false whatever the field values are.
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

    public int getPageNumber() {
        // Comes from Room or the JSON key pnum; neither Parcel method carries it.
        return mPageNumber;
    }

    public void setPageNumber(int pPageNumber) {
        this.mPageNumber = pPageNumber;
    }

    /**
     * Parses a JSON object using the key names that toString writes. Each opt call supplies a
     * default for a missing key (false, 0 or an empty string) instead of failing, so a missing
     * field never aborts parsing.
     */
    public static MediaObject fromJson(String pJson){
        MediaObject lMediaObject = new MediaObject();
        try{
            // Throws for text that is not a JSON object, which the catch below turns into a null
            // result.
            JSONObject lJsonObject = new JSONObject(pJson);
            lMediaObject.readyToRender = lJsonObject.optBoolean("readyToRender");
            lMediaObject.bitmapFile = lJsonObject.optString("bitmapFile");
            // JSON keys differ from field names in several places: pnum, type, xpos, ypos, eid,
            // eName, pid, bgColor and borderColor.
            lMediaObject.mPageNumber = lJsonObject.optInt("pnum");
            lMediaObject.mMediaType = lJsonObject.optString("type");
            lMediaObject.x = lJsonObject.optInt("xpos");
            lMediaObject.y = lJsonObject.optInt("ypos");
            lMediaObject.width = lJsonObject.optInt("width");
            lMediaObject.height = lJsonObject.optInt("height");
            lMediaObject.file = lJsonObject.optString("file");
            lMediaObject.fileExt = lJsonObject.optString("fileExt");
            lMediaObject.source = lJsonObject.optString("source");
            lMediaObject.target = lJsonObject.optString("target");
            lMediaObject.description = lJsonObject.optString("desc");
            lMediaObject.editionGuid = lJsonObject.optString("eid");
            lMediaObject.editionName = lJsonObject.optString("eName");
            lMediaObject.pageId = lJsonObject.optString("pid");
            lMediaObject.pubName = lJsonObject.optString("pubName");
            lMediaObject.advertiserName = lJsonObject.optString("advertiserName");
            lMediaObject.advertiserID = lJsonObject.optString("advertiserID");
            lMediaObject.advertType = lJsonObject.optString("advertType");
            lMediaObject.isAdvert = lJsonObject.optBoolean("isAdvert");
            lMediaObject.tracking = lJsonObject.optString("tracking");
            lMediaObject.bgAlpha = lJsonObject.optString("bgAlpha");
            lMediaObject.bgColour = lJsonObject.optString("bgColor");
            lMediaObject.borderAlpha = lJsonObject.optString("borderAlpha");
            lMediaObject.borderColour = lJsonObject.optString("borderColor");
            lMediaObject.border = lJsonObject.optBoolean("border");
            lMediaObject.downloadedAsync = lJsonObject.optBoolean("downloadedAsync");
            lMediaObject.mLastModified = lJsonObject.optLong("lastModified");
            lMediaObject.param1 = lJsonObject.optString("param1");
            lMediaObject.param2 = lJsonObject.optString("param2");
            lMediaObject.param3 = lJsonObject.optString("param3");
            lMediaObject.param4 = lJsonObject.optString("param4");
            lMediaObject.param5 = lJsonObject.optString("param5");
            lMediaObject.autoplay = lJsonObject.optBoolean("autoplay");
            lMediaObject.description = lJsonObject.optString("description");
            lMediaObject.isBlank = lJsonObject.optBoolean("isBlank");
        }catch (Throwable e){
            // Any Throwable is wrapped in a ContentException tagged with TAG and sent to
            // ReaderManager.reportError; the method then returns null, so every caller must check
            // the result before use.
            ContentException lContentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            lContentException.setInternalException(e);
            ReaderManager.reportError(lContentException);
            lMediaObject = null;
        }

        return lMediaObject;
    }

    @Override
    public String toString() {
        // Builds JSON with the key names fromJson reads, so fromJson of this text restores the
        // fields both methods share.
        JSONObject lReturn = new JSONObject();

        try {
            lReturn.put("readyToRender", readyToRender);
            lReturn.put("bitmapFile", bitmapFile);
            lReturn.put("pnum", mPageNumber);
            lReturn.put("type", mMediaType);
            // JSONObject.put rejects NaN and infinite doubles with a JSONException; the catch then
            // reports it, and every key after the failing one is missing from the returned text.
            lReturn.put("xpos", x);
            lReturn.put("ypos", y);
            lReturn.put("width", width);
            lReturn.put("height", height);
            lReturn.put("file", file);
            lReturn.put("fileExt", fileExt);
            lReturn.put("source", source);
            lReturn.put("target", target);
            lReturn.put("desc", description);
            lReturn.put("eid", editionGuid);
            lReturn.put("eName", editionName);
            lReturn.put("pid", pageId);
            lReturn.put("pubName", pubName);
            lReturn.put("advertiserName", advertiserName);
            lReturn.put("advertiserID", advertiserID);
            lReturn.put("advertType", advertType);
            lReturn.put("isAdvert", isAdvert);
            // These five strings are only added when non-null, so their keys are absent for unset
            // values and fromJson then yields an empty string for them.
            if (tracking != null)
                lReturn.put("tracking", tracking);
            if (bgColour != null)
                lReturn.put("bgColor", bgColour);
            if (bgAlpha != null)
                lReturn.put("bgAlpha", bgAlpha);
            if (borderColour != null)
                lReturn.put("borderColor", borderColour);
            if (borderAlpha != null)
                lReturn.put("borderAlpha", borderAlpha);
            lReturn.put("border", border);
            lReturn.put("downloadedAsync", downloadedAsync);
            lReturn.put("lastModified", mLastModified);
            lReturn.put("param1", param1);
            lReturn.put("param2", param2);
            lReturn.put("param3", param3);
            lReturn.put("param4", param4);
            lReturn.put("param5", param5);
            lReturn.put("autoplay", autoplay);
            lReturn.put("description", description);
            lReturn.put("isBlank", isBlank);
        } catch (Throwable e) {
            // Errors are reported but not rethrown, so toString always returns text, holding
            // whatever keys were added before the failure.
            ContentException lContentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            lContentException.setInternalException(e);
            ReaderManager.reportError(lContentException);
        }

        return lReturn.toString();
    }

    /**
     * Only param1, param3 and param5 have getters; param2 and param4 can be set, but leave the
     * object only through the Parcel, JSON and equality paths.
     */
    public String getParam1() {
        return param1;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getFileExt() {
        // getPath inserts the dot between file and this value itself.
        return fileExt;
    }

    public String getPageId() {
        // Last fallback in getPlayableFile when neither file nor tracking gives a usable name.
        return pageId;
    }
}
