// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.inapp.internal.activity;

import android.app.Activity;
import android.os.Bundle;

/** The screen in-app messages are shown in: there are none here, so it closes at once. */
public class MoEInAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
