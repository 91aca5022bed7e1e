package unnamed;

/**
 * One entry of the user's activity log (account events such as a start, a failure or a
 * disconnect): when it happened, as millis and as "dd/MM/yyyy HH:mm:ss", what happened, and the
 * session it belongs to. Posted on the message bus to be stored.
 */
public class DealLogInfo {

    private String timestamp = "";
    private String formattedTime = "";
    private String message = "";
    private String sessionId = "";

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
