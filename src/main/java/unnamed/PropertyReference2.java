/*
 * Base for property references with two receivers: invoke reads the value through the abstract
 * get, and the reflected object built by cW2.h supplies the delegate lookup.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class PropertyReference2 extends mS2 implements Kt1 {

    public PropertyReference2() {

    }

    @Override
    public Ao1 computeReflected() {
        return cW2.h(this);
    }

    @Override
    @SinceKotlin(version = "1.1")
    public Object getDelegate(Object receiver1, Object receiver2) {
        // Delegates to the reflected object, so this needs getReflected to return a Kt1.
        return ((Kt1) getReflected()).getDelegate(receiver1, receiver2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        return get(arg1, arg2);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReference2(Class owner, String name, String signature, int flags) {
        // Passes rJ.NO_RECEIVER to the parent; both receivers are instead supplied on each call to
        // get.
        super(rJ.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Kt1.a_2 getGetter() {
        ((Kt1) getReflected()).getGetter();
        return null;
    }

    public abstract Object get(Object receiver1, Object receiver2);
}
