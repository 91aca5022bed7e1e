package unnamed;

/**
 * The same as LambdaBase, under the name some function objects extend.
 */
public abstract class ArityLambda extends LambdaBase {
    public ArityLambda(int arity) {
        super(arity);
    }
}
