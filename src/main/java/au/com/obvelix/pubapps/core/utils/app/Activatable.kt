/*
 * Optional activation hook; onActivate does nothing unless an implementer overrides it.
 */
package au.com.obvelix.pubapps.core.utils.app

interface Activatable {
    fun onActivate() = Unit
}
