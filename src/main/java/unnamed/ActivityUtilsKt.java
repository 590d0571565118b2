/*
 * Helpers for Android activities. They find the app's own declared activities once and cache them,
 * and they fit a view to the system bars, padding it and picking light or dark bar icons. Other
 * helpers hand an activity's extras, activation and fragments to optional interfaces it may
 * implement, checked with instanceof. The share flow builds a chooser and, when a callback is
 * given, registers a broadcast receiver for the chosen target. A shared cleanup function removes
 * that receiver; it runs after a result, when the chooser fails to start, or on ON_DESTROY.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import au.com.obvelix.pubapps.core.utils.app.Activatable;
import au.com.obvelix.pubapps.core.utils.app.CloudMessageReceiver;
import au.com.obvelix.pubapps.core.utils.app.Ephemeral;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class ActivityUtilsKt {

    /**
     * Computed on the first getActivityNames call through getAppActivities and cached afterwards,
     * so the package manager is queried at most once per successful computation.
     */
    public static final Lazy activityNames = LazyKt.lazy((Function0) ActivityUtilsKt::getAppActivities);

    /**
     * Bridge used as the body of the cleanup lambda installed by shareText.
     */
    public static Unit unregisterShareReceiver(Ref.BooleanRef booleanRef, Activity activity, ShareResultReceiver shareResultReceiver, Ref.ObjectRef objectRef) {
        return unregisterReceiverAndObserver(booleanRef, activity, shareResultReceiver, objectRef);
    }

    /**
     * Bridge used as the initializer of activityNames.
     */
    public static Set getAppActivities() {
        return findAppActivities();
    }

    /**
     * Bridge used as the body of the lifecycle observer that shareText registers.
     */
    public static void onLifecycleEvent(Ref.ObjectRef objectRef, LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        invokeOnDestroy(objectRef, lifecycleOwner, event);
    }

    /**
     * Bridge used as the initial no-op cleanup in shareText.
     */
    public static Unit getUnit() {
        return unit();
    }

    /**
     * Forwards unchanged to applySystemBarInsets.
     */
    public static WindowInsetsCompat onApplyInsets(Activity activity, View view, View listenerView, WindowInsetsCompat windowInsetsCompat) {
        return applySystemBarInsets(activity, view, listenerView, windowInsetsCompat);
    }

    // Names of the declared activities that pass matchPrefix for the app id or the shared package.
    public static final Set findAppActivities() {
        try {
            Context context = TestAppContextHolder.getAppContext();
            Set set = null;
            if (context != null) {
                // The prefix is the package name up to its last dot, so "com.example.shop" gives
                // "com.example"; a package name with no dot is used whole.
                String appPrefix = StringsKt.substringBeforeLast(context.getPackageName(), '.', context.getPackageName());
                // Without GET_ACTIVITIES the activities array is not filled in.
                ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                // The array is null when the package declares no activities, which leads to the
                // empty-set fallback below.
                if (activities != null) {
                    Collection collection = new ArrayList<>();
                    for (ActivityInfo info : activities) {
                        String name = info.name;
                        Intrinsics.checkNotNullExpressionValue(name, "name");
                        // Activities whose names start with neither the app prefix nor the shared
                        // package prefix, such as those merged in from other libraries, are left
                        // out.
                        String matched = matchPrefix(name, appPrefix, "au.com.obvelix.pubapps.");
                        if (matched != null) {
                            collection.add(matched);
                        }
                    }
                    // Converting to a set drops duplicate names.
                    set = CollectionsKt.toSet(collection);
                }
            }
            // With no context or no activities, this falls back to an empty set instead of returning
            // null.
            if (set == null) {
                return SetsKt.emptySet();
            }
            return set;
        } catch (Throwable thrown) {
            // A checked NameNotFoundException from getPackageInfo is rethrown as is; writing throw
            // lets the compiler see that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing for an activity that is not a ComponentActivity.
     */
    public static final void enableEdgeToEdge(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isComponentActivity = activity instanceof ComponentActivity;
        if (!isComponentActivity) {
            activity = null;
        }
        ComponentActivity componentActivity = (ComponentActivity) (isComponentActivity ? activity : null);
        if (componentActivity != null) {
            EdgeToEdge.enable(componentActivity);
        }
    }

    /**
     * Replaces any window insets listener already set on the view.
     */
    public static final void setInsetsListener(Activity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(view, "target");
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener(activity, view));
    }

    /**
     * Bit 1 of mask means the caller left out the view, so the window's decor view is used; a mask
     * of 0 keeps the given view.
     */
    public static void setInsetsListener$default(Activity activity, View view, int mask, Object obj) {
        if ((mask & 1) != 0) {
            view = activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(view, "getDecorView(...)");
        }
        setInsetsListener(activity, view);
    }

    /**
     * Pads the captured target view, not the view the listener is attached to, and replaces
     * whatever padding it had. Returning CONSUMED stops the insets from being passed on to child
     * views.
     */
    public static final WindowInsetsCompat applySystemBarInsets(Activity activity, View view, View listenerView, WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(listenerView, "<unused var>");
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "insets");
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(!isDarkMode(activity));
        insetsController.setAppearanceLightNavigationBars(!isDarkMode(activity));
        // For example, a 24 px status bar and a 48 px navigation bar in portrait give padding (0,
        // 24, 0, 48).
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Returns null when the activity is not a CloudMessageReceiver, or has no intent extras.
     * Returns Unit only after the message is delivered.
     */
    public static final Unit deliverIntentExtras(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isReceiver = activity instanceof CloudMessageReceiver;
        Bundle bundle = null;
        if (!isReceiver) {
            activity = null;
        }
        CloudMessageReceiver cloudMessageReceiver = (CloudMessageReceiver) (isReceiver ? activity : null);
        if (cloudMessageReceiver == null) {
            return null;
        }
        // The activity is non-null here, since it was set to null only in the branch that already
        // returned.
        Intent intent = activity.getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }
        Bundle convert = bundle;
        if (convert != null) {
            cloudMessageReceiver.onMessageReceived(convert);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * The first call triggers the package scan; if that scan throws, the exception reaches this
     * caller.
     */
    public static final Set getActivityNames() {
        return (Set) activityNames.getValue();
    }

    public static final boolean isExcludedActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // True for an activity whose class name is not among the discovered names, or whose class
        // carries Ephemeral even when it is listed.
        return !getActivityNames().contains(activity.getClass().getName()) || activity.getClass().isAnnotationPresent(Ephemeral.class);
    }

    /**
     * Returns null for an activity that is not a LifecycleOwner.
     */
    public static final Lifecycle getLifecycle(Activity activity) {
        boolean isLifecycleOwner = activity instanceof LifecycleOwner;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) (isLifecycleOwner ? activity : null);
        if (lifecycleOwner != null) {
            return lifecycleOwner.getLifecycle();
        }
        return null;
    }

    /**
     * The returned scope follows the activity's lifecycle; it is null when the activity is not a
     * LifecycleOwner.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isLifecycleOwner = activity instanceof LifecycleOwner;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) (isLifecycleOwner ? activity : null);
        if (lifecycleOwner != null) {
            return LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
        }
        return null;
    }

    /**
     * A destroy caused by a configuration change such as rotation reports isChangingConfigurations
     * as true, so it returns false here.
     */
    public static final boolean isFinishedPermanently(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        return activity.isDestroyed() && !activity.isChangingConfigurations();
    }

    /**
     * Starts at the activity's primary navigation fragment and descends. Returns null when the
     * activity is not a FragmentActivity or has no primary navigation fragment.
     */
    public static final Fragment getCurrentFragment(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isFragmentActivity = activity instanceof FragmentActivity;
        Object leafFragment = null;
        FragmentActivity fragmentActivity = (FragmentActivity) (isFragmentActivity ? activity : null);
        if (fragmentActivity != null) {
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                Fragment findPrimaryFragment = supportFragmentManager.getPrimaryNavigationFragment();
                if (findPrimaryFragment != null) {
                    leafFragment = getLeafFragment(findPrimaryFragment);
                }
            }
        }
        return (Fragment) leafFragment;
    }

    // Follows the primary navigation fragments down to the innermost one.
    public static final Fragment getLeafFragment(Fragment fragment) {
        // Recursion depth equals the nesting depth: if A's primary child is B and B has none, B is
        // returned.
        Fragment child = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
        return child != null ? getLeafFragment(child) : fragment;
    }

    public static final boolean isDarkMode(Activity activity) {
        // An undefined night mode counts as light.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * RESUMED is the highest lifecycle state, so this is true only while the activity is resumed;
     * it is false for an activity that is not a ComponentActivity.
     */
    public static final boolean isResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isComponentActivity = activity instanceof ComponentActivity;
        Object currentState = null;
        ComponentActivity componentActivity = (ComponentActivity) (isComponentActivity ? activity : null);
        if (componentActivity != null) {
            Lifecycle lifecycle = componentActivity.getLifecycle();
            if (lifecycle != null) {
                currentState = lifecycle.getCurrentState();
            }
            if (currentState != null) {
                return ((Lifecycle.State) currentState).isAtLeast(Lifecycle.State.RESUMED);
            }
        }
        return false;
    }

    /**
     * Returns null for an activity that is not Activatable, and Unit after onActivate has run.
     */
    public static final Unit activate(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean isActivatable = activity instanceof Activatable;
        Activatable activatable = (Activatable) (isActivatable ? activity : null);
        if (activatable == null) {
            return null;
        }
        activatable.onActivate();
        return Unit.INSTANCE;
    }

    /**
     * Returns name itself for the first prefix that name starts with. Returns null when none does
     * or no prefixes are given.
     */
    public static final String matchPrefix(String name, String... prefixes) {
        for (String prefix : prefixes) {
            // The comparison is case-sensitive.
            if (StringsKt.startsWith(name, prefix, false)) {
                return name;
            }
        }
        return null;
    }

    // Receives the component picked in the share sheet and reports it to the caller.
    public static final class ShareResultReceiver extends BroadcastReceiver {
        /**
         * Called with the chosen package name and its display label.
         */
        private final Function2 onShareTargetChosen;
        /**
         * Supplies the package manager used to look up the chosen app's label.
         */
        private final Activity activity;
        /**
         * Shared with shareText, which puts the unregister function into it after this receiver is
         * built; reading element at receive time picks up that function.
         */
        private final Ref.ObjectRef cleanup;

        public ShareResultReceiver(Function2 onShareTargetChosen, Activity activity, Ref.ObjectRef cleanup) {
            this.onShareTargetChosen = onShareTargetChosen;
            this.activity = activity;
            this.cleanup = cleanup;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            ComponentName chosenComponent;
            // The typed getParcelableExtra overload exists from API 33; older versions cast the
            // untyped result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                chosenComponent = intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName.class);
            } else {
                chosenComponent = (ComponentName) intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT");
            }
            String packageName;
            if (chosenComponent != null) {
                packageName = chosenComponent.getPackageName();
            } else {
                packageName = null;
            }
            // When no component is reported the callback is skipped, but the cleanup below still
            // runs.
            if (packageName != null) {
                Function2 function = onShareTargetChosen;
                Context activityContext = activity;
                Object label;
                try {
                    // If the lookup throws, for example because the package is not visible to this
                    // app, the label falls back to the package name: "com.example.chat" is
                    // reported in place of "Chat".
                    ApplicationInfo applicationInfo = activityContext.getPackageManager().getApplicationInfo(packageName, 0);
                    Intrinsics.checkNotNullExpressionValue(applicationInfo, "getApplicationInfo(...)");
                    label = activityContext.getPackageManager().getApplicationLabel(applicationInfo).toString();
                } catch (Throwable e) {
                    label = null;
                }
                // The cleanup that follows unregisters this receiver, so one registration reports
                // at most one result.
                function.invoke(packageName, (String) (label == null ? packageName : label));
            }
            ((Function0) cleanup.element).invoke();
        }
    }

    /**
     * Sends text through the system share sheet. A non-null callback receives the package and
     * label of the chosen target; a null callback shares without tracking.
     */
    public static final void shareText(Activity activity, String headline, String content, String mimeType, String sheetTitle, Function2 onShareTargetChosen) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(sheetTitle, "sheetTitle");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.SUBJECT", headline);
        intent.putExtra("android.intent.extra.TEXT", content);
        // These androidx extras tell the share target which app and activity started the share.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
        // Holds the function that undoes the registration; it starts as a no-op so the failure
        // path can invoke it whether or not a receiver was registered.
        Ref.ObjectRef cleanup = new Ref.ObjectRef();
        cleanup.element = (Function0) ActivityUtilsKt::getUnit;
        Intent chooser;
        if (onShareTargetChosen != null) {
            // The action is derived from the package name, for example
            // "com.example.shop.SHARE_RESULT", so it differs between apps.
            String action = activity.getPackageName() + ".SHARE_RESULT";
            // Guards the cleanup so a second call, from the receiver and then ON_DESTROY, returns
            // early without unregistering again.
            Ref.BooleanRef registered = new Ref.BooleanRef();
            Ref.ObjectRef observerRef = new Ref.ObjectRef();
            ShareResultReceiver receiver = new ShareResultReceiver(onShareTargetChosen, activity, cleanup);
            // Installed before registration so that the receiver and the observer both call the
            // real unregister function.
            cleanup.element = (Function0) () -> unregisterShareReceiver(registered, activity, receiver, observerRef);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The result broadcast comes from this app's own PendingIntent, so it still arrives
                // at a receiver that is not exported.
                activity.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, new IntentFilter(action));
            }
            // Set only after registerReceiver returns, so cleanup never unregisters a receiver
            // that was not registered.
            registered.element = true;
            Lifecycle lifecycle = getLifecycle(activity);
            if (lifecycle != null) {
                // The observer is stored in observerRef so cleanup can remove it; it runs cleanup
                // on ON_DESTROY, which unregisters the receiver when no target was ever chosen.
                lifecycle.addObserver((LifecycleEventObserver) (observerRef.element = (LifecycleEventObserver) (owner, event) -> onLifecycleEvent(cleanup, owner, event)));
            }
            // Setting the package restricts the result broadcast to this app.
            Intent resultIntent = new Intent(action).setPackage(activity.getPackageName());
            Intrinsics.checkNotNullExpressionValue(resultIntent, "setPackage(...)");
            // Mutability lets the chooser add the chosen-component extra. Request code 0 means
            // later shares update the same PendingIntent.
            chooser = Intent.createChooser(intent, sheetTitle,
                    PendingIntent.getBroadcast(activity, 0, resultIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
        } else {
            // Without a callback no receiver is registered and the cleanup stays a no-op.
            chooser = Intent.createChooser(intent, sheetTitle);
        }
        Object result;
        // A failure to start the chooser, such as ActivityNotFoundException, is caught and not
        // rethrown; the cleanup then unregisters the receiver.
        try {
            activity.startActivity(chooser);
            result = null;
        } catch (Throwable e) {
            result = e;
        }
        if (result != null) {
            ((Function0) cleanup.element).invoke();
        }
    }

    /**
     * Mask bits 4, 8 and 16 stand for a missing mimeType, sheetTitle and callback. A mask of 12
     * gives "text/plain" and "Share via" and keeps the given callback.
     */
    public static void shareText$default(Activity activity, String headline, String content, String mimeType, String sheetTitle, Function2 onShareTargetChosen, int mask, Object obj) {
        if ((mask & 4) != 0) {
            mimeType = "text/plain";
        }
        if ((mask & 8) != 0) {
            sheetTitle = "Share via";
        }
        if ((mask & 16) != 0) {
            onShareTargetChosen = null;
        }
        shareText(activity, headline, content, mimeType, sheetTitle, onShareTargetChosen);
    }

    /**
     * Returns Unit and does nothing else, which serves as the placeholder cleanup.
     */
    public static final Unit unit() {
        return Unit.INSTANCE;
    }

    /**
     * Safe to call repeatedly: after the first call the flag is false and later calls return at
     * once. Exceptions from unregisterReceiver, such as one for a receiver that is already gone,
     * are ignored so the flag and observer are still cleared.
     */
    public static final Unit unregisterReceiverAndObserver(Ref.BooleanRef registered, Activity activity, ShareResultReceiver receiver, Ref.ObjectRef observerRef) {
        if (!registered.element) {
            return Unit.INSTANCE;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
        registered.element = false;
        // The observer is removed only when the activity has a lifecycle, and the reference is
        // cleared so it is not removed twice.
        Lifecycle lifecycle = getLifecycle(activity);
        if (lifecycle != null) {
            LifecycleEventObserver observer = (LifecycleEventObserver) observerRef.element;
            if (observer != null) {
                lifecycle.removeObserver(observer);
            }
            observerRef.element = null;
        }
        return Unit.INSTANCE;
    }

    /**
     * Only ON_DESTROY runs the stored cleanup; every other lifecycle event is ignored.
     */
    public static final void invokeOnDestroy(Ref.ObjectRef objectRef, LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "<unused var>");
        Intrinsics.checkNotNullParameter(event, "event");
        if (event == Lifecycle.Event.ON_DESTROY) {
            ((Function0) objectRef.element).invoke();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
