/*
 * Builds a "Developer" toolbar menu for the reader SDK from ToolbarItem objects. The menu holds
 * three action entries (preview-mode and force-cleanup toggles and a configuration submenu) plus a
 * details entry whose children are read-only text rows about the app, its config, push identifiers
 * and the auto-cleanup schedule. createDeveloperMenu calls the other builders and nests their
 * results. Each builder catches any Throwable, reports it through ReaderManager.reportError and
 * returns null, and the menu builder skips null results. removeDeveloperItem finds the menu again
 * by its "Developer" text, so that label ties the two methods together.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sollario.configlib.model.App;
import com.sollario.configlib.model.ConfigModel;
import com.sollario.configlib.model.Edition;
import com.sollario.configlib.model.ToolbarItem;
import com.sollario.configlib.util.StateMachineUtils;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.timessdk.sdk.SdkManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class DebugMenuBuilder {
    /**
     * One StateMachineUtils instance per builder, shared by every item; its makeDefaultState
     * returns the state object whose action field each builder fills in afterwards.
     */
    public final StateMachineUtils stateMachineUtils = new StateMachineUtils();

    public StateMachineUtils getStateMachineUtils() {
        return this.stateMachineUtils;
    }

    /**
     * Toggle item that sends UPDATE_SETTING with FLAG "forceCleanup"; it has no icon and no
     * children.
     */
    public ToolbarItem createForceCleanupItem() {
        try {
            String configName = Action.ActionName.UPDATE_SETTING.getConfigName();
            ToolbarItem toolbarItem = new ToolbarItem(configName, "rgb(0, 0, 0)", null, "Force cleanup", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, null, null);
            toolbarItem.setItemType("toggleItem");
            com.sollario.reader_sdk.component.object.config.ConfigItemState makeDefaultState = getStateMachineUtils().makeDefaultState(toolbarItem, null, 0);
            ActionConfig actionConfig = new ActionConfig();
            actionConfig.name = Action.ActionName.UPDATE_SETTING.getConfigName();
            HashMap<String, Object> args = new HashMap<>();
            actionConfig.args = args;
            args.put("FLAG", "forceCleanup");
            makeDefaultState.action = actionConfig;
            return toolbarItem;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * Builds two levels: an "editView" child that carries OPEN_CUSTOM_VIEW, wrapped in a
     * "Configuration" item that carries OPEN_CUSTOM_MENU. Both actions pass CUSTOM_VIEW
     * "appShortCode".
     */
    public ToolbarItem createConfigurationItem() {
        try {
            ArrayList items = new ArrayList();
            String configName = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName();
            ToolbarItem editViewItem = new ToolbarItem(configName, "rgb(0, 0, 0)", null, "TTIMDE", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, null, null);
            editViewItem.setItemType("editView");
            com.sollario.reader_sdk.component.object.config.ConfigItemState editViewState = getStateMachineUtils().makeDefaultState(editViewItem, null, 0);
            ActionConfig actionConfig = new ActionConfig();
            actionConfig.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName();
            HashMap<String, Object> args = new HashMap<>();
            actionConfig.args = args;
            args.put("CUSTOM_VIEW", "appShortCode");
            editViewState.action = actionConfig;
            // The child list is filled before the parent is constructed, because the list goes
            // into the parent's tenth constructor argument, the same slot createDeveloperMenu uses
            // for its children.
            items.add(editViewItem);
            ToolbarItem menuItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_MENU.getConfigName(), "rgb(0, 0, 0)", null, "Configuration", Boolean.TRUE, null, null, null, null, items, null, null, Boolean.FALSE, null, null, null, null);
            com.sollario.reader_sdk.component.object.config.ConfigItemState menuState = getStateMachineUtils().makeDefaultState(menuItem, null, 0);
            ActionConfig menuAction = new ActionConfig();
            menuAction.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName();
            HashMap<String, Object> menuArgs = new HashMap<>();
            menuAction.args = menuArgs;
            menuArgs.put("CUSTOM_VIEW", "appShortCode");
            menuState.action = menuAction;
            return menuItem;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * Same shape as createForceCleanupItem, but the label is "Preview Mode" and the toggled FLAG
     * is "usePublishedEditions".
     */
    public ToolbarItem createPreviewModeItem() {
        try {
            String configName = Action.ActionName.UPDATE_SETTING.getConfigName();
            ToolbarItem toolbarItem = new ToolbarItem(configName, "rgb(0, 0, 0)", null, "Preview Mode", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, null, null);
            toolbarItem.setItemType("toggleItem");
            com.sollario.reader_sdk.component.object.config.ConfigItemState makeDefaultState = getStateMachineUtils().makeDefaultState(toolbarItem, null, 0);
            ActionConfig actionConfig = new ActionConfig();
            actionConfig.name = Action.ActionName.UPDATE_SETTING.getConfigName();
            HashMap<String, Object> args = new HashMap<>();
            actionConfig.args = args;
            args.put("FLAG", "usePublishedEditions");
            makeDefaultState.action = actionConfig;
            return toolbarItem;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * Returns the root menu with children in this order: preview mode, force cleanup and
     * configuration (each added only if its builder did not return null), then the details item.
     * order reaches makeDefaultState only for the root, and the children use fixed values.
     */
    public ToolbarItem createDeveloperMenu(int order) {
        try {
            ArrayList items = new ArrayList();
            ToolbarItem createPreviewModeItem = createPreviewModeItem();
            if (createPreviewModeItem != null) {
                items.add(createPreviewModeItem);
            }
            ToolbarItem createForceCleanupItem = createForceCleanupItem();
            if (createForceCleanupItem != null) {
                items.add(createForceCleanupItem);
            }
            ToolbarItem createConfigurationItem = createConfigurationItem();
            if (createConfigurationItem != null) {
                items.add(createConfigurationItem);
            }
            // If buildAppInfoItems fails it returns null, and the details item is still created,
            // with null in place of its child list.
            List buildAppInfoItems = buildAppInfoItems();
            ToolbarItem detailsItem = new ToolbarItem(null, "rgb(0, 0, 0)", null, null, Boolean.TRUE, null, null, null, null, buildAppInfoItems, null, null, Boolean.FALSE, null, null, null, null);
            detailsItem.setItemType("debugDetails");
            // The details item gets a state but no action. Its current state is set to DEFAULT
            // explicitly, as is the root's below.
            getStateMachineUtils().makeDefaultState(detailsItem, null, 1);
            detailsItem.setCurrentState(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.DEFAULT);
            items.add(detailsItem);
            ToolbarItem developerMenu = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_MENU.getConfigName(), "rgb(0, 0, 0)", null, "Developer", Boolean.TRUE, null, null, null, null, items, null, "settings_icon_svg", Boolean.FALSE, null, null, null, null);
            com.sollario.reader_sdk.component.object.config.ConfigItemState makeDefaultState = getStateMachineUtils().makeDefaultState(developerMenu, null, order);
            ActionConfig actionConfig = new ActionConfig();
            actionConfig.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName();
            HashMap<String, Object> args = new HashMap<>();
            actionConfig.args = args;
            // The root opens custom menu "developer". Its text "Developer" is the key
            // removeDeveloperItem searches for, so renaming it here stops removal from finding it.
            args.put("CUSTOM_VIEW", "developer");
            makeDefaultState.action = actionConfig;
            developerMenu.setCurrentState(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.DEFAULT);
            return developerMenu;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * Builds the read-only rows in display order: version name, version code, application GUID,
     * latest edition GUID, Firebase installation id, FCM token and auto-cleanup time. Each row is
     * an OPEN_CUSTOM_VIEW "textView" item whose displayed value is the sixteenth constructor
     * argument.
     */
    public List buildAppInfoItems() {
        Object versionCode;
        try {
            ArrayList items = new ArrayList();
            IReaderManager readerManager = null;
            com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType configItemStateType = com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.DEFAULT;
            // Every SDK lookup is null-guarded, so a missing SdkManager or ReaderManager leaves
            // context null and the rows fall back to null or placeholder values instead of
            // throwing.
            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
            if (sdkManager != null) {
                readerManager = sdkManager.getReaderManager();
            }
            Context context = null;
            if (readerManager != null) {
                context = readerManager.getApplicationContext();
            }
            String versionName = CryptoUtils.getAppVersion(context);
            ToolbarItem versionNameItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Version Name", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, versionName, null);
            versionNameItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(versionNameItem, null, 1);
            versionNameItem.setCurrentState(configItemStateType);
            items.add(versionNameItem);
            // On API 28 and later the row shows getLongVersionCode as a Long. On older releases it
            // shows the versionName string instead, so the "Version Code" row holds a different
            // kind of value depending on the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (context == null) {
                    versionCode = null;
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    versionCode = null;
                    if (packageManager != null) {
                        // getPackageInfo throws the checked NameNotFoundException for an unknown
                        // package; the outer catch then discards the whole list, not just this
                        // row.
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            versionCode = Long.valueOf(packageInfo.getLongVersionCode());
                        }
                    }
                }
            } else if (context == null) {
                versionCode = null;
            } else {
                PackageManager packageManager = context.getPackageManager();
                Object packageVersionName = null;
                if (packageManager != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    packageVersionName = (packageInfo == null ? null : packageInfo.versionName);
                }
                versionCode = packageVersionName;
            }
            // String.valueOf on a null Object yields the text "null", so an unavailable version
            // code is shown as that word.
            String valueOf = String.valueOf(versionCode);
            ToolbarItem versionCodeItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Version Code", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, valueOf, null);
            versionCodeItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(versionCodeItem, null, 2);
            versionCodeItem.setCurrentState(configItemStateType);
            items.add(versionCodeItem);
            ConfigModel configModel;
            App app;
            String guid = null;
            // The chained assignments stop at the first null and leave guid null, and the row then
            // carries null as its value.
            if (sdkManager != null && (configModel = sdkManager.getConfigModel()) != null && (app = configModel.getApp()) != null) {
                guid = app.getGuid();
            }
            ToolbarItem appGuidItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Application GUID", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, guid, null);
            appGuidItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(appGuidItem, null, 3);
            appGuidItem.setCurrentState(configItemStateType);
            items.add(appGuidItem);
            ConfigModel editionsConfigModel;
            List<Edition> editions;
            Edition edition;
            String editionGuid = null;
            // "Latest" here means the first element of getEditions. A null or empty list, or a
            // null first element, leaves editionGuid null.
            if (sdkManager != null && (editionsConfigModel = sdkManager.getConfigModel()) != null
                    && (editions = editionsConfigModel.getEditions()) != null && !editions.isEmpty()
                    && (edition = editions.get(0)) != null) {
                editionGuid = edition.getEditionGuid();
            }
            ToolbarItem editionGuidItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Latest Edition GUID", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, editionGuid, null);
            editionGuidItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(editionGuidItem, null, 4);
            editionGuidItem.setCurrentState(configItemStateType);
            items.add(editionGuidItem);
            String firebaseInstallationId = sdkManager == null ? null : sdkManager.getFirebaseInstallationId();
            // Unlike the GUID rows, the two push identifiers substitute a readable message when
            // they are missing.
            if (firebaseInstallationId == null) {
                firebaseInstallationId = "Unable to get Installation ID";
            }
            ToolbarItem installationIdItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Firebase Installation Id", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, firebaseInstallationId, null);
            installationIdItem.setItemType("textView");
            // The last four rows all pass 4 as makeDefaultState's third argument, while the
            // earlier rows pass 1 to 4 in sequence.
            getStateMachineUtils().makeDefaultState(installationIdItem, null, 4);
            installationIdItem.setCurrentState(configItemStateType);
            items.add(installationIdItem);
            String fcmToken = sdkManager == null ? null : sdkManager.getFcmToken();
            if (fcmToken == null) {
                fcmToken = "Unable to get FCM Token";
            }
            ToolbarItem fcmTokenItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "FCM Token", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, fcmToken, null);
            fcmTokenItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(fcmTokenItem, null, 4);
            fcmTokenItem.setCurrentState(configItemStateType);
            items.add(fcmTokenItem);
            String cleanupTime = "[N/A]";
            // ReaderManagerHolder is read directly rather than through sdkManager. If it returns
            // null, the call throws and the catch below returns null for the whole list.
            IAutoCleaner autoCleaner = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getAutoCleaner();
            // Outcomes: with no cleaner or a non-positive selection timestamp the row shows
            // "[N/A]". With a non-positive interval or a disabled cleaner it shows "Do not
            // delete". Otherwise it shows the selection time plus the interval, for example a
            // selection at 09:30 with interval 7 shows the date seven days later at 09:30.
            if (autoCleaner != null && autoCleaner.getSelectionTimestamp() > 0) {
                if (autoCleaner.getSelectedInterval() > 0 && autoCleaner.isEnabled()) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(autoCleaner.getSelectionTimestamp());
                    // The interval is counted in days
                    instance.add(Calendar.DAY_OF_YEAR, autoCleaner.getSelectedInterval());
                    String formatTimestamp = ReaderUtils.formatTimestamp(instance.getTimeInMillis(), "dd/MM/yy HH:mm:ss");
                    // A null or empty formatted string keeps "[N/A]" instead of showing a blank
                    // value.
                    if (!(formatTimestamp == null || formatTimestamp.length() == 0)) {
                        cleanupTime = formatTimestamp;
                    }
                } else {
                    cleanupTime = "Do not delete";
                }
            }
            ToolbarItem cleanupTimeItem = new ToolbarItem(Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName(), "rgb(0, 0, 0)", null, "Auto cleanup time", Boolean.TRUE, null, null, null, null, null, null, null, Boolean.FALSE, null, null, cleanupTime, null);
            cleanupTimeItem.setItemType("textView");
            getStateMachineUtils().makeDefaultState(cleanupTimeItem, null, 4);
            cleanupTimeItem.setCurrentState(configItemStateType);
            items.add(cleanupTimeItem);
            return items;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * Removes at most one entry. The loop runs through the whole list, remembers the last non-null
     * ToolbarItem whose text equals "Developer" and removes only that one, so earlier matches
     * stay. A null or empty list returns at once.
     */
    public void removeDeveloperItem(List list) {
        try {
            if (list == null) {
                return;
            }
            if (!list.isEmpty()) {
                ToolbarItem toolbarItem = null;
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // A non-ToolbarItem element throws ClassCastException here, before any
                    // removal, so the catch reports it and the list is left unchanged.
                    ToolbarItem next = (ToolbarItem) iterator.next();
                    // Intrinsics.areEqual is a null-tolerant equals, so an item with null text
                    // never matches "Developer".
                    if (next != null && Intrinsics.areEqual(next.getText(), "Developer")) {
                        toolbarItem = next;
                    }
                }
                if (toolbarItem != null) {
                    list.remove(toolbarItem);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
        }
    }
}
