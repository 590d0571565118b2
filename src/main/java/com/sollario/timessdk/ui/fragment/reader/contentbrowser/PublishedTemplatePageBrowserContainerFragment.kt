package com.sollario.timessdk.ui.fragment.reader.contentbrowser

/**
 * This class extends [TemplatePageBrowserContainerFragment] and provides custom configuration for the page browser fragment.
 * It ensures that a placeholder is shown if the fragment is an instance of [PublishedPageBrowserFragment].
 */
class PublishedTemplatePageBrowserContainerFragment : TemplatePageBrowserContainerFragment() {

    /**
     * Configures the given [TemplatePageBrowserFragment] instance.
     * If the fragment is an instance of [PublishedPageBrowserFragment], it will show a placeholder.
     *
     * @param fragment The [TemplatePageBrowserFragment] to be configured.
     */
    override fun configurePageBrowser(fragment: TemplatePageBrowserFragment) {
        // The base configuration runs first, and only then is the placeholder flag set. Fragments
        // of other types are left as the base configured them.
        super.configurePageBrowser(fragment)
        if (fragment is PublishedPageBrowserFragment) {
            fragment.setShowPlaceholder(true)
        }
    }
}
