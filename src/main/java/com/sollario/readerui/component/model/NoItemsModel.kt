/*
 * Implements IBrowsable with no content: every getter returns an empty string, zero or false, so
 * the object can stand wherever an IBrowsable is expected without holding real data.
 */
package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.listener.IBrowsable

class NoItemsModel: IBrowsable {
    override fun getId(): String {
        return ""
    }

    /**
     * Nullable getters still return an empty string rather than null, so a null check alone will
     * not detect this object.
     */
    override fun getPubGuid(): String? {
        return ""
    }

    override fun getEditionGuid(): String? {
        return ""
    }

    override fun getIosPid(): String {
        return ""
    }

    override fun getName(): String {
        return ""
    }

    override fun getDisplayName(): String {
        return ""
    }

    override fun getDate(): String? {
        return ""
    }

    override fun getImage(): String? {
        return ""
    }

    override fun getPageNum(): Int {
        return 0
    }

    override fun getPageId(): String {
        return ""
    }

    override fun getLastModified(): Long {
        return 0
    }

    override fun shouldUseCustomName(): Boolean {
        return false
    }

    override fun isEncrypted(): Boolean {
        return false
    }

}
