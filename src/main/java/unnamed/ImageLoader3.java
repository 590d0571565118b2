/*
 * Suspends the caller while ImageFileLoadBlock runs on the IO dispatcher with the file and image
 * view. It returns the suspension marker while suspended, and Unit once the block has finished.
 */
package unnamed;

import kotlin.Unit;
import android.widget.ImageView;

import java.io.File;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public abstract class ImageLoader3 {
    public static final Object loadImage(ImageView imageView, File file, Continuation continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new ImageFileLoadBlock(file, imageView, null), continuation);
        return result == SuspendMarkers.coroutineSuspended() ? result : Unit.INSTANCE;
    }
}
