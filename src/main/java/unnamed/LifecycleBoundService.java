/*
 * A base Service that is also a LifecycleOwner. It forwards its creation, start, bind and destroy
 * callbacks to the registry field that backs getLifecycle.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

public abstract class LifecycleBoundService extends Service implements LifecycleOwner {

    private final androidx.lifecycle.w lifecycleRegistry = new androidx.lifecycle.w(this);


    @Override
    public androidx.lifecycle.f getLifecycle() {
        return this.lifecycleRegistry.a();
    }


    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.lifecycleRegistry.b();
        // No binder is returned, so binding clients get no interface.
        return null;
    }


    @Override
    public void onCreate() {
        // In onCreate, onStart and onDestroy, the registry is called before the superclass method.
        this.lifecycleRegistry.c();
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        this.lifecycleRegistry.d();
        super.onDestroy();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        this.lifecycleRegistry.e();
        super.onStart(intent, startId);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only delegates; the base Service implementation calls onStart, which reaches the
        // registry.
        return super.onStartCommand(intent, flags, startId);
    }
}
