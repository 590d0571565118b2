/*
 * An edition page fragment whose content view is the public imageView field, which nothing here
 * assigns; getLayout returns 0 and every other overridden hook has an empty body.
 */
package com.sollario.reader_sdk.fragment.page;

import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;

public class PSImagePageFragment extends EditionPageFragment {


    /**
     * getContentView returns this field as-is, so callers receive null until some other code sets
     * it.
     */
    public ImageView imageView;

    @Override
    public void setOverlayLoaderFactory(IOverlayLoaderFactory factory) {

    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public View getContentView() {
        return imageView;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void doPrint(SimpleContent content) {

    }

    @Override
    public void setupComponents() {

    }

    @Override
    public void setupViews(View parentView) {

    }

    @Override
    public void displayPage(PageSpread spread) {

    }
}
