/*
 * Runs a() on Glide resources either immediately or later on the main thread. The isRecycling
 * flag, read and written only inside the synchronized recycle, makes a request arriving during
 * another recycle get posted instead of running inside it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

public class ResourceRecycler {
    public boolean isRecycling;
    public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleMessageCallback());

    public static final class RecycleMessageCallback implements Handler.Callback {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            // Only what == 1, the code recycle sends, is handled; other messages return false so
            // the Handler processes them normally.
            if (msg.what != 1) {
                return false;
            }
            Resource resource = (Resource) msg.obj;
            resource.a();
            return true;
        }
    }

    // A recycle request made while already recycling, or when forced, is posted to the main thread.
    public synchronized void recycle(Resource resource, boolean isLocalVisitor) {
        if (this.isRecycling || isLocalVisitor) {
            this.handler.obtainMessage(1, resource).sendToTarget();
        } else {
            // The flag is set before a() and cleared after it; if a() throws, it stays true and
            // every later request is posted.
            this.isRecycling = true;
            resource.a();
            this.isRecycling = false;
        }
    }
}
