/*
 * Builds the SDK configuration from Android resources packaged with the app. Each read method
 * fetches typed values through the private readValue extension and wraps them in a small config
 * object. Some methods only combine others: readConnectionConfig, readPushTokenConfig,
 * readStorageConfig, readEnvironmentConfig and readTrackingConfig. buildSdkConfig is the entry
 * point. It checks the workspace id first, then fills each section of an SdkConfig from
 * context.resources. Methods that take a Resources argument read only from it, while
 * readWorkspaceId and isFileBasedInitialisationEnabled read from the Context given to the
 * constructor.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/*
 * Utils class to read SDK configurations from resources.
 * */

internal class ResourceConfigReader internal constructor(private val context: Context) {

    /**
     * Reads the resource with the given id as the kind named by type, then casts it to T. The
     * fallback is returned only for DRAWABLE and COLOR when the id cannot be resolved. For the
     * other kinds the value comes straight from the Resources getter, so a missing resource
     * surfaces as that getter's Resources.NotFoundException rather than the fallback.
     */
    private inline fun <reified T> Resources.readValue(
        type: ResourceValueType,
        id: Int,
        fallback: T
    ): T {
        // The when covers every ResourceValueType case, so it needs no else branch and always
        // produces a value before the cast.
        val value: Any? = when (type) {
            // Surrounding whitespace is removed, so a value such as " abc " reaches callers as
            // "abc" and a whitespace-only value becomes empty.
            ResourceValueType.STRING -> getString(id).trim()
            ResourceValueType.INTEGER -> getInteger(id)
            // There is no separate long resource, so LONG values are stored as integer resources
            // and widened here; for example 900 becomes 900L.
            ResourceValueType.LONG -> getInteger(id).toLong()
            ResourceValueType.BOOLEAN -> getBoolean(id)
            // The list keeps the array's order and any duplicate entries.
            ResourceValueType.STRING_LIST -> getStringArray(id).toList()
            // The set drops duplicates, so an array with "a", "b", "a" yields a two-element set.
            ResourceValueType.STRING_SET -> getStringArray(id).toSet()
            ResourceValueType.DRAWABLE,
            ResourceValueType.COLOR -> {
                // getResourceTypeName throws Resources.NotFoundException for an id that does not
                // resolve, so the call only tests existence; its result is ignored and the id
                // itself is returned.
                try {
                    getResourceTypeName(id)
                    id
                } catch (e: Resources.NotFoundException) {
                    fallback
                }
            }
        }

        // Because T is reified, this is a real runtime cast. A mismatch between type and T, such
        // as INTEGER read into a String, fails with ClassCastException here.
        return value as T
    }

    /**
     * Missing drawables come back as -1; the date format and swipe refresh flag are read directly
     * from their resources.
     */
    fun readCardsUiConfig(resources: Resources): CardsUiConfig {
        return CardsUiConfig(
            placeHolderResId = resources.readValue(
                type = ResourceValueType.DRAWABLE,
                id = DrawableIds.com_moengage_cards_ui_place_holder_image,
                fallback = -1
            ),
            inboxEmptyResId = resources.readValue(
                type = ResourceValueType.DRAWABLE,
                id = DrawableIds.com_moengage_cards_ui_inbox_empty_image,
                fallback = -1
            ),
            dateFormat = resources.readValue(
                type = ResourceValueType.STRING,
                id = StringIds.com_moengage_cards_ui_date_format,
                fallback = "MMM dd, hh:mm a"
            ),
            swipeRefreshEnabled = resources.readValue(
                type = ResourceValueType.BOOLEAN,
                id = BooleanIds.com_moengage_cards_ui_swipe_refresh_enabled,
                fallback = true
            )
        )
    }

