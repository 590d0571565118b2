/*
 * Declares one rewind action that takes no arguments and returns nothing.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

interface RewindCallback {

    fun rewind()
}
