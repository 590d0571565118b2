/*
 * Counts elapsed time on an interval stream. Each tick that arrives while resumed adds period to
 * an atomic total shared with the setters, then emits the new total. pause and resume decide which
 * ticks count, stop ends the stream at its next tick, and both advanceBy overloads overwrite the
 * total.
 */
package com.calbevel.ink.metro.puzzles.common.model

import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import io.reactivex.schedulers.Schedulers

class RxTimer(
    private val period: Long = 1,
    private val unit: TimeUnit = TimeUnit.SECONDS,
    private val scheduler: Scheduler = Schedulers.computation()
) : Timer {

    private val elapsedTime = AtomicLong()
    private val resumed = AtomicBoolean()
    private val stopped = AtomicBoolean()

    override fun advanceBy(value: Long) {
        elapsedTime.set(value)
    }

    override fun advanceBy(duration: Duration) {
        elapsedTime.set(duration.secondsElapsed)
    }

    override fun isPaused(): Boolean = !resumed.get()

    override fun pause() {
        resumed.set(false)
    }

    override fun reset() {
        stopped.set(true)
        elapsedTime.set(0L)
        stopped.set(false)
    }

    override fun resume() {
        resumed.set(true)
    }

    override fun start(): Observable<Long> {
        resumed.set(true)
        stopped.set(false)
        // With the defaults, counted ticks emit 1, 2, 3. Ticks that arrive while paused are
        // dropped before map, so paused time is never added.
        return Observable.interval(period, unit)
            .takeWhile { stopped.get() == false }
            .filter { resumed.get() }
            .map { elapsedTime.addAndGet(period) }
            .subscribeOn(scheduler)
    }

    override fun stop() {
        stopped.set(true)
    }
}
