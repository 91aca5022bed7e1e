// Stand-in for the Zendesk classic messaging SDK (not served by any registry): options handed to the messaging screen.
package zendesk.classic.messaging;

public interface MessagingConfiguration {
}
