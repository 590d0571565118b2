/*
 * makeContentFragment builds a fresh ImageFragment for whatever content it is handed. The gallery
 * is kept in a public field that setGallery assigns; the constructor passes null as the base
 * adapter's second argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.fragment.content.ImageFragment;

/**
 * Pages of an image gallery: one image fragment per image of the gallery.
 */
public class ImageGalleryPagerAdapter extends ContentPagerAdapter {

    public ImageGallery gallery;

    public ImageGalleryPagerAdapter(FragmentManager fm) {
        super(fm, null);
    }

    public void setGallery(ImageGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public Fragment makeContentFragment(IContent content) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // The content must also be Parcelable, or this cast throws ClassCastException; it is
        // stored under the key arg_content.
        args.putParcelable("arg_content", (Parcelable) content);
        fragment.setArguments(args);
        return fragment;
    }
}
