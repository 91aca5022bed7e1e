/*
 * Builds resized copies of a flat Object array that holds key and value in adjacent pairs next to
 * single entries. Each helper returns a new array, and the short-named ones forward to the *At
 * versions. hashFragment takes five hash bits at a given shift: hash 1000 at shift 5 gives 31.
 */
package unnamed;

public abstract class ObjectArrays {
   public static final Object[] insertPair(Object[] array, int index, Object key, Object value) {
      return insertPairAt(array, index, key, value);
   }

   public static final Object[] removePair(Object[] array, int index) {
      return removePairAt(array, index);
   }

   public static final Object[] removeSingle(Object[] array, int index) {
      return removeSingleAt(array, index);
   }

   public static final Object[] replacePairWithSlot(Object[] array, int keyIndex, int nodeIndex, ObjectEntry node) {
      return replacePairAt(array, keyIndex, nodeIndex, node);
   }

   public static final int hashFragment(int hash, int shift) {
      return hash >> shift & 31;
   }

   /**
    * The key lands at index and the value at index + 1, with later elements moved right by two.
    * Inserting at 0 into [k0, v0] gives [key, value, k0, v0].
    */
   public static final Object[] insertPairAt(Object[] array, int index, Object key, Object value) {
      Object[] result = new Object[array.length + 2];
      ArrayCopies.copyRangeDefault(array, result, 0, 0, index, 6, null);
      ArrayCopies.copyRange(array, result, index + 2, index, array.length);
      result[index] = key;
      result[index + 1] = value;
      return result;
   }

   public static final Object[] removePairAt(Object[] array, int index) {
      Object[] result = new Object[array.length - 2];
      ArrayCopies.copyRangeDefault(array, result, 0, 0, index, 6, null);
      ArrayCopies.copyRange(array, result, index, index + 2, array.length);
      return result;
   }

   public static final Object[] removeSingleAt(Object[] array, int index) {
      Object[] result = new Object[array.length - 1];
      ArrayCopies.copyRangeDefault(array, result, 0, 0, index, 6, null);
      ArrayCopies.copyRange(array, result, index, index + 1, array.length);
      return result;
   }

   /**
    * Drops the pair at keyIndex, shifts the elements up to nodeIndex left by two, puts node at
    * nodeIndex - 2 and shifts the rest left by one; keyIndex + 2 must not exceed nodeIndex. For
    * example, [k, v, a, b] with keyIndex 0 and nodeIndex 4 gives [a, b, node].
    */
   public static final Object[] replacePairAt(Object[] array, int keyIndex, int nodeIndex, ObjectEntry node) {
      Object[] result = new Object[array.length - 1];
      ArrayCopies.copyRangeDefault(array, result, 0, 0, keyIndex, 6, null);
      ArrayCopies.copyRange(array, result, keyIndex, keyIndex + 2, nodeIndex);
      result[nodeIndex - 2] = node;
      ArrayCopies.copyRange(array, result, nodeIndex - 1, nodeIndex, array.length);
      return result;
   }
}
