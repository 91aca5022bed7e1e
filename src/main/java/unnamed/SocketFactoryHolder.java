/*
 * Picks a socket factory. For SSL, sslContext wins, then a configured sslSocketFactory, then
 * SSLSocketFactory.getDefault(). Otherwise plainSocketFactory is used, or
 * SocketFactory.getDefault() when it is unset.
 */
package unnamed;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SocketFactoryHolder {
    public SocketFactory plainSocketFactory;
    public SSLSocketFactory sslSocketFactory;
    public SSLContext sslContext;

    public SocketFactory selectSocketFactory(boolean SSL) {
        if (SSL) {
            if (this.sslContext != null) {
                return this.sslContext.getSocketFactory();
            }
            return this.sslSocketFactory != null ? this.sslSocketFactory : SSLSocketFactory.getDefault();
        }
        return this.plainSocketFactory != null ? this.plainSocketFactory : SocketFactory.getDefault();
    }
}
