/*
 * Wraps a call to the held activity's showEditions in a Runnable, so code that accepts tasks can
 * run it later.
 */
package com.sollario.psreadersdk.activity.archive;

public final class LoadAdapterTask implements Runnable {
    public final PSArchiveActivity activity;
    public LoadAdapterTask(PSArchiveActivity activity){
        this.activity=activity;
    }

    @Override
    public final void run(){
        activity.showEditions();
    }
}
