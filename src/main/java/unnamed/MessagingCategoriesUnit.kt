/*
 * Shows the loaded messaging topics as a list of switches, with a view model that loads them and
 * keeps their subscription state. The composable passes the default status to the view model,
 * waits for loading to finish, then reports the loaded topics once through onToggle and
 * resultFlow. A switch that subscribes while notifications are off first goes through a permission
 * request. Otherwise, or after a grant, applyTopicToggle swaps the topic into the list, reports
 * the list and tells the view model. When the unit leaves composition it can push the final
 * states, with unset values taken from the default.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.compose.theme.NineTheme
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.time.Duration.Companion.milliseconds

/**
 * When enabled is true the permission request is skipped and every change goes straight to
 * applyTopicToggle. If onError returns true, the view model is asked again with the same
 * defaultStatus.
 */
@Composable
fun MessagingCategoriesUnit(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    defaultStatus: Boolean? = null,
    showError: Boolean = false,
    resultFlow: MutableSharedFlow<List<MessagingTopic>>? = null,
    onToggle: (List<MessagingTopic>) -> Unit = {},
    shouldSyncOnDispose: () -> Boolean = { true },
    onError: suspend (String) -> Boolean = { false }
) {
    val viewModel: MessagingCategoriesViewModel = koinViewModel()

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    var dialogVisible by remember { mutableStateOf(false) }
    // Ensures the loaded list is reported only once per load. It is cleared when defaultStatus
    // changes or a new load starts.
    var topicsLoaded by remember { mutableStateOf(false) }

    // Re-runs on each new defaultStatus, clearing the guard so the result of that change is
    // reported again.
    LaunchedEffect(defaultStatus) {
        topicsLoaded = false
        viewModel.updatePermissionState(defaultStatus)
    }

    // A load in progress clears the guard, so the next finished load is reported. A finished load
    // with an empty topic list is never reported here.
    LaunchedEffect(uiState.isLoading, uiState.isLoaded, uiState.topics) {
        when {
            uiState.isLoading -> topicsLoaded = false
            uiState.isLoaded && uiState.topics.isNotEmpty() && !topicsLoaded -> {
                topicsLoaded = true
                onToggle(uiState.topics)
                resultFlow?.tryEmit(uiState.topics)
            }
        }
    }

    // Keyed on the lambda instance, so a new lambda also runs the old onDispose and may sync.
    // uiState is read through the delegate, so the sync uses the state current at dispose time,
    // not the state of the first composition.
    DisposableEffect(shouldSyncOnDispose) {
        onDispose {
            if (uiState.topics.isNotEmpty() &&
                shouldSyncOnDispose.invoke()
            ) {
                // Fills unset values from the default. For example, subscribed null with
                // defaultSubscribed true is synced as true, and an explicit false stays false.
                val currentTopics = uiState.topics.map { topic ->
                    topic.copy(subscribed = topic.subscribed ?: uiState.defaultSubscribed)
                }
                AppLogger.debug("MessagingCategoriesUnit: onDispose called, syncing topics: ${currentTopics.size}")
                viewModel.syncTopicStatus(currentTopics)
            }
        }
    }

    // The effect is keyed on the resource id, so the same error still in state does not call
    // onError twice. A different id does trigger it again.
    uiState.errorRes?.let { msgRes ->
        LaunchedEffect(msgRes) {
            val errorMessage = context.getString(msgRes)
            val shouldReload = onError(errorMessage)
            if (shouldReload) {
                AppLogger.debug("MessagingCategoriesUnit: error callback returned true, reloading")
                viewModel.updatePermissionState(defaultStatus)
            }
        }
    }

    // Nothing is drawn while loading or before the first load. The effects above are still
    // registered.
    if (uiState.isLoading || !uiState.isLoaded) {
        return
    }

    val topics = uiState.topics
    val defaultChecked = uiState.defaultSubscribed
    // Read on each recomposition, so returning from settings shows the current state only after
    // something recomposes.
    val isNotificationEnabled = PermissionHelper.areNotificationsEnabled(context)

    NotificationCategoryList(
        topics = topics,
        defaultChecked = defaultChecked,
        onCheckedChange = { topic ->
            val subscribing = topic.subscribed == true
            val isGranted = PermissionHelper.areNotificationsEnabled(context)
            val currentTopics = uiState.topics
            val onTopicUpdate: (List<MessagingTopic>) -> Unit = { updatedTopics ->
                onToggle(updatedTopics)
                resultFlow?.tryEmit(updatedTopics)
            }

            // Subscribing without notification permission: ask for it first
            if (!enabled && subscribing && !isGranted) {
                // Read before the request. Only when this is null does the request result reach
                // setPermissionGranted.
                val lastPermissionResult = PermissionHelper.getNotificationPermissionStatus(context)
                // The topic arrives already holding its new value. subscribing is true only for an
                // explicit true, so a null value counts as unsubscribing.
                PermissionHelper.requestNotificationPermission(context, Manifest.permission.POST_NOTIFICATIONS) { result ->
                    val granted = result == true
                    AppLogger.debug("MessagingCategoriesUnit: notifications permission update, granted = $granted")
                    if (lastPermissionResult == null) {
                        viewModel.setPermissionGranted(granted)
                    }
                    // After a grant, the toggle runs after 500 ms in the context's coroutine
                    // scope. If that scope is null, the toggle is dropped. The toggle uses the
                    // list captured at tap time, not the state after the wait.
                    if (granted) {
                        context.coroutineScope?.launch {
                            AppLogger.debug("MessagingCategoriesUnit: notifications permission granted, proceeding with subscription")
                            delay(500.milliseconds)
                            applyTopicToggle(currentTopics, topic, onTopicUpdate, viewModel, subscribing)
                        }

                    } else if (PermissionHelper.getNotificationPermissionStatus(context) != null) {
                        // Denied: the dialog appears only if the permission status read after the
                        // request is non-null.
                        AppLogger.debug("MessagingCategoriesUnit: notifications disabled, showing dialog")
                        dialogVisible = true
                    }
                }

                // Ends the lambda only, so the switch change is not applied until the permission
                // callback applies it.
                return@NotificationCategoryList
            }
            applyTopicToggle(currentTopics, topic, onTopicUpdate, viewModel, subscribing)
        },
        enabled = enabled,
        notificationsEnabled = isNotificationEnabled,
        modifier = modifier,
        showError = showError
    )

    // The flag is cleared by either dialog button or by dismissing the dialog.
    if (dialogVisible) {
        PermissionDisabledDialog(
            onDismiss = { dialogVisible = false },
            onSettings = {
                openAppNotificationSettings(context)
                dialogVisible = false
            }
        )
    }
}

