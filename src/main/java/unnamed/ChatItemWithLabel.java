/*
 * Extends BaseChatItem with a label string that takes part in equality and hashing alongside the
 * base item's fields.
 */
package unnamed;

public class ChatItemWithLabel extends BaseChatItem {
  public final String label;

  public ChatItemWithLabel(String id, ChatAuthor author, zendesk.classic.messaging.o.j.a_2 state,
      MessageActionHandler messageActionHandler, String label) {
    super(id, author, state, messageActionHandler);
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    ChatItemWithLabel that = (ChatItemWithLabel) o;

    // Labels compare null-safely, so two items with null labels and equal base fields are equal.
    return label != null ? label.equals(that.label) : that.label == null;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (label != null ? label.hashCode() : 0);
    return result;
  }
}
