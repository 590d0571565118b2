package com.sollario.psreadersdkcontainer.viewholder

import android.view.View
import android.view.ViewGroup
import com.sollario.psreadersdkcontainer.R
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * ContentViewHolder that binds its image container from this module's own layout.
 */
open class ContainerContentViewHolder : ContentViewHolder {

    /**
     * Both constructors pass straight to ContentViewHolder. The init override then rebinds
     * mImageViewContainer from R.id.imageViewContainer, which yields null if this layout lacks
     * that id.
     */
    constructor(view: View) : super(view)

    constructor(itemView: View, onClickListener: View.OnClickListener?) : super(itemView, onClickListener)

    /**
     * Override init to bind the image container from our layout
     * after the parent class has done its own setup.
     */
    override fun init(v: View) {
        // Initialize parent first to handle business logic setup
        super.init(v)

        // Bind view that exists in our custom layout
        mImageViewContainer = v.findViewById<ViewGroup>(R.id.imageViewContainer)
    }
}