/**
 * Confirm runs onSettings and cancel runs onDismiss. Tapping outside the dialog or pressing back
 * also calls onDismiss.
 */
@Composable
private fun PermissionDisabledDialog(
    onDismiss: () -> Unit,
    onSettings: () -> Unit
) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onSettings,
                content = {
                    Text(
                        text = context.getString(R.string.messaging_categories_permission_settings),
                        style = NineTheme.typography.button,
                        color = NineTheme.colors.accent
                    )
                }
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = {
                    Text(
                        text = context.getString(android.R.string.cancel),
                        style = NineTheme.typography.button,
                        color = NineTheme.colors.accent
                    )
                }
            )
        },
        title = {
            Text(
                text = context.getString(R.string.messaging_categories_permission_disabled_title),
                style = NineTheme.typography.fs20w700,
                color = NineTheme.colors.joker
            )
        },
        text = {
            Text(
                text = context.getString(R.string.messaging_categories_permission_disabled_body),
                style = NineTheme.typography.fs18w400,
                color = NineTheme.colors.ridley
            )
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = NineTheme.colors.uiBackground,
        titleContentColor = NineTheme.colors.joker,
        textContentColor = NineTheme.colors.ridley
    )
}

/**
 * On API 26 and above, tries the app's notification settings page. Below that, tries the app
 * details page.
 */
private fun openAppNotificationSettings(context: Context) {
    val packageName = context.packageName
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    } else {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
    }

    when {
        // If the first intent has no handler, it falls back to the app details page. If that also
        // fails, it only logs a warning. Below API 26 both branches build the same intent.
        intent.resolveActivity(context.packageManager) != null -> {
            context.startActivity(intent)
        }
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }.resolveActivity(context.packageManager) != null -> {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
            )
        }
        else -> {
            AppLogger.warn("Unable to open app settings for package: $packageName")
        }
    }
}

/**
 * Replaces every entry with a matching topicId, so an unknown id leaves the list unchanged. For
 * example, [1:false, 2:true] with topic 1:true becomes [1:true, 2:true], and the logged count is
 * 2.
 */
private fun updateTopicList(topics: List<MessagingTopic>, topic: MessagingTopic, onTopicUpdate: (List<MessagingTopic>) -> Unit) {
    val newTopics = topics.map { item ->
        if (item.topicId == topic.topicId) topic else item
    }
    // Used only for the log line. The list itself is reported unchanged.
    val subscribed = newTopics.count {
        it.subscribed == true
    }
    AppLogger.debug("MessagingCategoriesUnit: onTopicUpdate subscribed = $subscribed")
    onTopicUpdate(newTopics)
}

/**
 * Reports the updated list to the callers before the view model is told, so onToggle and
 * resultFlow see the change first.
 */
private fun applyTopicToggle(
    currentTopics: List<MessagingTopic>,
    topic: MessagingTopic,
    onTopicUpdate: (List<MessagingTopic>) -> Unit,
    viewModel: MessagingCategoriesViewModel,
    subscribing: Boolean
) {
    updateTopicList(currentTopics, topic, onTopicUpdate)
    viewModel.updateSubscription(
        topic = topic,
        isChecked = subscribing
    )
}

// The dialog's names for the theme's text styles and colours.
private val Typography.button: TextStyle get() = labelLarge
/**
 * Keeps the other properties of titleLarge but forces 20 sp at weight 700. The next line does the
 * same for bodyLarge at 18 sp, weight 400.
 */
private val Typography.fs20w700: TextStyle get() = titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight.W700)
private val Typography.fs18w400: TextStyle get() = bodyLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.W400)
private val ColorScheme.accent: Color get() = primary
private val ColorScheme.joker: Color get() = onSurface
private val ColorScheme.ridley: Color get() = onSurfaceVariant
private val ColorScheme.uiBackground: Color get() = surface
