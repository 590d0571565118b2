/*
 * A ViewPager subclass for the reader that only passes the context and XML attributes to ViewPager
 * and adds no behaviour.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewpager.widget.ViewPager;

/**
 * Reader pager
 * @see ViewPager
 */
public class PSReaderPager extends ViewPager {
    public PSReaderPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
