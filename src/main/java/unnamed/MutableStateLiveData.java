package unnamed;

import androidx.lifecycle.p;

/**
 * Both overrides forward their argument unchanged to the superclass.
 */
public class MutableStateLiveData extends p {
    public MutableStateLiveData(Object obj) {
        super(obj);
    }

    @Override
    public void n(Object obj) {
        super.n(obj);
    }

    @Override
    public void p(Object obj) {
        super.p(obj);
    }

    public MutableStateLiveData() {
    }
}
