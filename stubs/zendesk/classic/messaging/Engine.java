// Stand-in for the Zendesk classic messaging SDK (not served by any registry): a conversation engine the screen runs.
package zendesk.classic.messaging;

public interface Engine {
    String getId();
}
