/*
 * Holds a Room database and an RxRoom observer as an RxJava Action, which passes both to the
 * RxRoom companion's f call when run.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.RxRoom$Companion$createObservable$1$observer$1;

import io.reactivex.functions.Action;

public final class RoomObservableAction implements Action {
    public final RoomDatabase database;
    /**
     * Typed as the observer class that RxRoom's companion creates inside createObservable, so only
     * that object fits here.
     */
    public final RxRoom$Companion$createObservable$1$observer$1 observer;

    public RoomObservableAction(RoomDatabase roomDatabase, RxRoom$Companion$createObservable$1$observer$1 rxRoom$Companion$createObservable$1$observer$1) {
        this.database = roomDatabase;
        this.observer = rxRoom$Companion$createObservable$1$observer$1;
    }

    @Override
    public final void run() {
        ((RxRoom.Companion) null).f(this.database, this.observer);
    }
}
