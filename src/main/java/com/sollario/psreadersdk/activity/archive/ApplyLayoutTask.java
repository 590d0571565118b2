/*
 * Wraps a call to the held activity's updateLayoutManager in a Runnable, so code that accepts
 * tasks can run it later.
 */
package com.sollario.psreadersdk.activity.archive;

public final class ApplyLayoutTask implements Runnable {
    public final PSArchiveActivity activity;
    public ApplyLayoutTask(PSArchiveActivity activity){
        this.activity=activity;
    }

    @Override
    public final void run(){
        activity.updateLayoutManager();
    }
}
