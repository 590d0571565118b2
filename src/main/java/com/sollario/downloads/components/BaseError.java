package com.sollario.downloads.components;

import android.content.Context;

/**
 * An error category of the download and content layers. The enums that implement it supply
 * name(); the user message is the text shown for it.
 */
public interface BaseError {

    String name();

    String getUserMsg(Context context);
}
