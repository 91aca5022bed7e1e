/*
 * Log helpers over android.util.Log: debug and verbose writers that clamp the tag and turn a null
 * message into an empty one, a mapper from Log priority numbers to letters, and a splitter that
 * cuts long messages at line breaks and a length limit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class LogUtils {
   /** A debug line of the app's own, under its default tag. */
   public static void log(String message) {
      android.util.Log.d(truncateTag(null), message == null ? "" : message);
   }

   /** A debug line under [tag]. */
   public static void debug(String tag, String message) {
      android.util.Log.d(truncateTag(tag), message == null ? "" : message);
   }

   /** A verbose (trace) line under [tag]. */
   public static void trace(String tag, String message) {
      android.util.Log.v(truncateTag(tag), message == null ? "" : message);
   }

   public static String truncateTag(String tag) {
      // A null or empty tag falls back to a fixed default; a longer tag keeps only its first 23
      // characters, e.g. a 30-character tag loses its last 7.
      if (StringHelper.isNullOrEmpty(tag)) {
         tag = "Zendesk";
      } else if (tag.length() > 23) {
         tag = tag.substring(0, 23);
      }

      return tag;
   }

   public static char levelToChar(int level) {
      // Values are the android.util.Log priorities, VERBOSE 2 through ASSERT 7; 4 and any unknown
      // value map to I.
      switch(level) {
      case 2:
         return 'V';
      case 3:
         return 'D';
      case 4:
      default:
         return 'I';
      case 5:
         return 'W';
      case 6:
         return 'E';
      case 7:
         return 'A';
      }
   }

   public static List splitMessage(String message, int maxLength) {
      List messages = new ArrayList();
      // Null or empty gives one empty piece, and a non-positive limit or a short message gives the
      // message whole.
      if (StringHelper.isNullOrEmpty(message)) {
         messages.add("");
         return messages;
      } else if (maxLength < 1) {
         messages.add(message);
         return messages;
      } else if (message.length() <= maxLength) {
         messages.add(message);
         return messages;
      } else {
         int messageLength = message.length();
         int messageOffset = 0;

         // Each pass takes text up to the next break, cuts it into pieces of at most maxLength,
         // then steps one character past the break; consecutive breaks give empty pieces. E.g.
         // "abcdefg" with limit 3 gives "abc", "def", "g".
         while(messageOffset < messageLength) {
            int lineBreakIndex = message.indexOf(StringHelper.LINE_BREAK, messageOffset);
            if (lineBreakIndex == -1) {
               lineBreakIndex = messageLength;
            }

            while(true) {
               int end = Math.min(lineBreakIndex, messageOffset + maxLength);
               String part = message.substring(messageOffset, end);
               messages.add(part);
               if (end >= lineBreakIndex) {
                  messageOffset = end + 1;
                  break;
               }

               messageOffset = end;
            }
         }

         return messages;
      }
   }
}
