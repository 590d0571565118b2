/*
 * Optional foreground and background hooks; both do nothing by default.
 */
package au.com.obvelix.pubapps.core.utils.app

interface AppAwareness {
    fun onForeground() = Unit
    fun onBackground() = Unit
}
