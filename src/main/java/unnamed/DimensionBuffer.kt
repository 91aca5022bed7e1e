/*
 * Holds a float tensor as one flat array whose size is the product of its dimensions, and the
 * array can be reshaped later.
 */
package unnamed

class DimensionBuffer(dims: IntArray) {
    private var mData: FloatArray
    private var mDims: IntArray
    private var mFlatSize = 0

    init {
        mDims = dims
        mFlatSize = product(mDims)
        mData = FloatArray(mFlatSize)
    }

    fun getData(): FloatArray {
        return mData
    }

    fun getDim(index: Int): Int {
        return mDims[index]
    }

    fun getRank(): Int {
        return mDims.size
    }

    /**
     * Reshaping keeps the leading floats. For example, dims [2,3] to [4,2] grows the array from 6
     * to 8, copies all 6 values and leaves 2 zeros; shrinking drops the tail.
     */
    fun setDims(dims: IntArray) {
        mDims = dims
        val newFlatSize = product(dims)
        val newData = FloatArray(newFlatSize)
        System.arraycopy(mData, 0, newData, 0, Math.min(mFlatSize, newFlatSize))
        mData = newData
        mFlatSize = newFlatSize
    }

    companion object {
        /**
         * Empty dims throw, and any zero dimension gives a flat size of 0.
         */
        private fun product(data: IntArray): Int {
            if (data.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var product = data[0]
            for (i in 1..data.lastIndex) {
                product *= data[i]
            }
            return product
        }
    }
}
