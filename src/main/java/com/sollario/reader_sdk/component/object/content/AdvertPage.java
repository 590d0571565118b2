/*
 * Page variant with no date or image, both always returned as null, whose parcel form writes
 * nothing and whose describeContents reports no special objects.
 */
package com.sollario.reader_sdk.component.object.content;

import android.annotation.SuppressLint;
import android.os.Parcel;

@SuppressLint({"Parcel"})
public class AdvertPage extends BaseReaderPage
{
    private String mAdTag;
    @Override
    public String getDate()
    {
        return null;
    }

    @Override
    public String getImage()
    {
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}
