package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Both overrides forward their argument unchanged to the superclass.
 */
public class MutableStateLiveData<T> extends MutableLiveData<T> {
    public MutableStateLiveData(T obj) {
        super(obj);
    }

    @Override
    public void postValue(T obj) {
        super.postValue(obj);
    }

    @Override
    public void setValue(T obj) {
        super.setValue(obj);
    }

    public MutableStateLiveData() {
    }
}
