package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;

import com.calbevel.ink.metro.analytics.AnalyticsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioAnalyticsFactory implements Factory {
   public static AudioAnalytics provideAudioAnalytics(AnalyticsAdapter adapter) {
      // The adapter is itself the audio module's analytics, and passes the non-null check.
      return Preconditions.checkNotNullFromProvides(adapter);
   }
}
