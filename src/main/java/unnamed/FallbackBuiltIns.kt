/*
 * Provides one shared KotlinBuiltIns, built when the companion loads, whose built-ins module is
 * created during construction and whose declaration filter is always a_2.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class FallbackBuiltIns :
    KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        createBuiltInsModule(true)
    }

    companion object {

        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }

    override fun getPlatformDependentDeclarationFilter() = PlatformDependentDeclarationFilter.a_2
}
