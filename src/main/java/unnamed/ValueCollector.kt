package unnamed

import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
abstract class ValueCollector {
    companion object {

        /** Returns the given value unchanged.
         *
         * @return the given value
         */
        @JvmStatic
        fun identity(o: Any ? = null): Any? {
            return o
        }

        /** Accumulate single values and lists of values.
         *
         * @param left the left occurrence which is a single value or a list
         * @param right the right occurrence which is to be added to the left
         * occurrence
         * @return the right occurrence if the left one is null, else a list
         * consisting of the left occurrence with the right occurrence added.
         */
        @JvmStatic
        fun accumulate(left: Any?, right: Any?): Any? {
            // Null left means nothing collected yet: the first value is returned unwrapped.
            if (left == null) {
                return identity(right)
            } else if (left is ArrayList<*>) {
                // Appends in place and returns the same list, so an ArrayList value is never
                // wrapped.
                val leftList = left as ArrayList<Any?>
                leftList.add(right)
                return identity(leftList)
            } else {
                // Second value: wrap both in a new list.
                val list = ArrayList<Any?>(4)
                list.add(left)
                list.add(right)
                return identity(list)
            }
        }
    }

}
