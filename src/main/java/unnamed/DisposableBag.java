/*
 * Collects disposables so they can be disposed together. clear disposes them and leaves the bag
 * usable, while dispose also makes the bag refuse new items. The object's monitor guards the list.
 * disposed is volatile, so each method can bail out early without locking and then checks it again
 * under the lock. Items are disposed outside the lock.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.disposables.DisposableContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DisposableBag implements Disposable, DisposableContainer {
    /**
     * Once true, it never goes back to false.
     */
    public volatile boolean disposed;
    /**
     * Created on the first add and set to null by clear and dispose.
     */
    public List<Disposable> disposables;

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes only an item that was actually in the bag, and absent items are left untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        // Removes the item without disposing it. A disposed bag has no list, so this returns
        // false.
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                List<Disposable> list = this.disposables;
                if (list != null) {
                    boolean removed = list.remove(disposable);
                    return removed;
                }
                return false;
            }
            return false;
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        // The unlocked read skips the lock once the bag is disposed, and the locked read closes
        // the race with dispose.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> list = this.disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // An item offered to a disposed bag is disposed at once, and false is returned.
        disposable.dispose();
        return false;
    }

    public void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every item is disposed even when earlier ones throw. One failure goes through ExceptionHelper.wrapOrThrow;
        // several are thrown together as one CompositeException.
        for (Disposable disposable : list) {
            try {
                disposable.dispose();
            } catch (Throwable th) {
                // Fatal errors escape immediately, leaving the rest of the list undisposed.
                Exceptions.throwIfFatal(th);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(th);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public void clear() {
        List<Disposable> list = null;
        synchronized (this) {
            if (!this.disposed) {
                // Detaches the list under the lock and disposes it afterwards, so disposal code
                // does not run while the lock is held.
                list = this.disposables;
                this.disposables = null;
            }
        }
        disposeAll(list);
    }

    @Override
    public void dispose() {
        // A second call returns here, and only the call that sets disposed gets the list.
        if (this.disposed) {
            return;
        }
        List<Disposable> list = null;
        synchronized (this) {
            if (!this.disposed) {
                this.disposed = true;
                list = this.disposables;
                this.disposables = null;
            }
        }
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
