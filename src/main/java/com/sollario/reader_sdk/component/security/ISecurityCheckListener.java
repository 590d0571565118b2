package com.sollario.reader_sdk.component.security;

import android.content.Context;

import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.component.listener.BaseListener;

/**
 * Result of an access check: success() when access is allowed, failed() with the reason otherwise.
 */
public interface ISecurityCheckListener extends BaseListener {

    /**
     * Reasons an access check can fail; the user message is the constant's name.
     */
    enum ACCESS_RESPONSE implements BaseError {
        INVALID_ACCESS;

        @Override
        public String getUserMsg(Context context) {
            return name();
        }
    }

    void success();
}