    /**
     * Maps the configured integer to a DataCenter. Only 1 to 6 and 101 are accepted; any other
     * value ends initialisation with FatalError.
     */
    fun readDataCenter(resources: Resources): DataCenter {
        val value = resources.readValue(
            type = ResourceValueType.INTEGER,
            id = IntegerIds.com_moengage_core_data_center,
            fallback = -1
        )
        // The -1 fallback never reaches this when, because INTEGER reads ignore the fallback; an
        // unmatched integer goes to the else branch and throws.
        return when (value) {
            1 -> DataCenter.DATA_CENTER_1
            2 -> DataCenter.DATA_CENTER_2
            3 -> DataCenter.DATA_CENTER_3
            4 -> DataCenter.DATA_CENTER_4
            5 -> DataCenter.DATA_CENTER_5
            6 -> DataCenter.DATA_CENTER_6
            101 -> DataCenter.DATA_CENTER_101
            else -> throw FatalError("Data center not configured properly")
        }
    }

    /**
     * The sync interval is stored as an integer resource and read as LONG, so it arrives as a Long
     * in DataSyncConfig.
     */
    fun readDataSyncConfig(resources: Resources): DataSyncConfig {
        return DataSyncConfig(
            periodicDataSyncEnabled = resources.readValue(
                ResourceValueType.BOOLEAN,
                BooleanIds.com_moengage_core_periodic_data_sync_enabled,
                true
            ),
            periodicDataSyncInterval = resources.readValue(
                ResourceValueType.LONG,
                IntegerIds.com_moengage_core_periodic_data_sync_interval,
                -1L
            ),
            backgroundDataSyncEnabled = resources.readValue(
                ResourceValueType.BOOLEAN,
                BooleanIds.com_moengage_core_background_data_sync_enabled,
                true
            )
        )
    }

    /**
     * The domain is trimmed by readValue and passed on unchanged, empty or not.
     */
    fun readCustomBaseDomain(resources: Resources): CustomDomainConfig {
        val customBaseDomain = resources.readValue(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_custom_base_domain,
            fallback = ""
        )
        return CustomDomainConfig(baseDomain = customBaseDomain)
    }

    /**
     * Matching ignores case because the trimmed string is lowercased with Locale.ROOT and compared
     * with lowercased enum names. For example "Live" becomes "live" and maps to LIVE. Any
     * unrecognised text, including an empty string, maps to DEFAULT.
     */
    fun readEnvironment(resources: Resources): Environment {
        return resources.readValue(
            ResourceValueType.STRING,
            StringIds.com_moengage_core_environment,
            Environment.DEFAULT.name
        ).lowercase(Locale.ROOT).let { value ->
            when (value) {
                // Locale.ROOT keeps the lowercasing independent of the device locale, so both
                // sides of the comparison are lowercased the same way.
                Environment.TEST.name.lowercase(Locale.ROOT) -> {
                    Environment.TEST
                }

                Environment.LIVE.name.lowercase(Locale.ROOT) -> {
                    Environment.LIVE
                }

                else -> {
                    Environment.DEFAULT
                }
            }
        }
    }

    /**
     * Wraps only the environment, so it inherits readEnvironment's mapping of unknown values to
     * DEFAULT.
     */
    fun readEnvironmentConfig(resources: Resources): EnvironmentConfig {
        return EnvironmentConfig(
            environment = readEnvironment(resources)
        )
    }

    fun readFcmRegistration(resources: Resources): FcmRegistrationConfig {
        return FcmRegistrationConfig(
            enabled = resources.readValue(
                type = ResourceValueType.BOOLEAN,
                id = BooleanIds.com_moengage_fcm_registration_enabled,
                fallback = true
            )
        )
    }

    /**
     * The opt-out list keeps the resource array's order and duplicates; the new-activity flag is a
     * separate boolean resource.
     */
    fun readInAppDisplayConfig(resources: Resources): InAppDisplayConfig {
        val optOutActivities = resources.readValue(
            type = ResourceValueType.STRING_LIST,
            id = StringArrayIds.com_moengage_inapp_display_opt_out_activities,
            fallback = DEFAULT_INAPP_OPT_OUT_ACTIVITIES
        )

        val showInappForNewActivity = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_inapp_show_in_new_activity_enabled,
            fallback = false
        )

