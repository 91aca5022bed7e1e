/*
 * A MutableLiveData subclass whose setValue and postValue simply call the parent; the no-argument
 * constructor leaves the value unset.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

public class MutableStateLiveData<T> extends MutableLiveData<T> {
    public MutableStateLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    public MutableStateLiveData() {
    }
}
