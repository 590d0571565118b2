package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;

import com.calbevel.ink.metro.AnalyticsAdapter;

import dagger.internal.Factory;

public abstract class AudioAnalyticsFactory implements Factory {
   public static AudioAnalytics provideAudioAnalytics(AnalyticsAdapter adapter) {
      // The adapter is passed to hl0.a.c, and the result goes through Preconditions.c.
      return (AudioAnalytics)Preconditions.c(hl0.a.c(adapter));
   }
}
