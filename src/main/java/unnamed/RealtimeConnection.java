/*
 * Contract to connect, disconnect, send string requests and await incoming messages.
 */
package unnamed;

public interface RealtimeConnection {

    Object sendRequest(String payload, y80 callback) ;

    void connect() ;

    void disconnect();

    Object awaitMessage(y80 callback) ;

}
