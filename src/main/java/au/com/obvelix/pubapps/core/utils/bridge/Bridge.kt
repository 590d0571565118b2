package au.com.obvelix.pubapps.core.utils.bridge

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

interface Bridge {

    /**
     * Name of the Bridge.
     * The name will only be defined for modules that implement a Bridge interface directly.
     * Indirect implementations will have empty name, ie. [Bridge] implementation by a module is NOT
     * going to have a name of [Bridge]
     */
    val name: String
        get() {
            val interfaces = javaClass.interfaces
            // Only interfaces the class declares directly are searched, and Bridge itself is
            // skipped. The first match's fully qualified Java name is used.
            val bridge = interfaces.find { Bridge::class.java.isAssignableFrom(it) && it != Bridge::class.java }
            return bridge?.name ?: ""
        }

    val source: Module

    fun start(scope: CoroutineScope) {}
}
