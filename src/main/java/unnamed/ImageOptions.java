package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Priority;

/**
 * How the reader's image loader shows one image: the placeholder while it loads, the fallback
 * and error images (each as a drawable, a resource or a url, with its own scale type), whether
 * the bitmap is kept in memory and whether the disk cache is looked up first.
 */
public class ImageOptions {
    public String contentId;
    public String rootPath;

    public Drawable placeholder;
    public String placeholderUrl;
    public int placeholderResId = DrawableIds.cover_placeholder;
    public int layoutPlaceholderResId = DrawableIds.cover_placeholder;
    public ScaleType placeholderScaleType;

    public Drawable fallback;
    public String fallbackUrl;
    public ScaleType fallbackScaleType;

    public Drawable error;
    public String errorUrl;
    public int errorResId = DrawableIds.pagebrowser_fallback;
    public ScaleType errorScaleType;

    public ScaleType scaleType;
    public Priority priority = Priority.NORMAL;
    public boolean cacheInMemory;
    public boolean lookupCache = true;
    public boolean encrypted;

    public ImageOptions() {
    }

    public ImageOptions(ImageOptions other) {
        if (other != null) {
            contentId = other.contentId;
            rootPath = other.rootPath;
            placeholder = other.placeholder;
            placeholderUrl = other.placeholderUrl;
            placeholderResId = other.placeholderResId;
            layoutPlaceholderResId = other.layoutPlaceholderResId;
            placeholderScaleType = other.placeholderScaleType;
            fallback = other.fallback;
            fallbackUrl = other.fallbackUrl;
            fallbackScaleType = other.fallbackScaleType;
            error = other.error;
            errorUrl = other.errorUrl;
            errorResId = other.errorResId;
            errorScaleType = other.errorScaleType;
            scaleType = other.scaleType;
            priority = other.priority;
            cacheInMemory = other.cacheInMemory;
            lookupCache = other.lookupCache;
            encrypted = other.encrypted;
        }
    }
}
