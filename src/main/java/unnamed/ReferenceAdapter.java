/*
 * Adapts callable-reference arguments to the tY0 constructor, always passing rJ.NO_RECEIVER except
 * in the constructor given an explicit receiver.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ReferenceAdapter extends tY0 {
    public ReferenceAdapter(int i, Lo1 callableReference, String name, String signature) {
        // The class comes from b() on the reference cast to fX, so the reference must be an fX;
        // the last argument is 0 for a Do1 and 1 otherwise.
        super(i, rJ.NO_RECEIVER, ((fX) callableReference).b(), name, signature, !(callableReference instanceof Do1) ? 1 : 0);
    }

    @SinceKotlin(version = "1.4")
    public ReferenceAdapter(int i, Class cls, String name, String signature, int i2) {
        super(i, rJ.NO_RECEIVER, cls, name, signature, i2);
    }

    @SinceKotlin(version = "1.4")
    public ReferenceAdapter(int i, Object receiver, Class cls, String name, String signature, int i2) {
        super(i, receiver, cls, name, signature, i2);
    }
}
