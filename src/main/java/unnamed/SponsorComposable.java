/*
 * Function object that captures a sponsor, a callback and changedFlags. When invoked with a
 * Composer and an Integer, it forwards all five values to SponsorViewsKt.sponsorContent and
 * returns its result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.podcasts.models.Sponsor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SponsorComposable implements Function2 {
    public final int changedFlags;
    public final Function1 callback;
    public final Sponsor sponsor;

    public SponsorComposable(Sponsor sponsor, Function1 callback, int changedFlags) {
        this.sponsor = sponsor;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return SponsorViewsKt.sponsorContent(this.sponsor, this.callback, this.changedFlags, (Composer) obj, (Integer) obj2);
    }
}
