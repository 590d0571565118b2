/*
 * Shows a single article in an activity and controls where back navigation goes afterwards.
 * onCreate installs a back handler, handles the notification intent, records the current article
 * id, wires the toolbar, adds an ArticleFragment and starts watching entitlement state. The
 * companion builders put the article id, post id and other values into intent extras under
 * "param.*" keys, and the lazy properties here read them back. Fragment lifecycle callbacks cancel
 * loading when an ArticleFragment is destroyed and mark it visible when it resumes.
 */
package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import au.com.obvelix.pubapps.ads.web.WebAds
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView

import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import uicomponents.core.UiComponents

import unnamed.ActivityStandardArticleBinding
import unnamed.ChartbeatType
import unnamed.BrightCoveSupport
import unnamed.EntitlementViewModel
import unnamed.addFragment
import unnamed.currentFragment
import unnamed.handleNotificationIntent
import unnamed.setVisibleAnimated
import unnamed.setCurrentArticleId

/**
 * Standard article screen.
 */
@AndroidEntryPoint
class StandardArticleActivity :
    Hilt_StandardArticleActivity<ActivityStandardArticleBinding>(R.layout.activity_standard_article),
    VideoView.Coordinator,
    WebAds.Callback by WebAds.Callback.create() {

    private val viewModel by viewModels<EntitlementViewModel>()
    /**
     * Read from the intent on first use. API 33 and later use the typed overload, and older
     * versions use the deprecated call plus a cast. The value is null when no parent class was
     * passed, and createIntent never passes one.
     */
    private val parentActivityClass: Class<*>? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent?.getSerializableExtra(
                "param.parent_activity_class",
                Class::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("param.parent_activity_class") as Class<*>?
        }
    }

    override val client: VideoClient by lazy {
        BrightCoveSupport.createVideoClient(UiComponents.uicConfig)
    }

    override fun onBackPressed() = super.onBackPressed()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from the start and tied to this activity's lifecycle, so system
        // back and the toolbar home button both end up here. A MainActivity parent is reopened
        // through its own starter. Any other parent is started in a new task. With no parent, the
        // activity only finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (parentActivityClass == MainActivity::class.java) {
                    MainActivity.startMainActivity(this@StandardArticleActivity)
                    finish()
                } else {
                    parentActivityClass?.let {
                        val intent = Intent(this@StandardArticleActivity, it)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        startActivity(intent)
                    }
                    finish()
                }
            }
        })

        // Hilt injects notificationRouter during super.onCreate, so the field is already set by
        // this line.
        handleNotificationIntent(savedInstanceState, notificationRouter)

        // Paired with onDestroy, which resets the id only when the activity is really finishing.
        setCurrentArticleId(articleId)
        setupToolbar()
        addArticleFragment()
        observeSubscribeState()
    }

    /**
     * The non-null assertion throws on first access if the extra is absent. Both companion
     * builders always put it.
     */
    private val articleId: String by lazy { intent.getStringExtra("param.article_id")!! }
    private val universalLink: String? by lazy { intent.getStringExtra("param.universal_link") }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar?.root)
        supportActionBar?.setHomeActionContentDescription(getString(R.string.back))

        binding?.toolbar?.articleToolbarSubscribeButton?.setOnClickListener {
            PremiumPaywallActivity.start(this)
        }
    }

    private fun addArticleFragment() {
        addFragment(
            ArticleFragment.newInstance(
                articleId = articleId,
                postId = intent.getStringExtra("param.post_id"),
                universalLink = universalLink
            )
        )
        // Passing false means only fragments directly in supportFragmentManager trigger these
        // callbacks, not nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {

                override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
                    super.onFragmentDestroyed(fragmentManager, fragment)
                    if (fragment is ArticleFragment) {
                        fragment.cancelLoading()
                    }
                }

                override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                    super.onFragmentResumed(fragmentManager, fragment)

                    when (fragment) {
                        is ArticleFragment -> {
                            // Every ArticleFragment that resumes here is tagged PUSH, whichever
                            // builder started the activity.
                            fragment.setArticleType(ChartbeatType.PUSH)
                            fragment.onVisibilityChanged(true)
                        }
                    }
                }
            }, false
        )
    }

    /**
     * repeatOnLifecycle cancels the inner collection when the activity drops below RESUMED and
     * restarts it on the next resume. As a result, button updates only happen while the activity
     * is in the foreground.
     */
    private fun observeSubscribeState() {
        // Use lifecycle-aware scope
        lifecycleScope.launch {
            // Collect while the lifecycle is at least RESUMED
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.entitlementState.collect { state ->
                        binding?.let {
                            // The subscribe button shows when the state is false and hides when it
                            // is true.
                            it.toolbar.articleToolbarSubscribeButton.setVisibleAnimated(!state)
                        }
                    }
                }
            }
        }
    }

    @Inject lateinit var notificationRouter: NotificationRouter

    override fun onDestroy() {
        super.onDestroy()
        // This check skips the reset when the activity is destroyed for recreation, such as a
        // rotation, so the article id survives.
        if (isFinishing) setCurrentArticleId("")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation goes through the dispatcher so the custom back callback above decides the
        // destination.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        // Returning true for every item consumes all menu selections, not just home.
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        (currentFragment() as? ArticleFragment)?.retryLoading()
    }

    companion object {
        /**
         * Builds an intent with FLAG_ACTIVITY_NEW_TASK and no parent class, so back from a screen
         * opened this way only finishes. The notification and topic ids are not read by this
         * activity's own properties.
         */
        fun createIntent(
            context: Context,
            articleId: String,
            postId: String?,
            notificationId: String?,
            universalLink: String?,
            topicId: String?
        ): Intent {
            val intent = Intent(context, StandardArticleActivity::class.java)

            bundleOf(
                "param.article_id" to articleId,
                "param.post_id" to postId,
                "param.notification_id" to notificationId,
                "param.universal_link" to universalLink,
                "param.topic_id" to topicId
            )?.let {
                intent.putExtras(it)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * Starts from the caller without a new-task flag. A Class is Serializable, so parentClass
         * can travel as an extra for the back handler to read.
         */
        fun startActivity(
            caller: Activity, articleId: String, postId: String?,
            parentClass: Class<*>? = null
        ) {
            val intent = Intent(caller, StandardArticleActivity::class.java)

            bundleOf(
                "param.article_id" to articleId,
                "param.post_id" to postId,
                "param.parent_activity_class" to parentClass
            )?.let {
                intent.putExtras(it)
            }
            caller.startActivity(intent)
        }
    }
}
