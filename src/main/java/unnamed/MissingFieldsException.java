/*
 * Unchecked exception for a protobuf message that lacks required fields. It is made either from a
 * list of field names, which formatMissingFields turns into the message, or from a lite-runtime
 * message where the names are unknown. asInvalidProtocolBufferException carries the text over into
 * protobuf's checked exception.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.Collections;
import java.util.List;

public class MissingFieldsException extends RuntimeException {
   private static final long serialVersionUID = -7466929953374883507L;
   private final List<String> missingFields;

   public MissingFieldsException(MessageLite partial) {
      super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
      missingFields = null;
   }

   public MissingFieldsException(List<String> missingFields) {
      super(formatMissingFields(missingFields));
      this.missingFields = missingFields;
   }

   /**
    * Joins the names with ", " after the prefix: [a, b.c] gives "Message missing required fields:
    * a, b.c". An empty list leaves only the prefix.
    */
   public static String formatMissingFields(List list) {
      StringBuilder builder = new StringBuilder();
      builder.append("Message missing required fields: ");
      boolean firstField = true;
      for (String field : (List<String>) list) {
         if (firstField) {
            firstField = false;
         } else {
            builder.append(", ");
         }
         builder.append(field);
      }
      return builder.toString();
   }

   public InvalidProtocolBufferException asInvalidProtocolBufferException() {
      // Only the message text is copied; this exception is not set as the cause.
      return new InvalidProtocolBufferException(this.getMessage());
   }

   public List<String> getMissingFields() {
      // Read-only view, so later changes to the list passed in stay visible. Only the list
      // constructor sets a list; the lite constructor's exception gives an empty one.
      return this.missingFields == null ? Collections.<String>emptyList() : Collections.unmodifiableList(this.missingFields);
   }
}
