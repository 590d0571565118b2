/*
 * Shows one gallery image with its display name and caption. setupViews finds the image view and
 * an optional details container, and onViewCreated then calls loadContent to fill them from the
 * bound Image content. The image is requested from the shared image manager, with its URL stored
 * on the view under a tag key. The listener passed with the request only logs delivery and
 * failure.
 */
package com.sollario.reader_sdk.fragment.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.widget.TouchImageView;

import unnamed.LayoutIds5;
import unnamed.ViewIds;

/**
 * Fragment that shows a single gallery image with its title and description.
 */
public class ImageFragment extends BaseContentFragment<Image> {


    /**
     * The tag carries a "PS_" prefix and is also returned by getLogTag for logging and error
     * reports.
     */
    public static final String TAG = "PS_" + ImageFragment.class.getSimpleName();


    public static String getLogTag() {
        return TAG;
    }

    public TouchImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public View detailsView;

    @Override
    public int getLayout() {
        return LayoutIds5.image_fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            loadContent();
        } catch (Exception exc) {
            // A failure while filling the views is wrapped and reported, so the fragment still
            // shows whatever was set before the error.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), exc);
            ReaderManagerHolder.getReaderManager();
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        this.imageView = (TouchImageView)view.findViewById(ViewIds.layout_imageview);
        // Title and description are looked up only inside the details container. A layout without
        // it leaves both null, and loadContent then skips them.
        detailsView = view.findViewById(ViewIds.image_details);
        if (detailsView != null) {
            titleView = (TextView)detailsView.findViewById(ViewIds.image_title);
            descriptionView = (TextView)detailsView.findViewById(ViewIds.image_description);
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();
        if (content != null) {
            if (titleView != null) {
                String title = content.getDisplayName();
                int visibility = View.VISIBLE;
                // A null or empty display name hides the title view instead of leaving a blank
                // line.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                    visibility = View.GONE;
                }
                titleView.setText(title);
                titleView.setVisibility(visibility);
            }
            if (descriptionView != null) {
                String description = "";
                // A missing caption becomes an empty string, but unlike the title the description
                // view stays visible. LinkMovementMethod makes any links in the text respond to
                // taps.
                if (!TextUtils.isEmpty(((Image) content).getCaption())) {
                    description = ((Image) content).getCaption();
                }
                descriptionView.setText(description);
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (imageView != null) {
                String imageURL = content.getUrl();
                if (!TextUtils.isEmpty(imageURL)) {
                    // An empty URL means no request is made, so the image view keeps whatever it
                    // already shows.
                    imageView.setTag(ViewIds.tag_imageUrl, imageURL);ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(imageView, imageURL, new IContentManager.IContentListener() {
                        @Override
                        public void deliverContent(IContent iContent) {
                            // Delivered content is cast to ByteContent, and the handler only logs
                            // that it arrived.
                            deliverByteContent((ByteContent)iContent);
                        }

                        @Override
                        public void failed(ContentException exc) {
                            Log.e(getLogTag(), "failed: ", exc);

                        }

                        public void deliverByteContent(ByteContent deliverContent) {
                            Log.d(getLogTag(), "deliverContent: ");

                        }
                    });
                }
            }
        }
    }
}
