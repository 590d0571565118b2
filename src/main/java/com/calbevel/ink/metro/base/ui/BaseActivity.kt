/*
 * Base for view-binding activities: it takes device info, the event bus and preferences through
 * setDependencies, inflates layoutId with data binding in onCreate, and runs two disposable sets,
 * one cleared at pause and one at destroy. setDependencies and appContract must be set before
 * onCreate, because lockPortraitIfNeeded reads _deviceInfo and AudioBridge.register reads
 * appContract, and an unset lateinit would throw. onActivityResult closes the loop with other
 * activities: a last-viewed article result is republished on the bus, and the UNKNOWN_ERROR code
 * set by finishWithError shows a snackbar in the caller.
 */
package com.calbevel.ink.metro.base.ui

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import au.com.obvelix.pubapps.audio.di.AudioBridge
import io.reactivex.disposables.CompositeDisposable
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.event.GlobalEvent
import uicomponents.model.AppUpdate
import uicomponents.model.article.ArticleInfo
import unnamed.GlobalEventBus
import unnamed.Logger
import unnamed.RequestCodes
import unnamed.SnackbarUtils
import unnamed.StringIds
import unnamed.ThemeResources
import unnamed.createAlertDialog
import unnamed.hasTheme
import unnamed.openUrl
import unnamed.setupEdgeToEdge

abstract class BaseActivity<B : ViewBinding>(private val layoutId: Int) : AppCompatActivity() {

  lateinit var _flowBus: GlobalEventBus
  lateinit var _deviceInfo: DeviceInfo
  lateinit var _sharedPreferences: SharedPreferences
  lateinit var appContract: AudioBridge.Contract
  /**
   * Null until onCreate inflates the layout, and only this class can assign it.
   */
  var binding: B? = null
    private set
  // Used for subscription tasks which are cleared in onPause
  lateinit var viewDisposables: CompositeDisposable
  // Used for subscription tasks which are cleared in onDestroy
  lateinit var lifecycleDisposables: CompositeDisposable

  /**
   * Sets result 10000 so the calling BaseActivity shows the unknown-error snackbar; super.finish
   * skips any subclass override of finish.
   */
  fun finishWithError(t: Throwable) {
    Logger.e(t)
    setResult(UNKNOWN_ERROR)
    super.finish()
  }

  /**
   * Anchor for the error snackbar; subclasses can point it at another view.
   */
  open val rootView: View get() = window.decorView.rootView

  fun setDependencies(deviceInfo: DeviceInfo, flowBus: GlobalEventBus, sharedPreferences: SharedPreferences) {
    this._deviceInfo = deviceInfo
    this._flowBus = flowBus
    this._sharedPreferences = sharedPreferences
  }

  /**
   * Locks the orientation to portrait on phones, unless the activity uses the transparent dialog theme.
   */
  private fun lockPortraitIfNeeded() {
    if (!_deviceInfo.isTablet() && !hasTheme(this, ThemeResources.InkAppTheme_Transparent_Dialog)) {
      requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == RequestCodes.LAST_VIEWED_ARTICLE_REQUEST.code && resultCode == RESULT_OK) {
      // API 33 and later use the typed getSerializable, while older versions use the deprecated
      // untyped call plus a cast; missing data or extra returns without publishing.
      val articleInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        data?.extras?.getSerializable(INTENT_EXTRA_LAST_VIEWED_ARTICLE, ArticleInfo::class.java)
      } else {
        @Suppress("DEPRECATION")
        data?.extras?.getSerializable(INTENT_EXTRA_LAST_VIEWED_ARTICLE) as ArticleInfo?
      } ?: return

      _flowBus.publish(GlobalEvent.ArticleViewEvent(articleInfo))
    } else if (resultCode == UNKNOWN_ERROR) {
      SnackbarUtils.makeSnackbarFromResource(rootView, StringIds.error_unknown, Snackbar.LENGTH_LONG).show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate and before binding and the disposable sets exist, so hooks must
    // not touch them.
    onPreCreate()
    super.onCreate(savedInstanceState)
    // The cast to B is unchecked, so a B that does not match the binding generated for layoutId
    // only fails with ClassCastException where binding is later used as B.
    @Suppress("UNCHECKED_CAST")
    binding = DataBindingUtil.setContentView<androidx.databinding.ViewDataBinding>(this, layoutId) as B
    // Created here, so adding subscriptions before onCreate hits an uninitialized lateinit.
    lifecycleDisposables = CompositeDisposable()
    viewDisposables = CompositeDisposable()
    lockPortraitIfNeeded()
    window.decorView.setupEdgeToEdge(window)

    AudioBridge.register(this, appContract)
  }

  /** Called before super.onCreate. */
  open fun onPreCreate() {
    // For subclasses.
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycleDisposables.clear()
  }

  override fun onPause() {
    super.onPause()
    // clear keeps the composite reusable, so subscriptions added after resuming still work
    // following a pause.
    viewDisposables.clear()
  }

  fun showUpdateDialog(appUpdate: AppUpdate) {
    val activity = this@BaseActivity // explicitly capture activity
    createAlertDialog(
      title = appUpdate.title,
      message = appUpdate.message,
      positiveButtonText = appUpdate.positiveButtonText,
      positiveListener = {
        activity.openUrl(appUpdate.link)
        activity.finish()
      },
    ).show()
  }

  companion object {
    // Result code of an activity that finished with an error
    private const val UNKNOWN_ERROR = 10000
    /**
     * Extra key under which the child activity returns its ArticleInfo.
     */
    private const val INTENT_EXTRA_LAST_VIEWED_ARTICLE = "extra.last_viewed_article_info"
  }
}
