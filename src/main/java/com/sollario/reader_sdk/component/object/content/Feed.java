/*
 * Content whose body is the text of a Volley cache entry, decoded with the platform default
 * charset and passed between components as a Parcelable.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Cache;

public class Feed extends SimpleContent<String> {

    public Feed(Cache.Entry cache) {
        super(cache);
        mContent = new String(cache.data);
    }

    public Feed(){}

    /**
     * The superclass fields go first and the body last; the Parcel constructor must read them in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mContent);
    }

    public Feed(Parcel p){
        super(p);
        mContent = p.readString();
    }

    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel p) {
            return new Feed(p);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
}
