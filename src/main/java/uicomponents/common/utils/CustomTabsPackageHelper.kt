package uicomponents.common.utils

/**
 * The package of the browser that serves custom tabs, or an empty string when none does.
 */
interface CustomTabsPackageHelper {
    fun getPackageName(): String
}
