package unnamed;

/**
 * The same as LambdaBase, under the name some function objects extend.
 */
public abstract class Lambda extends LambdaBase {
    public Lambda(int arity) {
        super(arity);
    }
}
