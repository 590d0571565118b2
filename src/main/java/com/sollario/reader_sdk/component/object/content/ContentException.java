/*
 * Wraps content-loading failures as a Throwable that carries a BaseError code, an optional source
 * label, an optional inner throwable and a free-form parameter map. Callers build it from a
 * BaseError directly or from a DownloaderException. A Volley failure is first turned into a code
 * through volleyErrorToBaseError. ErrorType2 supplies this SDK's own codes. Its message and
 * attached Volley error live on the enum constant itself, so every exception using that constant
 * shares them.
 */
package com.sollario.reader_sdk.component.object.content;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;

import java.util.HashMap;

import unnamed.DownloaderException;
import unnamed.ErrorCodes;

public class ContentException extends Throwable {

    public enum ErrorType2 implements BaseError {
        UNKNOWN,
        MISSING_CACHE,
        CACHE_ERROR,
        CONNECTION_ERROR,
        INVALID_URL,
        INVALID_PAGES,
        INVALID_EDITION,
        CANT_RECOVER,
        CONFIG_NOT_READY,
        CONFIG_INCOMPLETE,
        ZIP_ERROR,
        ALREADY_DOWNLOADED,
        DOWNLOADER_EXCEPTION,
        EXCEPTION,
        INVALID_IMAGE,
        PARSE_FAILED,
        INVALID_PUBLICATION,
        CANCELLED,
        TIMEOUT,
        INVALID_ARTICLES,
        FAILED_DUPLICATE_REQUESTS,
        FAILED_ACCESS_CHECK,
        INVALID_REQUEST,
        DECRYPTION_FAILED,
        FILE_NOT_FOUND,
        VOLLEY_ERROR,
        ;

        private String userMsg = name();
        /**
         * Stored on the enum constant, so a value set through setVolleyError is seen by every
         * holder of that constant until it is replaced.
         */
        private VolleyError volleyError;

        /**
         * userMsg has no setter, so this always returns the constant's name, for example
         * CACHE_ERROR, and ignores the context.
         */
        @Override
        public String getUserMsg(Context context) {
            return userMsg;
        }

        /**
         * Builds a new array on each call, listing the constants in declaration order, so callers
         * may change it; a constant added to the enum must be added here as well.
         */
        public static ErrorType2[] getAll() {
            return new ErrorType2[]{
                    UNKNOWN,
                    MISSING_CACHE,
                    CACHE_ERROR,
                    CONNECTION_ERROR,
                    INVALID_URL,
                    INVALID_PAGES,
                    INVALID_EDITION,
                    CANT_RECOVER,
                    CONFIG_NOT_READY,
                    CONFIG_INCOMPLETE,
                    ZIP_ERROR,
                    ALREADY_DOWNLOADED,
                    DOWNLOADER_EXCEPTION,
                    EXCEPTION,
                    INVALID_IMAGE,
                    PARSE_FAILED,
                    INVALID_PUBLICATION,
                    CANCELLED,
                    TIMEOUT,
                    INVALID_ARTICLES,
                    FAILED_DUPLICATE_REQUESTS,
                    FAILED_ACCESS_CHECK,
                    INVALID_REQUEST,
                    DECRYPTION_FAILED,
                    FILE_NOT_FOUND,
                    VOLLEY_ERROR
            };
        }

        public VolleyError getVolleyError() {
            return volleyError;
        }

        public void setVolleyError(VolleyError volleyError) {
            this.volleyError = volleyError;
        }
    }

    ;

    private BaseError mError;
    private String mSource;
    private Throwable mInternalException;
    private HashMap<String, Object> mParams;

    /**
     * The Throwable message is the code's name, for example TIMEOUT, with no source and no inner
     * throwable.
     */
    public ContentException(@NonNull BaseError error) {
        super(error.name());
        mError = error;
    }

    public ContentException(@NonNull BaseError error, @NonNull String source) {
        super(error.name());
        mError = error;
        mSource = source;
    }

    /**
     * The caller's message replaces the code name as the Throwable message.
     */
    public ContentException(@NonNull BaseError error, String message, @NonNull String source) {
        super(message);
        mError = error;
        mSource = source;
    }

    /**
     * Only this overload restricts the code to ErrorType2; the cause is both chained into
     * Throwable and kept as the inner exception.
     */
    public ContentException(@NonNull ErrorType2 error, String message, @NonNull String source, @NonNull Throwable exception) {
        super(message, exception);
        mError = error;
        mSource = source;
        mInternalException = exception;
    }

    public ContentException(@NonNull BaseError error, String source, @NonNull Throwable exception) {
        super(error.name(), exception);
        mError = error;
        mSource = source;
        mInternalException = exception;
    }

    /**
     * A null exception or any downloader code other than EXCEPTION gives UNKNOWN. EXCEPTION with
     * no wrapped throwable gives DOWNLOADER_EXCEPTION. EXCEPTION with one gives EXCEPTION and
     * keeps that throwable as the inner exception. No message or cause reaches Throwable, so
     * getMessage returns null.
     */
    public ContentException(String source, DownloaderException exception) {
        mSource = source;
        ErrorType2 localError;
        if (exception != null && exception.getError() == DownloaderException.ErrorType2.EXCEPTION) {
            if (exception.getException() == null) {
                localError = ErrorType2.DOWNLOADER_EXCEPTION;
            } else {
                mInternalException = exception.getException();
                localError = ErrorType2.EXCEPTION;
            }
        } else {
            localError = ErrorType2.UNKNOWN;
        }
        mError = localError;
    }

    /**
     * An AuthFailureError with status 403 becomes CONTENT_UNAVAILABLE, and any ServerError becomes
     * CONNECTION_ERROR. Everything else, including an auth failure with a 401 or with no response,
     * is left to ErrorCodes.fromVolleyError.
     */
    public static BaseError volleyErrorToBaseError(VolleyError volleyError) {
        if (volleyError instanceof AuthFailureError) {
            // an auth failure may carry no network response
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 403) {
                return ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE;
            }
        } else if (volleyError instanceof ServerError) {
            return ErrorType2.CONNECTION_ERROR;
        }
        return ErrorCodes.fromVolleyError(volleyError);
    }

    public BaseError getError() {
        return mError;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public Throwable getInternalException() {
        return mInternalException;
    }

    public void setInternalException(Throwable exception) {
        mInternalException = exception;
    }

    /**
     * When an inner throwable is set, only its trace is printed and this exception's own frames
     * are not shown.
     */
    @Override
    public void printStackTrace() {
        if (mInternalException != null) {
            mInternalException.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public void setError(BaseError error) {
        mError = error;
    }

    /**
     * Null until setParams is called; the map is stored and returned as given, not copied.
     */
    public HashMap<String, Object> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, Object> params) {
        mParams = params;
    }
}
