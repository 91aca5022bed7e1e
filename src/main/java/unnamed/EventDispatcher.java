/*
 * Sends events over a transport that is built lazily from a factory and kept in the transport
 * field. dispatch first calls ensureTransport; if the factory yields null, the event is logged and
 * dropped, and creation is tried again on the next dispatch.
 */
package unnamed;

public final class EventBus2 {

    public static final Uc logger = Uc.e();

    public final String transportName;
    public final NS2 transportFactory;

    public U54 transport;

    public EventBus2(
            final NS2 transportFactory,
            final String transportName) {
        this.transportName = transportName;
        this.transportFactory = transportFactory;
    }

    public void dispatch(final wE2 event) {
        if (!ensureTransport()) {
            logger.j("Unable to dispatch event because Flg Transport is not available");
            return;
        }
        transport.a(iE0.f(event));
    }

    public final boolean ensureTransport() {
        if (transport == null) {
            final X54 factory = (X54) transportFactory.get();
            if (factory != null) {
                // The transport is named by transportName, typed for wE2 and registered with the
                // "proto" encoding.
                transport = factory.a(
                        transportName,
                        wE2.class,
                        KC0.b("proto"),
                        event -> ((com.google.protobuf.a_2) event).o());
            } else {
                logger.j("Flg TransportFactory is not available at the moment");
            }
        }
        return transport != null;
    }
}
