/*
 * Volley network that hands each request to BaseHttpNetwork and turns anything thrown there into a
 * VolleyError, after printing the stack trace.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;

import java.util.Collections;
import java.util.Map;

public class LoggingNetwork
extends BaseHttpNetwork {
    public LoggingNetwork(HttpStack hurlStack) {
        super(hurlStack);
    }

    @Override
    public HttpNetworkResponse performRequest(Request request) throws VolleyError {
        try {
            Map map = Collections.EMPTY_MAP;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            return super.performRequest(request);
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            // Callers only ever see VolleyError, including for runtime exceptions and errors. A
            // VolleyError from the base class is wrapped again and becomes the new error's cause.
            throw new VolleyError(throwable);
        }
    }
}
