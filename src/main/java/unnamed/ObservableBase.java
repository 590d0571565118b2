/*
 * A data-binding Observable base whose notifyPropertyChanged only briefly takes the instance lock.
 */
package unnamed;

import androidx.databinding.Observable;

public abstract class ObservableBase implements Observable {
    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
        }
    }
}
