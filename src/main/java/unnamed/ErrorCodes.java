package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;

/**
 * Error categories of the network requests, mapped from Volley's error types.
 */
public abstract class ErrorCodes {

    /**
     * Each constant is one shared instance, so a Volley error set on a constant is seen by every
     * later use of it, as with ContentException.ErrorType2.
     */
    public enum ErrorCode implements BaseError {
        NO_CONNECTION,
        TIMEOUT,
        AUTH_FAILURE,
        CONTENT_UNAVAILABLE,
        SERVER_ERROR,
        PARSE_ERROR,
        UNKNOWN;

        private VolleyError volleyError;

        @Override
        public String getUserMsg(Context context) {
            return name();
        }

        public VolleyError getVolleyError() {
            return volleyError;
        }

        public void setVolleyError(VolleyError volleyError) {
            this.volleyError = volleyError;
        }
    }

    public static BaseError fromVolleyError(VolleyError volleyError) {
        if (volleyError instanceof NoConnectionError) {
            return ErrorCode.NO_CONNECTION;
        } else if (volleyError instanceof TimeoutError) {
            return ErrorCode.TIMEOUT;
        } else if (volleyError instanceof AuthFailureError) {
            return ErrorCode.AUTH_FAILURE;
        } else if (volleyError instanceof ServerError) {
            return ErrorCode.SERVER_ERROR;
        } else if (volleyError instanceof NetworkError) {
            return ErrorCode.NO_CONNECTION;
        } else if (volleyError instanceof ParseError) {
            return ErrorCode.PARSE_ERROR;
        }
        return ErrorCode.UNKNOWN;
    }
}
