/*
 * Holds a fixed array of ByteBlock objects, each built with size 1 + (rows + 4) * 17, and a cursor
 * that starts at -1. advance must run before current, and advance never wraps, so a cursor outside
 * 0..blockCount - 1 makes current throw ArrayIndexOutOfBoundsException. toByteMatrix turns the
 * blocks into a flipped, vertically scaled row matrix.
 */
package unnamed;

public final class ByteBlockRing {
    public final ByteBlock[] blocks;
    public int cursor;
    public final int rowBytes;
    public final int blockCount;

    public ByteBlockRing(int blockCount, int rows) {
        this.blocks = new ByteBlock[blockCount];
        for (int i = 0, n = this.blocks.length; i < n; i++) {
            this.blocks[i] = new ByteBlock(1 + (rows + 4) * 17);
        }
        this.rowBytes = rows * 17;
        this.blockCount = blockCount;
        this.cursor = -1;
    }

    public ByteBlock current() {
        return this.blocks[cursor];
    }

    // Rows are filled in reverse order, each block repeated height times.
    public byte[][] toByteMatrix(int width, int height) {
        byte[][] blocks = new byte[blockCount * height][rowBytes * width];
        for(int i = 0, n = blocks.length; i < n; i++) {
            // Example: blockCount 2 and height 3 give n = 6, so block 0 fills rows 5, 4, 3 and
            // block 1 fills rows 2, 1, 0, replacing the row arrays allocated above.
            blocks[n - i - 1] = this.blocks[i / height].getScaledRow(width);
        }
        return blocks;
    }

    public void advance() {
        cursor++;
    }
}
