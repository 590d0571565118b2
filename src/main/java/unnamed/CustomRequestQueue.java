/*
 * Subclasses Volley's RequestQueue, handing cache, network and thread pool size to the parent
 * constructor; the c and d overrides only call the parent.
 */
package unnamed;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class CustomRequestQueue extends RequestQueue {

    public CustomRequestQueue(Cache cache, Network network, int threadPoolSize) {

        super(cache, network, threadPoolSize);
    }

    @Override
    public void c(RequestFilter requestFilter) {
        super.c(requestFilter);
    }

    @Override
    public void d(Object obj) {
        super.d(obj);
    }
}
