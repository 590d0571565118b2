/*
 * Adapts the splash view model to the pipeline Stage interface: execute passes the held view model
 * and its input, cast to Unit, to InitPipelineCoroutine.forwardStage and returns that Flow.
 */
package com.calbevel.ink.metro.module.splash.viewmodel;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

import unnamed.Unit;

public final class SplashStageForwarder implements Stage {
    public final SplashViewModel viewModel;

    public SplashStageForwarder(SplashViewModel splashViewModel) {
        this.viewModel = splashViewModel;
    }

    @Override
    public final Flow execute(Object obj) {
        // An input that is neither null nor a Unit fails this cast with ClassCastException before
        // forwardStage is reached.
        return InitPipelineCoroutine.forwardStage(this.viewModel, (Unit) obj);
    }
}
