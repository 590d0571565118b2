package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Builds a LiveData that follows createSource() but passes a value on only when isSame says it
 * differs from the last value passed on (the first value always passes).
 */
public abstract class DistinctObservable {

    public abstract boolean isSame(Object first, Object second);

    public abstract LiveData createSource();

    public LiveData build() {
        final MediatorLiveData<Object> result = new MediatorLiveData<>();
        result.addSource(createSource(), new Observer<Object>() {
            private boolean mHasValue;
            private Object mLastValue;

            @Override
            public void onChanged(Object value) {
                if (!mHasValue || !isSame(mLastValue, value)) {
                    mHasValue = true;
                    mLastValue = value;
                    result.setValue(value);
                }
            }
        });
        return result;
    }
}
