package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ViewPagerBase;

/**
 * Reader pager
 * @see ViewPagerBase
 */
public class PSReaderPager extends ViewPagerBase {
    /**
     * The context and attribute-set constructor lets the pager be inflated from XML layouts.
     */
    public PSReaderPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
