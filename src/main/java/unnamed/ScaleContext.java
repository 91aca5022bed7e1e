/*
 * Coroutine context element carrying a scale value. The value starts from 1.0F passed to FO2.a.
 * setScale and getScale go through scaleState, while fold, get, minusKey and plus delegate to
 * ScaleContextElement's default implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScaleContext implements ScaleContextElement {
    public final C62 scaleState = FO2.a(1.0F);

    public void setScale(float value) {
        scaleState.q(value);
    }

    @Override
    public float getScale() {
        return scaleState.a();
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        // The three other context operations below delegate the same way.
        return ScaleContextElement.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return ScaleContextElement.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return ScaleContextElement.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return ScaleContextElement.DefaultImpls.plus(this, context);
    }
}
