/*
 * Decides whether the homepage should refresh itself by comparing the whole minutes since the last
 * recorded refresh with the short and long intervals in the remote app config. observeRefresh
 * fetches the config and maps it to a RefreshState, and markRefreshed resets the clock that the
 * next evaluation measures from. That clock starts at construction time.
 */
package uicomponents.homepage.refresh;

import io.github.wax911.library.model.body.GraphContainer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.ReadableInstant;

import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.model.MobileAppRulesIntervalInMinute;
import uicomponents.model.Payload;

public final class AutoRefreshManagerImpl implements AutoRefreshManager {
   /**
    * Kept in an AtomicReference, so the set in markRefreshed and the get in toRefreshState each
    * see a whole Instant without extra locking.
    */
   private AtomicReference<Instant> lastRefreshed;
   private final BaseConfigRepository configRepository;

   // Idle before the short interval, Refresh between the short and long interval, Skip afterwards.
   private static final AutoRefreshManager.RefreshState toRefreshState(AutoRefreshManagerImpl manager, GraphContainer container) {
      Object data = container.getData();
      MobileAppRulesIntervalInMinute autoRefreshDelay = ((Payload) data).getMobileAppConfig().getConfig().getRules()
            .getAutoRefresh().getIntervalInMinute();
      // With both intervals at 0 the result is Idle, however long ago the last refresh was.
      if (autoRefreshDelay.getLong() == 0 && autoRefreshDelay.getShort() == 0) {
         return AutoRefreshManager.RefreshState.Idle.INSTANCE;
      }

      // getStandardMinutes truncates, so 4 min 59 s counts as 4. With short 5 and long 30, 4 gives
      // Idle, 5 to 30 give Refresh, and 31 gives Skip. A negative value, from a last refresh later
      // than now, fails both ranges and ends in Skip when short is 0 or more.
      long minutes = new Duration((ReadableInstant) manager.getLastRefreshed().get(), Instant.now()).getStandardMinutes();
      int minutesSinceLast = (int) minutes;
      if (minutesSinceLast >= 0 && minutesSinceLast < autoRefreshDelay.getShort()) {
         return AutoRefreshManager.RefreshState.Idle.INSTANCE;
      }

      int autoRefreshFromTime = autoRefreshDelay.getShort();
      if (minutesSinceLast <= autoRefreshDelay.getLong() && autoRefreshFromTime <= minutesSinceLast) {
         return AutoRefreshManager.RefreshState.Refresh.INSTANCE;
      }

      return AutoRefreshManager.RefreshState.Skip.INSTANCE;
   }

   private static final AutoRefreshManager.RefreshState applyMapper(Function1 function, Object value) {
      return (AutoRefreshManager.RefreshState) function.invoke(value);
   }

   public AutoRefreshManagerImpl(BaseConfigRepository configRepository) {
      this.configRepository = configRepository;
      this.lastRefreshed = new AtomicReference<>(Instant.now());
   }

   @Override
   public void markRefreshed() {
      this.getLastRefreshed().set(Instant.now());
   }

   @Override
   public Observable observeRefresh() {
      Single config = this.configRepository.fetchConfig();
      AutoRefreshManagerImpl thisRef = this;
      // lastRefreshed is read when the config arrives, not when observeRefresh is called.
      Function1 mapper = container -> toRefreshState(thisRef, (GraphContainer) container);
      return config.map(o -> applyMapper(mapper, o)).toObservable();
   }

   public AtomicReference getLastRefreshed() {
      return this.lastRefreshed;
   }
}
