/*
 * Contract for building an advert view from an activity and a PageZero, then attaching that view
 * into a target container.
 */
package com.sollario.reader_sdk.component.advert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.PageZero;

public interface IAdvertManager
{
    View createAdvertView(Activity activity, PageZero pageZero);
    void attachAdvertView(ViewGroup targetView, View advertView, PageZero pageZero);
}
