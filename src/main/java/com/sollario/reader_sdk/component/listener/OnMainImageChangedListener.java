package com.sollario.reader_sdk.component.listener;

/**
 * Told when the image a carousel centres on changes, and whether the user's dragging or tapping caused it.
 */
public interface OnMainImageChangedListener {

    void onMainImageChanged(int position, boolean fromUser);
}
