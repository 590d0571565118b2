/*
 * Carries one annotation toolbar configuration through a Parcel: writeToParcel stores the toolbar
 * as a nested Parcelable, and CREATOR rebuilds the wrapper through the Parcel constructor, which
 * reads it back.
 */
package com.soldebex.pdf.widget.bottombar.builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder;

public class BottomBarBuilder implements Parcelable {
    public AnnotationToolbarBuilder toolbar;

    public AnnotationToolbarBuilder getToolbar() {
        return toolbar;
    }

    /**
     * The single read must mirror the single write in writeToParcel; a toolbar written as null
     * reads back as null.
     */
    public BottomBarBuilder(Parcel in) {
        this.toolbar = in.readParcelable(AnnotationToolbarBuilder.class.getClassLoader());
    }

    public static final Creator<BottomBarBuilder> CREATOR = new Creator<BottomBarBuilder>() {
        @Override
        public BottomBarBuilder createFromParcel(Parcel in) {
            return new BottomBarBuilder(in);
        }

        @Override
        public BottomBarBuilder[] newArray(int size) {
            return new BottomBarBuilder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(toolbar, flags);
    }
}
