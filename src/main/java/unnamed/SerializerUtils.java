/*
 * Helpers for serial descriptors: collecting element names into a set, turning a descriptor list
 * into an array, and building or throwing the serializer-not-found error for a class.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SerializerUtils {
   public static final SerialDescriptor[] EMPTY_DESCRIPTORS = new SerialDescriptor[0];

   public static final Set toSet(SerialDescriptor $this$toSet) {
      // Descriptors that implement DescriptorsProvider supply their own set; others get a new
      // HashSet of their element names, where duplicate names collapse into one entry.
      if ($this$toSet instanceof DescriptorsProvider) {
         return ((DescriptorsProvider)$this$toSet).getDescriptors();
      } else {
         Collection set = (Set)(new HashSet($this$toSet.getElementCount()));
         int i = 0;

         for(int count = $this$toSet.getElementCount(); i < count; ++i) {
            set.add($this$toSet.getElementName(i));
         }

         return (Set)set;
      }
   }

   public static final SerialDescriptor[] toDescriptorArray(List $this$toDescriptorArray) {
      Collection collection = (Collection)$this$toDescriptorArray;
      // A null or empty list maps to the shared EMPTY_DESCRIPTORS array, so no new array is made
      // for that case; otherwise a new array holding the list's elements is returned.
      if (collection == null || collection.isEmpty()) {
         $this$toDescriptorArray = null;
      }

      SerialDescriptor[] descriptors = $this$toDescriptorArray != null ? (SerialDescriptor[])collection.toArray(new SerialDescriptor[0]) : null;
      if (descriptors == null) {
         descriptors = EMPTY_DESCRIPTORS;
      }

      return descriptors;
   }

   public static final String notFoundMessage(ClassId $this$notFoundMessage) {
      String ql = $this$notFoundMessage.getLocalClassName();
      // Without a local class name, a placeholder text goes into the message instead.
      if (ql == null) {
         ql = "<local class name not available>";
      }

      return buildNotFoundMessage((String)ql);
   }

   public static final String buildNotFoundMessage(String ql) {
      String message = "Serializer for class '" + ql + "' is not found.\n" + "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n";
      return message;
   }

   /**
    * Always throws SerializerNotFoundException with the built message, so it never returns.
    */
   public static final Void throwNotFound(ClassId cid) {
      String message = notFoundMessage(cid);
      throw new SerializerNotFoundException(message);
   }
}
