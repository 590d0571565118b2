package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.security.PSSecurityManager
import java.lang.ref.WeakReference

//Example implementation of a security manager which inherits from a base provided by the reader SDK,
//You can create your own security manager by extending off the base PSSecurityManager, or
//Take control over the full custom implementation by extending of the interface ISecurityManager
open class SdkSecurityManager(mReaderManager: IReaderManager?) : PSSecurityManager(mReaderManager){
    /**
     * A weak reference, so a waiting caller is not kept alive by this manager. It holds one
     * pending listener at a time until a user success or failure action arrives.
     */
    private var mPaywallReturnListenerRef: WeakReference<ISecurityCheckListener>? = null
    open var mActionListener: IActionListener? = null

    /**
     * Always reports the user as logged out.
     */
    override fun isLoggedIn(): Boolean {
        return false
    }

    //Kicks off a result request to client as to if they want, or can give access to the content
    override fun notifyAccessCheckFailure(reason: ISecurityCheckListener.ACCESS_RESPONSE?, editionGuid: String?, publicationGuid: String?, returnListener: ISecurityCheckListener?) {
        try{
            // A null returnListener also drops any listener still waiting from an earlier check.
            mPaywallReturnListenerRef = if(returnListener != null) WeakReference(returnListener) else null

            //Notify the client implementation that somebody is waiting.
            val action = Action(
                Action.ActionName.ACCESS_CHECK_CONTENT_FAILED,
                this.javaClass.simpleName
            )
            // The reason is added even when null, while the guids are only added when present.
            action.addParam(
                Action.ActionParam.FAILED_ACCESS_REASON,
                reason
            )
            if(editionGuid != null) action.addParam(
                Action.ActionParam.EDITION_GUID,
                editionGuid
            )
            if(publicationGuid != null) action.addParam(
                Action.ActionParam.PUBLICATION_GUID,
                publicationGuid
            )
            // Without an action manager nothing is announced, and the stored listener is never
            // resolved.
            val manager = mReaderManager?.actionManager
            manager?.notify(action)
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    //Sets up all needed object that form your security flow, (can be overridden for customisation of said objects)
    override fun init(startupListener: ReaderManager.StartupListener?) {
        super.init(startupListener)
        //here you can setup any object which relate to the security flow, listeners etc...
        try{
            // super.init runs first. This listener receives the success and failure actions that
            // onAccessGranted and onAccessDenied post.
            mActionListener = IActionListener { handleAction(it) }
            if(mActionListener != null){
                val manager = mReaderManager?.actionManager
                if(manager != null){
                    manager.addObserver(mActionListener)
                    manager.enableObserver(mActionListener)
                }
            }
            // Completion is reported even when no action manager exists, but isInitComplete then
            // stays false because nothing is observing.
            onInitComplete(true)
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Completion requires both the base check and this manager's listener being observed by the
     * action manager.
     */
    override fun isInitComplete(): Boolean {
        if(super.isInitComplete()){
            val manager = mReaderManager?.actionManager

            if(manager?.isObserving(mActionListener) == true) return true
        }
        return false
    }

    override fun onAccessGranted() {
        try{
            val action = Action(
                Action.ActionName.ACCESS_CHECK_USER_SUCCESS,
                this.javaClass.simpleName
            )

            val manager = mReaderManager?.actionManager
            manager?.notify(action)
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun onAccessDenied() {
        try{
            val action = Action(
                Action.ActionName.ACCESS_CHECK_USER_FAILED,
                this.javaClass.simpleName
            )

            val manager = mReaderManager?.actionManager
            manager?.notify(action)
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    //This method handles any action notifications relative to this security implementation here
    open fun handleAction(action: Action?) : Boolean {
        var handled = false

        try{
            when (action?.name) {
                Action.ActionName.ACCESS_CHECK_USER_SUCCESS -> {
                    // The field is cleared before success() so that a new access check started
                    // from that callback keeps its fresh listener.
                    val listenerRef = mPaywallReturnListenerRef
                    mPaywallReturnListenerRef = null

                    listenerRef?.get()?.success()
                    handled = true
                }
                // On failure the waiting listener is dropped without being called.
                Action.ActionName.ACCESS_CHECK_USER_FAILED -> {
                    handled = true
                    mPaywallReturnListenerRef = null

                }
                else -> {

                }
            }
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }

        // Other actions return false and are left for other observers. An exception also leaves
        // the value as it stood.
        return handled
    }
}
