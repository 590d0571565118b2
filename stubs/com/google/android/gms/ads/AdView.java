// Stand-in for the Google Mobile Ads SDK, which no registry serves: an empty banner view that loads no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
