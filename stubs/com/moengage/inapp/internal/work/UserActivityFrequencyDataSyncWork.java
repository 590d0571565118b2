// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.inapp.internal.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** Syncs in-app frequency data to MoEngage: there is no such service here, so there is nothing to send. */
public class UserActivityFrequencyDataSyncWork extends Worker {
    public UserActivityFrequencyDataSyncWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
