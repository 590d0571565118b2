/*
 * Finds an application Context, first from the one stored by setAppContext and otherwise from test
 * detection. Detection uses reflection to get androidx.test's target application and records the
 * result as a Triple of (instrumented, JUnit present, application), which the lazy field computes
 * once and caches. The application is held weakly, so one that has been garbage-collected counts
 * as absent.
 */
package unnamed;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;

public abstract class TestAppContextHolder {
    /**
     * Null until detection finds an application or setAppContext stores one; clearing empties its
     * referent but keeps the reference object.
     */
    public static WeakReference applicationRef;
    /**
     * Kotlin's default lazy is synchronized, so detection runs once, on the first call to
     * getTestContextValue.
     */
    public static final Lazy testContextLazy = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return TestAppContextHolder.detectTestEnvironment();
        }
    });

    // Looks up the instrumentation target application; without one, reports whether JUnit is on the classpath.
    public static final Triple detectTestEnvironment() {
        Object targetContext;
        Context context;
        Application application;
        Triple triple;
        try {
            // Any exception in this reflective chain, such as the class being absent in a normal
            // build, goes to the catch below.
            Method method = Class.forName("androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation", new Class[0]);
            Object instrumentationObject = method.invoke(null, new Object[0]);
            Instrumentation instrumentation = instrumentationObject instanceof Instrumentation ? (Instrumentation) instrumentationObject : null;
            Method targetContextMethod = instrumentation == null ? null : instrumentation.getClass().getMethod("getTargetContext", new Class[0]);
            if (targetContextMethod == null) {
                targetContext = null;
            } else {
                targetContext = targetContextMethod.invoke(instrumentation, new Object[0]);
            }
            context = targetContext instanceof Context ? (Context) targetContext : null;
            Context applicationContext = context == null ? null : context.getApplicationContext();
            application = applicationContext instanceof Application ? (Application) applicationContext : null;
            // Reaching here means an instrumented run even if application is null; the JUnit flag
            // is then always false.
            triple = new Triple(Boolean.TRUE, Boolean.FALSE, application);
        } catch (Throwable th) {
            // Without instrumentation, the second flag only records whether org.junit.Test can be
            // loaded.
            boolean junitPresent;
            try {
                Class.forName("org.junit.Test");
                junitPresent = true;
            } catch (Throwable th2) {
                junitPresent = false;
            }
            triple = new Triple(Boolean.FALSE, Boolean.valueOf(junitPresent), null);
        }
        // Replaces any application set earlier, but only when one was detected.
        if (triple.getThird() != null) {
            applicationRef = new WeakReference<>((Application) triple.getThird());
        }
        return triple;
    }

    public static final Context getAppContext() {
        Reference reference = applicationRef;
        // A stored application that has been garbage-collected gives null here and falls through
        // to detection.
        Application application = reference == null ? null : (Application) reference.get();
        if (application != null) {
            return application;
        }
        // In an instrumented run this returns the detected application, possibly null, and does
        // not throw.
        if (((Boolean) getTestContextValue().getFirst()).booleanValue()) {
            return (Application) getTestContextValue().getThird();
        }
        // For example, a JVM unit test with nothing stored gives (false, true, null) and reaches
        // this error.
        if (((Boolean) getTestContextValue().getSecond()).booleanValue()) {
            throw new IllegalAccessError("No appContext found in Unit Test. Use BaseTest.mockAppContext to supply a mock Application.");
        }
        // Only the (false, false, null) case gets here.
        throw new IllegalAccessError("Application must inherit from NineApplication. Please update your Application class to extend NineApplication.");
    }

    public static final Triple getTestContextValue() {
        return (Triple) testContextLazy.getValue();
    }

    public static final void setAppContext(Application application) {
        if (application != null) {
            applicationRef = new WeakReference<>(application);
            return;
        }
        // A null argument clears only the stored referent; the cached Triple stays, so
        // getAppContext may still return the instrumented application.
        Reference reference = applicationRef;
        if (reference != null) {
            reference.clear();
        }
    }

    /**
     * The fresh Triple is never written into testContextLazy, which keeps its first result.
     */
    public static Triple getTestContext() {
        // Unlike getTestContextValue, this reruns detection on every call and resets
        // applicationRef when an application is detected.
        return detectTestEnvironment();
    }
}
