/*
 * Builds a new ChatController on each request from three suppliers: a ChatContext, an Android
 * Handler and a zendesk.classic.messaging.g component. create and newInstance let callers build
 * the factory or the controller directly, without going through the suppliers.
 */
package unnamed;

import android.os.Handler;

public final class ChatFactory
  implements Supplier {

  public final ValueSupplier2 contextProvider;

  public final ValueSupplier2 handlerProvider;

  public final ValueSupplier2 serviceProvider;

  public ChatFactory(ValueSupplier2 contextProvider, ValueSupplier2 handlerProvider, ValueSupplier2 serviceProvider) {
    super();
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ChatFactory create(ValueSupplier2 contextProvider, ValueSupplier2 handlerProvider, ValueSupplier2 serviceProvider) {
    return new ChatFactory(contextProvider, handlerProvider, serviceProvider);
  }

  public static ChatController newInstance(ChatContext context, Handler handler, zendesk.classic.messaging.g messagingComponent) {
    return new ChatController(context, handler, messagingComponent);
  }

  @Override
  public ChatController get() {
    // Suppliers are read in constructor order and cast to the expected types, so a supplier of the
    // wrong type fails here with ClassCastException.
    return newInstance(((ChatContext) this.contextProvider.get()),
        ((Handler) this.handlerProvider.get()),
        ((zendesk.classic.messaging.g) this.serviceProvider.get()));
  }
}
