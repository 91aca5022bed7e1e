/*
 * Supplies MessagingViewModel instances: each get() fetches a value from the ValueSupplier2 and
 * wraps it in a new view model, so no instance is cached.
 */
package unnamed;

import zendesk.classic.messaging.MessagingViewModel;
import zendesk.classic.messaging.p;

public final class MessagingViewModelFactory implements InstanceProvider {
    public final ValueSupplier2 provider;

    public MessagingViewModelFactory(ValueSupplier2 provider) {
        this.provider = provider;
    }

    public static MessagingViewModelFactory create(ValueSupplier2 supplier) {
        return new MessagingViewModelFactory(supplier);
    }

    public static MessagingViewModel createViewModel(Object chatProvider) {
        // The supplied value must be a p; anything else fails here with ClassCastException.
        return new MessagingViewModel((p) chatProvider);
    }

    @Override
    public MessagingViewModel get() {
        return createViewModel(this.provider.get());
    }
}
