/*
 * Builds a mediator that follows a source. Each value from source goes through mapper. The
 * mediator then forwards, via postValue, the values produced by the mapper's latest result, and
 * drops the previous result as a source.
 */
package unnamed;

import androidx.lifecycle.p;

public abstract class LiveDataSwitchMap {

    /**
     * Returns a mediator that re-emits the values of the source most recently produced by the mapper.
     */
    public static p switchMap(p source, Mapper mapper) {
        final SourceMediator mediator = new SourceMediator();
        mediator.addSource(source, new kh2() {
            public p current;

            @Override
            public void onChanged(Object in) {
                p newLiveData = (p) mapper.apply(in);
                // Same result as before: the existing subscription stays instead of being removed
                // and added again.
                if (current == newLiveData) {
                    return;
                }
                if (current != null) {
                    mediator.removeSource(current);
                }
                current = newLiveData;
                // When mapper returns null, nothing is forwarded until source changes again.
                if (current != null) {
                    mediator.addSource(current, new kh2() {
                        @Override
                        public void onChanged(Object out) {
                            mediator.postValue(out);
                        }
                    });
                }
            }
        });
        return mediator;
    }
}
