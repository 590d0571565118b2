/*
 * Keeps the SDK debugger's state in four live-data holders and changes it only through jobs queued
 * on the SDK task handler: construction queues a load of the stored debugger info, and the public
 * calls queue enable, disable or expiry-extend jobs. Each job runs in a static helper that logs
 * its entry, updates the repository and posts new values. Any Throwable is caught and logged with
 * the exception instead of reaching the handler. Because values are posted from background tasks,
 * observers see changes only once postValue delivers them.
 */
package unnamed;

import java.util.UUID;

public final class DebuggerViewModel extends StateBase {
    
    /**
     * Log level used when init finds no enabled, unexpired session and turns logging on itself.
     */
    private final int defaultLogLevel;
    private final SdkInstance2 sdkInstance;
    private final DebuggerRepository repository;
    /**
     * Prefix for every log message built by the helpers below.
     */
    private final String tag = "SDKDebugger_2.1.0_DebuggerViewModel";
    /**
     * Starts as LOADING until init or an enable or disable job posts a new status.
     */
    private final StateLiveData statusLiveData = new StateLiveData(DebuggerStatus.LOADING);
    private final StateLiveData debuggerLiveData = new StateLiveData();
    private final StateLiveData primaryLiveData = new StateLiveData();
    private final StateLiveData secondaryLiveData = new StateLiveData();
    
    private static final void disableDebuggerLogsSync(DebuggerViewModel viewModel) {
        try {
            // The message is passed as a lambda rather than as a built string.
            Logger3.log$default(viewModel.sdkInstance.logger, 0, null, null, () -> {
                return disableDebuggerLogsMessage(viewModel);
            }, 7, null);
            // The default info and DISABLED are posted only after both repository calls succeed,
            // so a failure in either one leaves the posted state unchanged.
            DebuggerInfo state2 = DebuggerInfo.Companion.createDefault();
            viewModel.repository.disableLogging();
            viewModel.repository.clearDebuggerData();
            viewModel.debuggerLiveData.postValue(state2);
            viewModel.statusLiveData.postValue(DebuggerStatus.DISABLED);
        } catch (Throwable th) {
            Logger3.log$default(viewModel.sdkInstance.logger, 1, th, null, () -> {
                return disableDebuggerLogsErrorMessage(viewModel);
            }, 4, null);
        }
    }
    
