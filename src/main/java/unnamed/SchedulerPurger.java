/*
 * Keeps a registry of scheduled thread pools and, at class initialisation, starts one shared
 * executor that calls purge on each registered pool every PURGE_PERIOD_SECONDS seconds. Both
 * settings come from system properties read once in the static initialiser. With purging disabled,
 * no purge executor starts and newRegisteredScheduledExecutor registers nothing. The purge task
 * drops pools it finds shut down from the registry.
 */
package unnamed;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SchedulerPurger {

   public static final boolean PURGE_ENABLED;
   public static final int PURGE_PERIOD_SECONDS;

   public static final AtomicReference<ScheduledExecutorService> PURGE_EXECUTOR = new AtomicReference();
   public static final Map<ScheduledThreadPoolExecutor, Object> REGISTERED_EXECUTORS = new ConcurrentHashMap();


   static {
      SystemPropertyReader propertyReader = new SystemPropertyReader();
      // The first argument is true, so rx2.purge-enabled is always read. The exact text "true"
      // enables purging and any other text disables it; an absent property or a read failure keeps
      // purging on.
      PURGE_ENABLED = getBooleanProperty(
            true,
            "rx2.purge-enabled",
            true,
            true,
            propertyReader
      );
      // Read only when purging is enabled; otherwise the period is 1. A missing or unparsable
      // value such as "abc" gives 1, and "5" gives 5. The period must be positive, because
      // scheduleAtFixedRate rejects zero or negative periods with IllegalArgumentException during
      // class initialisation.
      PURGE_PERIOD_SECONDS = getIntProperty(
            PURGE_ENABLED,
            "rx2.purge-period-seconds",
            1,
            1,
            propertyReader
      );
      startPurgeIfEnabled();
   }

   public static ScheduledExecutorService newRegisteredScheduledExecutor(ThreadFactory factory) {
      // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, so this pool
      // passes the registration check.
      ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, factory);
      registerExecutor(PURGE_ENABLED, executor);
      return executor;
   }

   public static boolean getBooleanProperty(
         boolean registeredEnabled,
         final String key,
         boolean defaultValue,
         boolean enabledValue,
         Function<String, String> propertyReader
   ) {
      if (registeredEnabled) {
         try {
            String value = propertyReader.apply(key);
            if (value != null) {
               return Boolean.TRUE.toString().equals(value);
            }
         } catch (Throwable ex) {
            // fall back to the default value
         }
         return defaultValue;
      }
      return enabledValue;
   }

   public static int getIntProperty(
         boolean registeredEnabled,
         final String key,
         int defaultValue,
         int enabledValue,
         Function<String, String> propertyReader
   ) {
      if (registeredEnabled) {
         try {
            String value = propertyReader.apply(key);
            if (value != null) {
               return Integer.parseInt(value);
            }
         } catch (Throwable ignored) {
            // fall back to the default value
         }
         return defaultValue;
      }
      return enabledValue;
   }

   public static void startPurgeIfEnabled() {
      startPurgeThread(PURGE_ENABLED);
   }

   public static void registerExecutor(boolean registeredEnabled, ScheduledExecutorService executor) {
      if (registeredEnabled) {
         if (executor instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor)executor;
            // The executor is its own map value, so registering the same executor again only
            // overwrites that entry.
            REGISTERED_EXECUTORS.put(e, executor);
         }
      }
   }

   public static void startPurgeThread(boolean registeredEnabled) {
      if (registeredEnabled) {
         // Only the thread whose compareAndSet succeeds schedules the purge task. On its next
         // pass, a losing thread sees the installed executor and returns.
         while (true) {
            ScheduledExecutorService current = PURGE_EXECUTOR.get();
            if (current != null) {
               return;
            }

            ScheduledExecutorService next =
                  Executors.newScheduledThreadPool(1, new kee("RxSchedulerPurge"));
            if (PURGE_EXECUTOR.compareAndSet(current, next)) {
               // The first purge runs one period after start, then once every period.
               next.scheduleAtFixedRate(
                     new PurgeTask(),
                     PURGE_PERIOD_SECONDS,
                     PURGE_PERIOD_SECONDS,
                     TimeUnit.SECONDS
               );
               return;
            }

            // another thread installed the purge executor first
            next.shutdownNow();
         }
      }
   }

   public static final class PurgeTask implements Runnable {
      @Override
      public void run() {
         // Iterates over a copy of the keys, so removing shut-down pools inside the loop does not
         // disturb iteration. purge drops cancelled tasks from each live pool's queue.
         for (ScheduledThreadPoolExecutor exec : new ArrayList<>(REGISTERED_EXECUTORS.keySet())) {
            if (exec.isShutdown()) {
               REGISTERED_EXECUTORS.remove(exec);
            } else {
               exec.purge();
            }
         }
      }
   }

   public static final class SystemPropertyReader implements Function<String, String> {
      @Override
      public String apply(String key) {
         // Returns null for an unset property, which the readers treat as a reason to use the
         // default.
         return System.getProperty(key);
      }
   }
}
