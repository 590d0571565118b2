/*
 * Routes app lifecycle, SDK tracking-state and user-state notifications for one SDK instance to
 * the campaigns ModuleManager and CampaignsRepository. The companion keeps observers keyed by app
 * id. When it builds one, it registers that observer with CoreNotifier for all three kinds of
 * events. Each handled event either runs its work inline on the calling thread or, when the
 * event's shouldRunAsync is set, wraps the same work in a Runnable for the SDK task handler.
 * Lifecycle and activity-intent events go to ModuleManager, tracking and user events change stored
 * campaigns, and de-initialisation removes this app id's cached manager, repository and registry
 * entry.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserStateObserver

/**
 * One object serves all three observer interfaces, so the same context and sdkInstance back every
 * callback. Callbacks fetch ModuleManager and CampaignsRepository through getInstance each time,
 * rather than holding them in fields.
 */
internal class CampaignsCoreStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) : AppStateObserver,
    SdkTrackingStateObserver,
    UserStateObserver {

    /**
     * Prefix for every log line this object writes; the companion writes its own literal prefix
     * instead, because it has no instance to read this from.
     */
    private val tag = "CAMPAIGNS_CORE_1.6.0_CampaignsCoreStateObserver"

    /**
     * Logs the change, then dispatches on data.state. Background and foreground notify
     * ModuleManager with the application context. ACTIVITY_CREATED and ACTIVITY_ON_NEW_INTENT
     * forward the payload through cacheActivityIntent, and every other state falls into the empty
     * else. In each branch, the return after the inline work leaves the method at once, so the
     * same work is never also queued.
     */
    override fun d(data: AppStateData) {
        sdkInstance.logger.log { "$tag onStateChange() : $data" }

        when (data.state) {
            // taskHandler, executorAction and taskMeta are set up before the shouldRunAsync check,
            // but the inline path uses none of them.
            AppState.APP_BACKGROUND -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                // Runs inline unless the event asks for asynchronous handling.
                if (!data.shouldRunAsync) {
                    ModuleManager.getInstance(sdkInstance).onAppBackground(
                        context.applicationContext
                    )
                    return
                }
                // The branch is chosen by the local executorAction, which is SUBMIT_RUNNABLE here,
                // so background work reaches the task handler through submitRunnable.
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            ModuleManager.getInstance(sdkInstance).onAppBackground(
                                context.applicationContext
                            )
                        }))
                    }
                    // The Runnable captures sdkInstance and context and calls
                    // ModuleManager.getInstance when it runs, not when it is queued.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        ModuleManager.getInstance(sdkInstance).onAppBackground(
                            context.applicationContext
                        )
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            ModuleManager.getInstance(sdkInstance).onAppBackground(
                                context.applicationContext
                            )
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        ModuleManager.getInstance(sdkInstance).onAppBackground(
                            context.applicationContext
                        )
                    })
                }
            }

            // Mirrors the background case exactly, except that it calls onAppForeground.
            AppState.APP_FOREGROUND -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                // When shouldRunAsync is false, onAppForeground has finished before this method
                // returns; otherwise it runs later, whenever the task handler gets to it.
                if (!data.shouldRunAsync) {
                    ModuleManager.getInstance(sdkInstance).onAppForeground(
                        context.applicationContext
                    )
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            ModuleManager.getInstance(sdkInstance).onAppForeground(
                                context.applicationContext
                            )
                        }))
                    }
                    // Same submitRunnable path as background, still with the application context
                    // rather than the stored context.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        ModuleManager.getInstance(sdkInstance).onAppForeground(
                            context.applicationContext
                        )
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            ModuleManager.getInstance(sdkInstance).onAppForeground(
                                context.applicationContext
                            )
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        ModuleManager.getInstance(sdkInstance).onAppForeground(
                            context.applicationContext
                        )
                    })
                }
            }

            // Activity creation and new intents share the same work: log the event, then pass its
            // payload to cacheActivityIntent.
            AppState.ACTIVITY_CREATED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_CREATED : $data" }
                    // On this inline path the payload is read now. On the queued path the whole
                    // data object is captured and read only when the Runnable runs.
                    cacheActivityIntent(data)
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_CREATED : $data" }
                            cacheActivityIntent(data)
                        }))
                    }
                    // The log line sits inside the Runnable, so in async mode it marks when the
                    // intent is handled, not when the event arrived.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_CREATED : $data" }
                        cacheActivityIntent(data)
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_CREATED : $data" }
                            cacheActivityIntent(data)
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_CREATED : $data" }
                        cacheActivityIntent(data)
                    })
                }
            }

            // Handled identically to ACTIVITY_CREATED; only the log text differs.
            AppState.ACTIVITY_ON_NEW_INTENT -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_ON_NEW_INTENT : $data" }
                    cacheActivityIntent(data)
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_ON_NEW_INTENT : $data" }
                            cacheActivityIntent(data)
                        }))
                    }
                    // Queued through submitRunnable, like the other activity event, with data
                    // captured whole.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_ON_NEW_INTENT : $data" }
                        cacheActivityIntent(data)
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_ON_NEW_INTENT : $data" }
                            cacheActivityIntent(data)
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        sdkInstance.logger.log { "$tag onStateChange() -> ACTIVITY_ON_NEW_INTENT : $data" }
                        cacheActivityIntent(data)
                    })
                }
            }
            else -> {
            }
        }
    }

    /**
     * Rebuilds the activity's intent data from the state payload and hands it to
     * ModuleManager.onActivityIntent. Each key is read as an object and cast with a nullable cast,
     * so a null from getObject becomes a null field. For example, a payload holding only
     * activityIntentUri gives ActivityIntentData(uri, null). A value of another type makes the
     * cast throw, and nothing here catches it.
     */
    private fun cacheActivityIntent(data: AppStateData) {
        val payload = data.payload
        val activityInfo = ActivityIntentData(
            payload.getObject("activityIntentUri") as Uri?,
            payload.getObject("activityIntentExtras") as Bundle?
        )

        // Unlike the lifecycle calls above, this passes the stored context unchanged rather than
        // its application context.
        ModuleManager.getInstance(sdkInstance).onActivityIntent(context, activityInfo)
    }

    /**
     * Handles SDK tracking-state events. An environment switch deletes expired campaigns,
     * de-initialisation tears down this instance's campaigns state, opt-out and disabling clear
     * campaigns, and storage changes go to StorageUtils. Other types are ignored.
     */
    override fun b(data: SdkTrackingStateEvent) {
        // Unlike the app-state and user-state handlers, this log line leaves out the event itself.
        sdkInstance.logger.log { "$tag onStateChange() : " }
        when (data.type) {
            SdkTrackingStateEventType.SDK_ENVIRONMENT_SWITCHED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                // Same inline-or-queue choice as the app-state handler: inline work finishes
                // before return, and queued work goes to submitRunnable.
                if (!data.shouldRunAsync) {
                    CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                        }))
                    }
                    // The repository is looked up inside the Runnable, so the lookup happens on
                    // the task handler's side.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    })
                }
            }

            // De-initialisation is routed through deInitialiseModule. Its try/catch means a
            // failure is logged rather than thrown back into the notifier or the task handler.
            SdkTrackingStateEventType.SDK_DE_INITIALISED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                // Inline de-initialisation completes the removals before this method returns.
                if (!data.shouldRunAsync) {
                    deInitialiseModule()
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            deInitialiseModule()
                        }))
                    }
                    // Queued de-initialisation runs later, so other callbacks may arrive before
                    // the cached instances are removed.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        deInitialiseModule()
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            deInitialiseModule()
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        deInitialiseModule()
                    })
                }
            }

            // Opting out of data tracking and disabling the SDK get the same response: the
            // repository's clearCampaigns.
            SdkTrackingStateEventType.DATA_TRACKING_OPTED_OUT,
            SdkTrackingStateEventType.SDK_DISABLED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    // USER_UN_REGISTERED triggers the same call further down.
                    CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                        }))
                    }
                    // Same clearCampaigns call, handed to submitRunnable when the event asks for
                    // async handling.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    })
                }
            }

            // Storage changes skip the inline-or-queue choice. StorageUtils is called directly
            // whatever shouldRunAsync holds.
            SdkTrackingStateEventType.SDK_STORAGE_STATE_CHANGED -> {
                // Passes the whole event, this class's tag and a new UniversalLinkMigrationHandler
                // built for each event.
                StorageUtils.handleStorageConfigurationChange(
                    context,
                    sdkInstance,
                    data,
                    tag,
                    UniversalLinkMigrationHandler()
                )
            }

            else -> {
            }
        }
    }

    /**
     * Handles user-state events. An identity update rewrites stored identifiers and resets the
     * sync time, unregistering clears campaigns, and deletion or logout start deletes expired
     * campaigns. Other types are ignored.
     */
    override fun c(data: UserStateEvent) {
        sdkInstance.logger.log { "$tag onStateChange() : $data" }
        when (data.type) {
            // The two repository calls in every branch of this case use the same payload key and
            // the same reset value of 0.
            UserStateEventType.USER_IDENTITY_UPDATED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    // A payload without "previousIdentities" is treated as an empty map, not
                    // skipped. The sync time is reset only after the identifiers are updated. On
                    // the async path both steps share one runnable, so they keep that order.
                    CampaignsRepository.getInstance(sdkInstance, context)
                        .updateIdentifiers(data.payload.getMap("previousIdentities") ?: mapOf())
                    // Resets the sync time after the identifiers are updated, so campaigns are
                    // synced again for the new identity.
                    CampaignsRepository.getInstance(sdkInstance, context).setLastSyncTime(0)
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context)
                                .updateIdentifiers(data.payload.getMap("previousIdentities") ?: mapOf())
                            CampaignsRepository.getInstance(sdkInstance, context).setLastSyncTime(0)
                        }))
                    }
                    // Both calls share one Runnable and read data.payload when it runs, because
                    // the event is captured whole.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context)
                            .updateIdentifiers(data.payload.getMap("previousIdentities") ?: mapOf())
                        CampaignsRepository.getInstance(sdkInstance, context).setLastSyncTime(0)
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context)
                                .updateIdentifiers(data.payload.getMap("previousIdentities") ?: mapOf())
                            CampaignsRepository.getInstance(sdkInstance, context).setLastSyncTime(0)
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context)
                            .updateIdentifiers(data.payload.getMap("previousIdentities") ?: mapOf())
                        CampaignsRepository.getInstance(sdkInstance, context).setLastSyncTime(0)
                    })
                }
            }

            // Unregistering the user clears campaigns, the same response as opting out of tracking
            // or disabling the SDK.
            UserStateEventType.USER_UN_REGISTERED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    // Inline clearing finishes before return; the async path below queues the same
                    // call through submitRunnable.
                    CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                        }))
                    }
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).clearCampaigns()
                    })
                }
            }

            // Starting user deletion and starting logout share one response: deleting expired
            // campaigns, the same call used for an environment switch.
            UserStateEventType.USER_DELETION_STARTED,
            UserStateEventType.LOGOUT_STARTED -> {
                val taskHandler = sdkInstance.taskHandler
                val executorAction = ExecutorAction.SUBMIT_RUNNABLE
                val taskMeta: TaskMeta = TaskMeta.Default()
                if (!data.shouldRunAsync) {
                    // The repository is fetched through getInstance on each call, like everywhere
                    // else in this class.
                    CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    return
                }
                when (executorAction) {
                    ExecutorAction.SUBMIT_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.submit(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                        }))
                    }
                    // Queued through submitRunnable when the event sets shouldRunAsync.
                    ExecutorAction.SUBMIT_RUNNABLE -> taskHandler.submitRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    })
                    ExecutorAction.EXECUTE_JOB -> {
                        val jobMeta = taskMeta as TaskMeta.JobMeta
                        taskHandler.execute(Job(jobMeta.tag, jobMeta.isSynchronous, Runnable {
                            CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                        }))
                    }
                    ExecutorAction.EXECUTE_RUNNABLE -> taskHandler.executeRunnable(Runnable {
                        CampaignsRepository.getInstance(sdkInstance, context).deleteExpiredCampaigns()
                    })
                }
            }
            else -> {
            }
        }
    }

    /**
     * Removes this app id's cached ModuleManager, then its CampaignsRepository, then this
     * observer's registry entry, all inside one try. If an earlier removal throws, the later ones
     * are skipped and the throwable is logged.
     */
    private fun deInitialiseModule() {
        try {
            sdkInstance.logger.log { "$tag deInitialiseModule(): " }
            // Every removal here uses sdkInstance.instanceMeta.appId, the same key
            // registerStateObserver used to store this observer.
            ModuleManager.removeInstance(sdkInstance.instanceMeta.appId)
            CampaignsRepository.removeInstance(sdkInstance.instanceMeta.appId)
            removeStateObserver(sdkInstance.instanceMeta.appId)
        } catch (throwable: Throwable) {
            // Logs at level 1 with the throwable attached; the failure stops here and is not
            // rethrown.
            sdkInstance.logger.log(
                1, throwable,
            ) { "$tag deInitialiseModule() : " }
        }
    }

    /**
     * State here is shared by every instance of the class, so observers for different app ids live
     * in one registry.
     */
    companion object {

        /**
         * Keyed by app id; registerStateObserver fills it and removeStateObserver empties an
         * entry.
         */
        private val observerRegistry = SdkInstanceCache<CampaignsCoreStateObserver>()

        /**
         * Removes the listener associated with instance of CoreStateListener
         *
         * @param [instanceId] instance whose listener is removed
         */
        fun removeStateObserver(instanceId: String) {
            // Only touches the registry. deInitialiseModule calls it with the torn-down instance's
            // app id.
            observerRegistry.removeInstance(instanceId)
        }

        /**
         * Adds the listener associated with instance of CoreStateListener
         *
         * @param [context] calling context
         * @param [sdkInstance] instance to register the listener for
         */
        fun registerStateObserver(context: Context, sdkInstance: SdkInstance) {
            // Logged on every call, including calls that find an observer already stored for the
            // app id.
            sdkInstance.logger.log { "CAMPAIGNS_CORE_1.6.0_CampaignsCoreStateObserverCompanion setupStateObserver() : " }
            // Keyed by the instance's app id. The block builds the observer, registers it with
            // CoreNotifier and returns it, so registration is tied to the block running.
            observerRegistry.getOrCreate(sdkInstance.instanceMeta.appId) {
                // The observer keeps the context passed in here; the lifecycle callbacks later
                // switch to its application context.
                val coreStateListener = CampaignsCoreStateObserver(
                    context = context,
                    sdkInstance = sdkInstance
                )
                sdkInstance.logger.log { "CAMPAIGNS_CORE_1.6.0_CampaignsCoreStateObserverCompanion setupStateObserver() : setting up campaigns core event listener for instance ${sdkInstance.instanceMeta.appId}" }
                // The same object is registered as the app, user and SDK tracking observer, which
                // is why the class implements all three interfaces.
                CoreNotifier.instance.apply {
                    registerAppStateObserver(sdkInstance, coreStateListener)
                    registerUserStateObserver(sdkInstance, coreStateListener)
                    registerSdkTrackingStateObserver(sdkInstance, coreStateListener)
                }
                // The block's last expression is its result, so getOrCreate receives the observer
                // that was just registered.
                coreStateListener
            }
        }
    }
}
