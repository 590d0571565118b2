/*
 * Extension helpers on Context that load Koin modules once per key, derive package and app names,
 * open URLs, and register lifecycle callbacks or observers without duplicates. Module loading
 * starts Koin on first use and afterwards adds only the keys it has not seen. Each loaded key is
 * recorded as a named ModuleKey single. The coroutine scope and current activity are available
 * only when the application context implements DefaultInstances. Main-thread dispatch and bridge
 * startup go through that scope.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The named ModuleKey single marks a key as loaded, and providers are invoked only for modules
 * about to be loaded; with keys "a" and "b" where "a" is registered, only b's provider runs.
 */
@OptIn(KoinInternalApi::class)
private fun Context.loadModules(modules: List<Pair<String, () -> Module>>) {
    if (modules.isNotEmpty()) {
        val koin = GlobalContext.getOrNull()
        if (koin == null) {
            // Koin is not running yet, so nothing is registered and every pair is loaded without
            // filtering.
            val keyModules = modules.map { (key, _) -> module { single(named(key)) { ModuleKey(key) } } }
            val loadedModules = modules.map { it.second() }
            startKoin {
                androidContext(applicationContext)
                modules(loadedModules + keyModules)
            }
        } else {
            // Only load the modules whose key is not registered yet
            val missingModules = modules.filter {
                koin.scopeRegistry.rootScope.getOrNull<ModuleKey>(named(it.first)) == null
            }
            if (missingModules.isNotEmpty()) {
                loadKoinModules(
                    missingModules.map { it.second() } +
                        missingModules.map { (key, _) -> module { single(named(key)) { ModuleKey(key) } } }
                )
            }
        }
    }
}

/**
 * Null when the application context does not implement DefaultInstances.
 */
val Context.coroutineScope: CoroutineScope?
    get() = (applicationContext as? DefaultInstances)?.coroutineScope

val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/**
 * Returns a Result: a non-network URL fails without starting anything, and exceptions from
 * startActivity become a failure.
 */
fun Context.openUrl(url: String) =
    if (android.webkit.URLUtil.isNetworkUrl(url)) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a non-Activity context requires a new task.
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            Result.success(Unit)
        }.getOrElse { Result.failure(it) }
    } else {
        Result.failure(IllegalArgumentException("Not a network url: $url"))
    }

/**
 * Only a name equal to "age" in any case changes; "age" with "_" becomes "the_age", and with "" it
 * becomes "theage".
 */
private fun insertAgePrefix(name: String, delimiter: String): String =
    if (name.equals("age", ignoreCase = true)) "the${delimiter}$name" else name

val Context.packageRootName: String
    get() = insertAgePrefix(basePackageName.substringBeforeLast("."), "")

val Context.basePackageName: String
    get() = packageName.replace(Regex("\\.(dev|debug|test)$"), "")

fun Context.packagePrefix(delimiter: String = "_"): String =
    insertAgePrefix(basePackageName.substringBeforeLast("."), delimiter)

val Context.rawPackagePrefix: String
    get() = basePackageName.substringBeforeLast(".")

val Context.appName: String
    get() = applicationInfo.takeIf { it.labelRes == 0 }?.nonLocalizedLabel?.toString()
        ?: getString(applicationInfo.labelRes)

val Context.currentActivity: Activity? get() = (applicationContext as? DefaultInstances)?.currentActivity

/**
 * Unwraps nested ContextWrapper base contexts recursively until a FragmentActivity is found.
 */
fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findFragmentActivity()
    else -> null
}

/**
 * False while an activity finishes only to be recreated for a configuration change.
 */
fun Activity.isFinishedPermanently() = isFinishing && !isChangingConfigurations

val Context.isDebuggable get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

fun Context.addActivityLifecycleCallbacks(observer: Application.ActivityLifecycleCallbacks) {
    (applicationContext as? Application)?.let {
        // Unregister first so the callbacks are never registered twice
        it.unregisterActivityLifecycleCallbacks(observer)
        it.registerActivityLifecycleCallbacks(observer)
    }
}

fun Context.removeActivityLifecycleCallbacks(observer: Application.ActivityLifecycleCallbacks) {
    (applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(observer)
}

/**
 * Removing and then re-adding keeps a repeated call from registering the observer twice; the work
 * runs on the main thread.
 */
fun Context.addLifecycleObserver(observer: LifecycleObserver) {
    runOnMainThread {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.removeObserver(observer)
        lifecycle.addObserver(observer)
    }
}

fun Context.removeLifecycleObserver(observer: LifecycleObserver) {
    runOnMainThread {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
    }
}

/**
 * Runs synchronously on the main thread; from other threads the block is posted and runs later.
 */
fun Context.runOnMainThread(block: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
        return
    }
    // Falls back to running the block in place when no application scope is available
    coroutineScope?.launch(Dispatchers.Main) { block() } ?: block()
}

/**
 * The block is called once; each bridge's name is its module key and its source is the module. If
 * there is no scope, the modules load but no bridge is started.
 */
fun Context.loadBridges(block: () -> List<Bridge>) {
    val bridges = block()
    loadModules(bridges.map { it.name to { it.source } })
    coroutineScope?.let { scope ->
        scope.launch {
        // Bridges start one after another in a single coroutine, and only after their modules are
        // loaded.
        bridges.forEach {
            it.start(scope)
        }
        }
    }
}

fun Context.loadBridge(key: String, provider: () -> Module) {
    loadModules(listOf(key to provider))
}
