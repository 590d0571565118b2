package com.calbevel.ink.metro.puzzles.common.model;

import io.reactivex.Observable;

/**
 * Game clock: start() emits the elapsed total on every tick.
 */
public interface Timer {
    void advanceBy(long value);

    void advanceBy(Duration duration);

    boolean isPaused();

    void pause();

    void reset();

    void resume();

    Observable<Long> start();

    void stop();
}
