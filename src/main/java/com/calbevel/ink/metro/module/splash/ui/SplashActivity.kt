/*
 * Starts the splash view model once, then on each resume subscribes to its streams and sends the
 * user onward. When the launch intent names an article, each refresh emission runs a one-time
 * article-type lookup. The resulting (navigate flag, url) pair chooses between the article, a
 * custom tab, account linking and the main screen. Update streams raise a dialog whose negative
 * button refreshes access, and the loading and error streams toggle the retry layout. The retry
 * button waits one second on a main-thread handler before asking the view model to retry.
 */
package com.calbevel.ink.metro.module.splash.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.AppUpdate
import unnamed.ActivitySplashBinding
import unnamed.ArticleInteractor
import unnamed.CustomTabsConfig
import unnamed.Logger
import unnamed.R
import unnamed.createAlertDialog
import unnamed.handleNotificationIntent
import unnamed.hide
import unnamed.openUrl
import unnamed.reveal
import unnamed.show
import unnamed.statusBarHeight

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>(R.layout.activity_splash) {

    @Inject lateinit var articleInteractor: ArticleInteractor
    @Inject lateinit var preferences: SharedPreferences
    @Inject lateinit var customTabsManager: CustomTabsManager
    @Inject lateinit var notificationRouter: NotificationRouter

    /**
     * Obtained through viewModels(), so it survives configuration changes; for that reason
     * startSplash is guarded by isStarted.
     */
    val viewModel: SplashViewModel by viewModels()

    /**
     * Bound to the looper of the thread that creates the activity; the delayed retry posted here
     * is removed in onDestroy so it cannot reach the view model after the activity is gone.
     */
    private val handler = Handler()
    private val retryRunnable = Runnable { viewModel.retry() }
    /**
     * Each extra is read from the launch intent on first access and then cached; it is null when
     * the intent lacks that extra.
     */
    private val articleId by lazy(::readArticleIdExtra)
    private val postId by lazy(::readPostIdExtra)
    private val universalLink by lazy(::readUniversalLinkExtra)
    private fun readArticleIdExtra(): String? = intent?.getStringExtra(PARAM_ARTICLE_ID)
    private fun readPostIdExtra(): String? = intent?.getStringExtra(PARAM_POST_ID)
    private fun readUniversalLinkExtra(): String? = intent?.getStringExtra(PARAM_UNIVERSAL_LINK)


    override fun finish() {
        super.finish()
        // Zero resources turn off the exit transition whenever this screen finishes, including
        // after it hands off to another screen.
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults the Snowplow setting to enabled when it has never been stored
        getString(R.string.settings_key_snowplow).apply {
            preferences.takeIf { !it.contains(this) }?.edit()?.putBoolean(this, true)?.apply()
        }

        if (viewModel.isStarted().not()) {
            viewModel.startSplash()
        }

        binding?.splashLogo?.apply { adjustLogoMargin(this) }
        binding?.errorLayout?.apply {
            retryButton?.setOnClickListener { onRetryClicked(it) }
        }
        handleNotificationIntent(savedInstanceState, notificationRouter)
    }


    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(retryRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are added to viewDisposables on every resume.
        subscribeToViewModel()
    }

    private fun hideProgressBar() = binding?.errorLayout?.apply {
        errorMessageLayout.show()
        retryProgressBar.hide()
    }

    private fun showProgressBar() = binding?.errorLayout?.apply {
        errorMessageLayout.hide()
        retryProgressBar.show()
    }

    private fun handleArticleTypeError(throwable: Throwable): ObservableSource<Pair<Boolean, String>> {
        Logger.logError(throwable, "Failed to fetch article type for:" + articleId)
        return Observable.just(
            Pair(
                true,
                ""
            )
        )
    }

    private fun fetchArticleTypeStep(
    ): ObservableSource<Pair<Boolean, String>> {
        // When the splash is already dismissed or there is no article id, emits (false, "") so
        // handleNavigation skips both article branches and falls through to account linking or the
        // main screen.
        if (viewModel.isDismissed() || articleId.isNullOrEmpty()) {
            return Observable.just(
                Pair(
                    false,
                    ""
                )
            )
        }

        // A failed lookup is logged and turned into (true, ""), which still opens the article
        // through the router; every emitted result marks the view model dismissed, so later
        // refreshes skip the lookup.
        return articleInteractor
            .fetchArticleType(articleId!!, postId)
            .toObservable()
            .onErrorResumeNext { t: Throwable -> handleArticleTypeError(t) }
            .doOnNext { onSplashStepDone(it) }
            }

    /**
     * The status is ignored; only the dismissed flag is set.
     */
    private fun onSplashStepDone(status: Pair<Boolean, String>) {
        viewModel.markDismissed()
    }

    private fun subscribeToViewModel() {
        // flatMap runs the lookup for each refresh, and results switch to the main thread before
        // navigation, because navigation starts activities.
        viewDisposables.add(
            viewModel.refreshes
                .flatMap { fetchArticleTypeStep() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleNavigation(it) }
        )
        viewDisposables.add(
            viewModel.getConfigObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onConfigReady(it) }
        )
        viewDisposables.add(
            viewModel.getConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showAppUpdateDialog(it) }
        )
        viewDisposables.add(
            viewModel.loadingState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLoadingStateChanged(it) }
        )
        viewDisposables.add(
            viewModel.errors
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLoadingMessage(it) }
        )
    }

    /**
     * Branch order matters: a true flag also needs a non-empty article id, and a false flag needs
     * a non-empty url. For example, (true, "") with no article id reaches the account-linking
     * check and then the main screen.
     */
    internal fun handleNavigation(status: Pair<Boolean, String>) {
        val shouldNavigate = status.first
        val articleUrl = status.second
        if (shouldNavigate && !articleId.isNullOrEmpty()) {
            notificationRouter.openArticle(articleId!!, postId, true, universalLink)
        } else if (!shouldNavigate && articleUrl.isNotEmpty()) {
            openUrlInCustomTab(articleUrl)
        }else if (viewModel.isAndroidAccountLinkingEnabled() && viewModel.isEligibleForFreeAccess()) {
            openAccountLinking()
        } else {
            openMainScreen()
        }
    }

    private fun onConfigReady(update: AppUpdate) {
        // Config results go through showUpdateDialog, a different path from the update stream
        // handled below.
        showUpdateDialog(update)
    }

    private fun showAppUpdateDialog(appUpdate: AppUpdate) {
        // Positive opens the update link and keeps this screen; negative continues the splash flow
        // by refreshing access.
        createAlertDialog(
            title = appUpdate.title,
            message = appUpdate.message,
            positiveButtonText = appUpdate.positiveButtonText,
            positiveListener = { openUrl(appUpdate.link) },
            negativeButtonText = appUpdate.negativeButtonText,
            negativeListener = { onAlertDismissed() }).show()
    }

    private fun onAlertDismissed() {
        startSplashFlowNow()
    }

    private fun startSplashFlowNow() {
        // The returned disposable is tracked in viewDisposables together with the view
        // subscriptions.
        viewDisposables.add(viewModel.refreshAccess())
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) showProgressBar() else hideProgressBar()
    }

    private fun onLoadingMessage(message: String) {
        // Reveals the window before showing the error layout with the message.
        window.decorView.reveal()
        binding?.errorLayout?.apply {
            root.show()
            errorMessage.text = message
        }
    }

    private fun onRetryClicked(view: View) {
        showProgressBar()
        // Progress shows at once, while the retry itself runs 1000 ms later through retryRunnable.
        handler.postDelayed(retryRunnable, 1000)
    }

    private fun openUrlInCustomTab(url: String) {
        customTabsManager.openUrl(this, url, CustomTabsConfig("", url))
    }

    fun openAccountLinking() {
        AccountLinkingActivity.start(this)
        // Finishing after starting the next screen takes the splash off the back stack, with the
        // zero-animation override above.
        finish()
    }

    fun openMainScreen() {
        MainActivity.startMainActivity(this)
        finish()
    }

    fun adjustLogoMargin(view: View) {
        // Example: a 100 px margin resource with a 24 px status bar gives 76 px, and a status bar
        // taller than the resource is clamped to 0 instead of a negative margin.
        val topMargin =
            view.resources.getDimensionPixelSize(R.dimen.splash_logo_margin_top) - statusBarHeight()
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = topMargin.coerceAtLeast(0)
            // Assigning the params back makes the view request a new layout with the changed
            // margin.
            view.layoutParams = this
        }
    }


    companion object {
        /**
         * Extra keys that buildIntent writes and the lazy readers above read back with the same
         * strings.
         */
        private const val PARAM_ARTICLE_ID = "param.article_id"
        private const val PARAM_POST_ID = "param.post_id"
        private const val PARAM_NOTIFICATION_ID = "param.notification_id"
        private const val PARAM_UNIVERSAL_LINK = "param.universal_link"
        private const val PARAM_TOPIC_ID = "param.topic_id"

        /**
         * Null arguments become null extras, which the lazy readers return as null. Both flag sets
         * keep CLEAR_TOP and NEW_TASK. clearTask adds CLEAR_TASK, which empties the task;
         * otherwise NO_ANIMATION is added instead. setFlags replaces any flags set earlier on the
         * intent.
         */
        fun buildIntent(
            context: Context,
            articleId: String?,
            postId: String?,
            clearTask: Boolean,
            notificationId: String?,
            universalLink: String?,
            topicId: String?
        ): Intent = Intent(context, SplashActivity::class.java).apply {
            putExtras(
                bundleOf(
                    PARAM_ARTICLE_ID to articleId,
                    PARAM_POST_ID to postId,
                    PARAM_NOTIFICATION_ID to notificationId,
                    PARAM_UNIVERSAL_LINK to universalLink,
                    PARAM_TOPIC_ID to topicId
                )
            )
        }.setFlags(if (clearTask) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }
}