        return InAppDisplayConfig(
            optOutActivities = optOutActivities,
            showInappForNewActivity = showInappForNewActivity
        )
    }

    /**
     * Builds the complete SdkConfig. It throws FatalError when the workspace id is blank, or when
     * readDataCenter rejects the configured data center; no partial config is returned in either
     * case.
     */
    fun buildSdkConfig(): SdkConfig {
        val workspaceId = readWorkspaceId()
        // The workspace id is checked before any other resource is read, so an id made only of
        // whitespace stops initialisation before any other section is read.
        if (workspaceId.isBlank()) {
            throw FatalError("Workspace id can't be empty")
        }

        // The properties are set in order inside apply, so an exception from any read aborts the
        // build and no SdkConfig is returned.
        return SdkConfig(workspaceId = workspaceId).apply {
            val resources = context.resources
            dataCenter = readDataCenter(resources)
            cardsUiConfig = readCardsUiConfig(resources)
            pushTokenConfig = readPushTokenConfig(resources)
            logConfig = readLogConfig(resources)
            trackingConfig = readTrackingConfig(resources)
            rttConfig = readRttConfig(resources)
            inAppDisplayConfig = readInAppDisplayConfig(resources)
            dataSyncConfig = readDataSyncConfig(resources)
            pushPartner = readIntegrationPartner(resources)
            storageConfig = readStorageConfig(resources)
            connectionConfig = readConnectionConfig(resources)
            userRegistrationConfig = readUserRegistrationConfig(resources)
            environmentConfig = readEnvironmentConfig(resources)
            // The storage type is not read from resources; every config built here uses
            // StorageType.FILE.
            storageType = StorageType.FILE
            // The project id is assigned last, after all the other sections are filled.
            projectConfig = readProjectConfig(resources)
        }
    }

    /**
     * Returns the push partner named in resources, or null when the text matches neither SEGMENT
     * nor M_PARTICLE.
     */
    private fun readIntegrationPartner(resources: Resources): PushService? {
        // T is declared as String? so the null fallback type-checks. The string itself comes from
        // getString, then is trimmed and lowercased with Locale.ROOT.
        val pushService = resources.readValue<String?>(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_integration_partner,
            fallback = null
        )?.lowercase(Locale.ROOT)

        // A partner matches only when its value equals the lowercased text exactly; for example
        // "Segment" matches only if PushService.SEGMENT.value is "segment".
        return when (pushService) {
            PushService.SEGMENT.value -> {
                PushService.SEGMENT
            }

            PushService.M_PARTICLE.value -> {
                PushService.M_PARTICLE
            }

            else -> {
                // A null result leaves pushPartner null in buildSdkConfig.
                null
            }
        }
    }

    /**
     * Passes the integer log level through unchanged, with no range check.
     */
    fun readLogConfig(resources: Resources): LogConfig {
        val logLevel = resources.readValue(
            type = ResourceValueType.INTEGER,
            id = IntegerIds.com_moengage_core_log_level,
            fallback = 3
        )
        val enabledForReleaseBuild = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_log_enabled_for_release_build,
            fallback = false
        )
        return LogConfig(
            level = logLevel,
            isLogsEnabledForReleaseBuild = enabledForReleaseBuild
        )
    }

    /**
     * The two authorization flags are read independently; nothing here links isEnabledForAllUsers
     * to isEnabled.
     */
    fun readAuthorizationConfig(resources: Resources): AuthorizationConfig {
        val jwtAuthorizationEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_jwt_authorization_enabled,
            fallback = false
        )

        val authorizationEnabledForAllUsers = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_authorization_enabled_all_users,
            fallback = false
        )

        return AuthorizationConfig(
            isEnabled = jwtAuthorizationEnabled,
            isEnabledForAllUsers = authorizationEnabledForAllUsers
        )
    }

    /**
     * Both keys are passed to EncryptionConfig as the trimmed strings read from resources, and are
     * not decoded here.
     */
    fun readEncryptionConfig(resources: Resources): EncryptionConfig {
        val networkEncryptionEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_network_encryption_enabled,
            fallback = false
        )
        val encryptedDebugKey = resources.readValue(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_encryption_encoded_debug_key,
            fallback = ""
        )
        val encryptedReleaseKey = resources.readValue(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_encryption_encoded_release_key,
            fallback = ""
        )
        return EncryptionConfig(
            isEnabled = networkEncryptionEnabled,
            encodedDebugKey = encryptedDebugKey,
            encodedReleaseKey = encryptedReleaseKey
        )
    }

    /**
     * Combines encryption, authorization, endpoint caching and custom domain settings into one
     * ConnectionConfig; the encryption and authorization sections come from their own read
     * methods.
     */
    fun readConnectionConfig(resources: Resources): ConnectionConfig {
        val encryptionConfig = readEncryptionConfig(resources)

        val authorizationConfig = readAuthorizationConfig(resources)

        val cacheEndpointUrlOnFirstSuccess = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_should_cache_connection,
            fallback = true
        )

        // The custom base domain is read through its own method and stored inside the connection
        // config.
        val customDomainConfig = readCustomBaseDomain(resources)

        return ConnectionConfig(
            encryptionConfig = encryptionConfig,
            authorizationConfig = authorizationConfig,
            cacheEndpointUrlOnFirstSuccess = cacheEndpointUrlOnFirstSuccess,
            customDomainConfig = customDomainConfig
        )
    }

    /**
     * The icon and colour ids are kept only if they resolve, otherwise -1. The remaining options
     * are boolean resources, and their values are passed to PushConfig under different parameter
     * names.
     */
    fun readPushConfig(resources: Resources): PushConfig {
        val smallIcon = resources.readValue(
            type = ResourceValueType.DRAWABLE,
            id = DrawableIds.com_moengage_push_notification_small_icon,
            fallback = -1
        )
        val largeIcon = resources.readValue(
            type = ResourceValueType.DRAWABLE,
            id = DrawableIds.com_moengage_push_notification_large_icon,
            fallback = -1
        )
        // COLOR uses the same existence check as drawables, so the stored value is the colour
        // resource id, not the colour itself.
        val accentColor = resources.readValue(
            type = ResourceValueType.COLOR,
            id = ColorIds.com_moengage_push_notification_color,
            fallback = -1
        )
        val autoGroupingEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_push_multiple_notification_in_drawer_enabled,
            fallback = false
        )
        val notificationBackStackEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_push_building_back_stack_enabled,
            fallback = true
        )
        val showLargeIcon = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_push_large_icon_display_enabled,
            fallback = true
        )
        val postHeadsUpBackStack = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_push_direct_posting_for_heads_up_enabled,
            fallback = false
        )
        return PushConfig(
            smallIcon = smallIcon,
            largeIcon = largeIcon,
            accentColor = accentColor,
            multiplePushInDrawerEnabled = autoGroupingEnabled,
            isBackStackBuildingEnabled = notificationBackStackEnabled,
            isLargeIconDisplayEnabled = showLargeIcon,
            isDirectPostingHeadsUpEnabled = postHeadsUpBackStack
        )
    }

    /**
     * Reads the project id string, trimmed, and wraps it as ProjectConfig.projectId; the local is
     * named optOutActivities but holds only that id.
     */
    fun readProjectConfig(resources: Resources): ProjectConfig {
        val optOutActivities = resources.readValue(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_project_id,
            fallback = ""
        )
        return ProjectConfig(
            projectId = optOutActivities
        )
    }

    /**
     * Gathers the token retry interval together with the push display, FCM registration and kit
     * registration sections, each read by its own method.
     */
    fun readPushTokenConfig(resources: Resources): PushTokenConfig {
        // The retry interval is an integer resource widened to Long.
        val retryInterval = resources.readValue(
            type = ResourceValueType.LONG,
            id = IntegerIds.com_moengage_push_notification_token_retry_interval,
            fallback = 20L
        )
        val readPushConfig = readPushConfig(resources)

        val fcmRegistrationConfig = readFcmRegistration(resources)

        val kitRegistrationConfig = readKitRegistrationConfig(resources)

        return PushTokenConfig(
            tokenRefreshRetryInterval = retryInterval,
            pushConfig = readPushConfig,
            fcmRegistration = fcmRegistrationConfig,
            kitRegistration = kitRegistrationConfig
        )
    }

    /**
     * Returns the kit registration flag as read from its boolean resource.
     */
    fun readKitRegistrationConfig(resources: Resources): KitRegistrationConfig {
        val enabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_push_kit_registration_enabled,
            fallback = false
        )
        return KitRegistrationConfig(enabled = enabled)
    }

    /**
     * Only the background sync flag is read for RttConfig.
     */
    fun readRttConfig(resources: Resources): RttConfig {
        val backgroundSyncEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_rtt_background_sync_enabled,
            fallback = true
        )
        return RttConfig(
            backgroundSyncEnabled = backgroundSyncEnabled
        )
    }

    /**
     * The whitelist is read as STRING_SET, so duplicate package names collapse and array order
     * carries no meaning.
     */
    fun readScreenTrackingConfig(resources: Resources): ScreenTrackingConfig {
        val packageFilteringEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_screen_tracking_package_filtering_enabled,
            fallback = false
        )
        val whitelistedPackages = resources.readValue(
            type = ResourceValueType.STRING_SET,
            id = StringArrayIds.com_moengage_core_screen_tracking_whitelisted_packages,
            fallback = DEFAULT_WHITELISTED_PACKAGES
        )
        return ScreenTrackingConfig(
            packageFilteringEnabled = packageFilteringEnabled,
            whitelistedPackages = whitelistedPackages
        )
    }

    /**
     * Storage encryption is a single boolean flag read from resources.
     */
    fun readStorageEncryptionConfig(resources: Resources): StorageEncryptionConfig {
        return StorageEncryptionConfig(
            isEnabled = resources.readValue(
                type = ResourceValueType.BOOLEAN,
                id = BooleanIds.com_moengage_core_storage_encryption_enabled,
                fallback = false
            )
        )
    }

    /**
     * StorageConfig holds only the storage encryption section.
     */
    fun readStorageConfig(resources: Resources): StorageConfig {
        return StorageConfig(
            storageEncryptionConfig = readStorageEncryptionConfig(resources)
        )
    }

    /**
     * The opt-out activities are read as STRING_LIST and passed as
     * screenTrackingActivityOptOutList, although the local is named with Set.
     */
    fun readTrackingConfig(resources: Resources): TrackingConfig {
        val carrierTrackingEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_carrier_tracking_enabled,
            fallback = true
        )
        val deviceAttributeTrackingEnabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_device_attribute_tracking_enabled,
            fallback = true
        )
        val screenTrackingActivityOptOutSet = resources.readValue(
            type = ResourceValueType.STRING_LIST,
            id = StringArrayIds.com_moengage_core_screen_tracking_opt_out_activities,
            fallback = DEFAULT_SCREEN_TRACKING_OPT_OUT_ACTIVITIES
        )
        // The package filtering settings come from a separate method and are nested inside
        // TrackingConfig.
        val screenTrackingConfig = readScreenTrackingConfig(resources)
        return TrackingConfig(
            carrierTrackingEnabled = carrierTrackingEnabled,
            deviceAttributeTrackingEnabled = deviceAttributeTrackingEnabled,
            screenTrackingActivityOptOutList = screenTrackingActivityOptOutSet,
            screenTrackingConfig = screenTrackingConfig
        )
    }

    /**
     * User registration is a single boolean flag read from resources.
     */
    fun readUserRegistrationConfig(resources: Resources): UserRegistrationConfig {
        val enabled = resources.readValue(
            type = ResourceValueType.BOOLEAN,
            id = BooleanIds.com_moengage_core_user_registration_enabled,
            fallback = false
        )
        return UserRegistrationConfig(enabled = enabled)
    }

    /**
     * Reads from context.resources, not a passed-in Resources. The value is trimmed, so
     * buildSdkConfig's isBlank check sees the cleaned id.
     */
    fun readWorkspaceId(): String {
        return context.resources.readValue(
            type = ResourceValueType.STRING,
            id = StringIds.com_moengage_core_workspace_id,
            fallback = ""
        )
    }

    /**
     * Reads from context.resources and can be called without building the full SdkConfig.
     */
    fun isFileBasedInitialisationEnabled(): Boolean {
        return context.resources.readValue(
            ResourceValueType.BOOLEAN,
            BooleanIds.com_moengage_core_file_based_initialisation_enabled,
            true
        )
    }
}
