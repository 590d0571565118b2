/*
 * Published variant of the content browser, adding no behaviour.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

open class PublishedMyContentBrowserFragment : MyContentBrowserFragment()
