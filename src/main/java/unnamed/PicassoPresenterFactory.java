/*
 * Supplies a new PicassoPresenter on each get call, built from the value the wrapped
 * ValueSupplier2 returns at that moment.
 */
package unnamed;

public final class PicassoPresenterFactory implements Supplier {
    public final ValueSupplier2 provider;

    public PicassoPresenterFactory(ValueSupplier2 valueSupplier2) {
        this.provider = valueSupplier2;
    }

    public static PicassoPresenterFactory create(ValueSupplier2 valueSupplier2) {
        return new PicassoPresenterFactory(valueSupplier2);
    }

    public static PicassoPresenter newPresenter(com.squareup.picasso.l source) {
        return new PicassoPresenter(source);
    }

    @Override
    public PicassoPresenter get() {
        // The supplier's value is cast, so a value of another type fails here with
        // ClassCastException.
        return newPresenter((com.squareup.picasso.l) this.provider.get());
    }
}
