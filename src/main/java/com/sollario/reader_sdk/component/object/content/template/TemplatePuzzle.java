/*
 * Stores puzzle template data as a Room entity built on BaseContent: puzzle type, image id, parent
 * id, template id, name, HTML, size and an allow-images flag. It exposes setters for all of these
 * but getters only for puzzleType and imageId. Parcelling writes the superclass state first and
 * then the eight own fields in a fixed order that the Parcel constructor mirrors.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;

import com.sollario.reader_sdk.component.object.content.BaseContent;

@Entity
public class TemplatePuzzle extends BaseContent {
    /**
     * Evaluates to "PS_TemplatePuzzle".
     */
    public static final String TAG3 = "PS_"+TemplatePuzzle.class.getSimpleName();

    public String getPuzzleType() {
        return puzzleType;
    }

    public void setAllowImages(boolean toSet){ this.allowImages = toSet; }
    public void setPuzzleType(String puzzleType){ this.puzzleType = puzzleType; }
    public void setParentId(String parentId){ this.parentId = parentId; }
    public void setTemplateName(String templateName){ this.templateName = templateName; }
    public void setImageId(String imageId){ this.imageId = imageId; }
    public String getImageId(){ return imageId; }
    public void setTemplateSize(int templateSize){ this.templateSize = templateSize; }
    public void setTemplateId(String templateId){ this.templateId = templateId; }
    public void setTemplateHtml(String templateHtml){ this.templateHtml = templateHtml; }

    private String puzzleType;
    private String imageId;
    private boolean allowImages;
    private String templateName;
    private int templateSize;
    private String parentId;
    private String templateId;
    private String templateHtml;

    public TemplatePuzzle(){

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass writes its fields first, so the Parcel constructor must call super(in)
        // before reading the fields below.
        super.writeToParcel(parcel, i);

        // Order is puzzleType, imageId, parentId, templateHtml, templateId, allowImages as a byte,
        // templateName, then templateSize as an int; the Parcel constructor must match it.
        parcel.writeString(puzzleType);
        parcel.writeString(imageId);
        parcel.writeString(parentId);
        parcel.writeString(templateHtml);
        parcel.writeString(templateId);
        parcel.writeByte((byte) (allowImages ? 1 : 0));
        parcel.writeString(templateName);
        parcel.writeInt(templateSize);
    }

    public TemplatePuzzle(Parcel in) {
        super(in);

        puzzleType = in.readString();
        imageId = in.readString();
        parentId = in.readString();
        templateHtml = in.readString();
        templateId = in.readString();
        // Any nonzero byte reads as true.
        allowImages = in.readByte() != 0;
        templateName = in.readString();
        templateSize = in.readInt();
    }

    public static final Parcelable.Creator<TemplatePuzzle> CREATOR = new Parcelable.Creator<TemplatePuzzle>() {
        @Override
        public TemplatePuzzle createFromParcel(Parcel source) {
            return new TemplatePuzzle(source);
        }

        @Override
        public TemplatePuzzle[] newArray(int size) {
            return new TemplatePuzzle[size];
        }
    };
}
