/*
 * A no-argument function bound to one PhotoViewActivity. Each call returns
 * PhotoViewActivity.photoViewOf for that activity, so the lookup happens when the function is
 * invoked, not when it is built.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity;

import kotlin.jvm.functions.Function0;

public final class PhotoActivityInvoker implements Function0 {
    public final PhotoViewActivity activity;

    public PhotoActivityInvoker(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PhotoViewActivity.photoViewOf(this.activity);
    }
}
