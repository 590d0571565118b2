// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.pushbase.activities;

import android.app.Activity;
import android.os.Bundle;

/** Where a notification tap lands to be tracked: nothing is recorded here, so it closes at once. */
public class PushTracker extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