    private static final String disableDebuggerLogsMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " disableDebuggerLogs(): ";
    }
    
    private static final String disableDebuggerLogsErrorMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " disableDebuggerLogs(): ";
    }
    
    private static final void enableDebuggerLogsAsync(DebuggerViewModel viewModel, int i) {
        try {
            Logger3.log$default(viewModel.sdkInstance.logger, 0, null, null, () -> {
                return enableDebuggerLogsMessage(viewModel, i);
            }, 7, null);
            // debugger sessions expire two hours from now
            DebuggerInfo state2 = new DebuggerInfo(i, true, TimeUtils.currentTimeMillis() + 7200000L);
            // The new session token is saved before the info, and logging is enabled last; if any
            // of these throws, nothing is posted and the status keeps its previous value.
            viewModel.repository.saveSessionToken(viewModel.generateSessionToken());
            viewModel.repository.saveDebuggerInfo(state2);
            viewModel.repository.enableLogging();
            viewModel.debuggerLiveData.postValue(state2);
            viewModel.statusLiveData.postValue(DebuggerStatus.ENABLED);
        } catch (Throwable th) {
            Logger3.log$default(viewModel.sdkInstance.logger, 1, th, null, () -> {
                return enableDebuggerLogsErrorMessage(viewModel);
            }, 4, null);
        }
    }
    
    private static final String enableDebuggerLogsMessage(DebuggerViewModel viewModel, int i) {
        return viewModel.tag + " enableDebuggerLogs(): logLevel = " + i;
    }
    
    private static final String enableDebuggerLogsErrorMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " enableDebuggerLogs(): ";
    }
    
    /**
     * The token is the current millisecond clock value, a hyphen, then a random UUID, so each call
     * yields a different token.
     */
    private final String generateSessionToken() {
        return String.valueOf(TimeUtils.currentTimeMillis()) + "-" + UUID.randomUUID();
    }
    
    private final void initialize() {
        // Called as the last constructor step, so every field is assigned before initSync can run
        // on the handler.
        this.sdkInstance.getTaskHandler().submit(() -> initSync(this));
    }
    
    private static final void initSync(DebuggerViewModel viewModel) {
        try {
            Logger3.log$default(viewModel.sdkInstance.logger, 0, null, null, () -> {
                return initMessage(viewModel);
            }, 7, null);
            DebuggerInfo state2 = viewModel.repository.getDebuggerInfo();
            // An enabled, unexpired record only restores ENABLED; any other record causes a
            // separate enable job to be queued with defaultLogLevel, and that job posts its own
            // info and status when it runs.
            if (DebuggerInfoUtils.isDebuggerEnabled(state2, TimeUtils.currentTimeMillis())) {
                viewModel.statusLiveData.postValue(DebuggerStatus.ENABLED);
            } else {
                viewModel.enableDebuggerLogs2(viewModel.defaultLogLevel);
            }
            // The stored record is posted in both cases, so observers may first see an expired or
            // disabled record that the queued enable job later replaces.
            viewModel.debuggerLiveData.postValue(state2);
            viewModel.primaryLiveData.postValue(viewModel.repository.getPrimaryData());
            viewModel.secondaryLiveData.postValue(viewModel.repository.getSecondaryData());
        } catch (Throwable th) {
            Logger3.log$default(viewModel.sdkInstance.logger, 1, th, null, () -> {
                return initErrorMessage(viewModel);
            }, 4, null);
        }
    }
    
    private static final String initMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " init(): ";
    }
    
    private static final String initErrorMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " init(): ";
    }
    
    private static final void updateDebuggerExpirySync(DebuggerViewModel viewModel, int i) {
        try {
            Logger3.log$default(viewModel.sdkInstance.logger, 0, null, null, () -> {
                return updateDebuggerExpiryMessage(viewModel);
            }, 7, null);
            // This holds the new expiry: two hours (7,200,000 ms) after now, the same window
            // enable uses; a clock reading of 1,000 ms gives 7,201,000.
            long currentTime = TimeUtils.currentTimeMillis() + 7200000L;
            viewModel.debuggerLiveData.postValue(new DebuggerInfo(i, true, currentTime));
            // Repository writes happen only when the holder already has a non-null value.
            if (viewModel.debuggerLiveData.getValue() != null) {
                viewModel.repository.saveDebuggerInfo(new DebuggerInfo(i, true, currentTime));
                viewModel.repository.saveSessionToken(viewModel.generateSessionToken());
            }
        } catch (Throwable th) {
            Logger3.log$default(viewModel.sdkInstance.logger, 1, th, null, () -> {
                return updateDebuggerExpiryErrorMessage(viewModel);
            }, 4, null);
        }
    }
    
    private static final String updateDebuggerExpiryErrorMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " updateDebuggerExpiry(): ";
    }
    
    private static final String updateDebuggerExpiryMessage(DebuggerViewModel viewModel) {
        return viewModel.tag + " updateDebuggerExpiry(): ";
    }
    
    /**
     * Both references are checked, stored and then used by the background load; the live-data
     * fields are initialised before this body runs, so initSync can post to them.
     */
    public DebuggerViewModel(int i, SdkInstance2 sdkInstance, DebuggerRepository repository) {
        super();
        ParameterChecks.checkNotNullParameter(sdkInstance, "sdkInstance");
        ParameterChecks.checkNotNullParameter(repository, "repository");
        this.defaultLogLevel = i;
        this.sdkInstance = sdkInstance;
        this.repository = repository;
        initialize();
    }
    
    /**
     * Returns at once; the repository and live data change only when the queued job runs.
     */
    public final void disableDebuggerLogs2() {
        this.sdkInstance.getTaskHandler().submit(() -> disableDebuggerLogsSync(this));
    }
    
    public final void enableDebuggerLogs2(int i) {
        this.sdkInstance.getTaskHandler().submit(() -> enableDebuggerLogsAsync(this, i));
    }
    
    /**
     * Each getter returns the same holder instance on every call, for observing.
     */
    public final androidx.lifecycle.m getDebuggerLiveData() {
        return this.debuggerLiveData;
    }
    
    public final androidx.lifecycle.m getStatusLiveData() {
        return this.statusLiveData;
    }
    
    public final androidx.lifecycle.m getPrimaryLiveData() {
        return this.primaryLiveData;
    }
    
    public final androidx.lifecycle.m getSecondaryLiveData() {
        return this.secondaryLiveData;
    }
    
    /**
     * The level given here is written into the new info, replacing the level the current session
     * had.
     */
    public final void updateDebuggerExpiry2(int i) {
        this.sdkInstance.getTaskHandler().submit(() -> updateDebuggerExpirySync(this, i));
    }
}
