// Stand-in for the Zendesk Chat SDK (not served by any registry): how a pre-chat form field is shown.
package zendesk.chat;

public enum PreChatFormFieldStatus {
    REQUIRED,
    OPTIONAL,
    HIDDEN
}
