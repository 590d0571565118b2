package com.soldebex.pdf.widget.base;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData instance that observes the changes to BaseObservable types.
 *
 * @param <T> The type of BaseObservable the LiveData will hold.
 */
public class ObservableLiveData<T extends BaseObservable> extends MutableLiveData<T> {
    public ObservableLiveData(T defaultObservable) {
        super(defaultObservable);
        // Field initializers run before this body, so listener is already assigned here.
        defaultObservable.addCallback(listener);
    }

    /**
     * Clears every callback on the previous value, not just listener, before attaching listener to
     * the new one.
     */
    public void setObservable(T observable) {
        if (getValue() != null) {
            getValue().removeAllCallbacks();
        }
        super.setValue(observable);
        if (observable != null) {
            observable.addCallback(listener);
        }
    }

    public ObservableLiveData() {
    }

    @Override
    public void setValue(T value) {
        setObservable(value);
    }

    public BaseObservable.OnPropertyChangedCallback listener  = new BaseObservable.OnPropertyChangedCallback() {
        @Override
        public void onChanged() {
            ObservableLiveData.super.setValue(getValue());
        }
    };
}
