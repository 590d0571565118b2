/*
 * Base for activities that use the mini-player parent layout. setDependencies supplies the
 * collaborators, and together with appContract it must run before onCreate, because
 * lockPortraitIfNeeded and AudioBridge.register read them. handleSearchItem routes search clicks
 * through the view model's access check. With access, external articles open in a custom tab and
 * are recorded as read and visited, and internal ones open in ArticlePagerActivity. Without
 * access, the view model decides the paywall and PremiumPaywallActivity is launched.
 */
package com.calbevel.ink.metro.base.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import au.com.obvelix.pubapps.audio.di.AudioBridge
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import kotlinx.coroutines.launch
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.ArticleRepository
import unnamed.CustomTabsConfig
import unnamed.LayoutIds
import unnamed.SearchFeedViewModel
import unnamed.create
import unnamed.setupEdgeToEdge

open class BaseComposeActivity : AppCompatActivity() {
  lateinit var entitlementInteractor: BaseEntitlementInteractor
  lateinit var paywallRuleInteractor: BasePaywallRuleInteractor
  lateinit var _deviceInfo: DeviceInfo
  lateinit var _customTabsManager: CustomTabsManager
  lateinit var _articleRepository: ArticleRepository
  lateinit var appContract: AudioBridge.Contract

  /**
   * Resolved lazily on first access and scoped to this activity, so it is only usable once the
   * activity is attached.
   */
  private val viewModel: SearchFeedViewModel by viewModels()

  fun setDependencies(
    entitlementInteractor: BaseEntitlementInteractor,
    paywallRuleInteractor: BasePaywallRuleInteractor,
    deviceInfo: DeviceInfo,
    customTabsManager: CustomTabsManager,
    articleRepository: ArticleRepository,
  ) {
    this.entitlementInteractor = entitlementInteractor
    this.paywallRuleInteractor = paywallRuleInteractor
    this._deviceInfo = deviceInfo
    this._customTabsManager = customTabsManager
    this._articleRepository = articleRepository
  }

  /**
   * Shared logic of handling searchItem click.
   */
  fun handleSearchItem(context: Context, searchFeedItemModel: SearchFeedItemModel) {
    // The access result arrives through a callback, and each branch below runs inside it.
    viewModel.checkArticleAccess(searchFeedItemModel) { hasAccess ->
      if (hasAccess) {
        val click = create(searchFeedItemModel, this, searchFeedItemModel.position)
        if (searchFeedItemModel.isExternalArticle) {
          val config = CustomTabsConfig(click.pageTitle, click.url)
          _customTabsManager.openUrl(this, click.url, config)
          // Only external articles are recorded here; internal ones go to the pager without this
          // call.
          recordArticleOpened(click.articleId)
        } else {
          // context must be an Activity, or the cast throws.
          ArticlePagerActivity.start(context as Activity, click, "")
        }
      } else {
        // Receives whatever value the view model hands its callback and forwards it to the paywall
        // screen.
        viewModel.showPaywall(searchFeedItemModel) { PremiumPaywallActivity.start(this, it) }
      }
    }
  }

  /**
   * Used when user clicks an item, to record article as viewed.
   */
  fun recordArticleOpened(articleId: String) {
    // Runs in lifecycleScope, so both updates are cancelled if the activity is destroyed; read
    // status is written before visited time, in sequence.
    lifecycleScope.launch {
      _articleRepository.updateArticleReadStatus(articleId, "")
      _articleRepository.updateVisitedTime(articleId, "")
    }
  }

  /**
   * Locks the orientation to portrait on phones.
   */
  private fun lockPortraitIfNeeded() {
    // Unlike BaseActivity, no dialog-theme exception applies here.
    if (!_deviceInfo.isTablet()) {
      requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Content is set before AudioBridge registration, keeping the same order as BaseActivity.
    setContentView(LayoutIds.activity_mini_player_parent)
    lockPortraitIfNeeded()
    window.decorView.setupEdgeToEdge(window)
    AudioBridge.register(this, appContract)
  }
}
