/*
 * Decodes a DEFLATE bit stream into an output buffer. inflateAll turns a byte offset into a bit
 * index held in a one-element array, which every helper shares so each can advance it. It then
 * calls decodeBlock until a block reports that it is the last. decodeBlock reads the block header
 * and dispatches to the stored, fixed or dynamic decoder. The fixed and dynamic decoders both use
 * decodeHuffmanBlock, which resolves back-references through copyWindowBytes against bytes already
 * written.
 */
package unnamed;

public abstract class DeflateDecoder {

    // region: static methods
    public static void inflate (final DataBuffer input, final DataBuffer output) throws DeflateException {
        inflateAll(input, 0, output);
    }

    public static void inflateAll (final DataBuffer input, final int offset, DataBuffer output) throws DeflateException {
        // offset is counted in bytes, so offset 2 starts decoding at bit 16.
        final int[] pos = {offset * 8};
        while (true) {
            boolean isNotLastBlock = decodeBlock(input, pos, output);
            if (isNotLastBlock == false) break;
        }
    }
    // endregion

    // region: helper methods
    public static boolean decodeBlock (final DataBuffer input, final int[] pos, DataBuffer output) throws DeflateException {
        final int BTYPE_STORED = 0;
        final int BTYPE_FIXED = 1;
        final int BTYPE_DYNAMIC = 2;
        final boolean bfinal = input.readBit(pos);
        final int btype = input.readBits(pos, 2);
        // A BTYPE of 3 is reserved and falls to the default branch, which throws.
        switch (btype) {
            case BTYPE_STORED: {
                decodeStoredBlock(input, pos, output);
            } break;
            case BTYPE_FIXED: {
                decodeFixedBlock(input, pos, output);
            } break;
            case BTYPE_DYNAMIC: {
                decodeDynamicBlock(input, pos, output);
            } break;
            default: {
                throw new DeflateException(String.format(
                        "[%s] Bad compression type '11' at the bit index '%d'.",
                        DeflateDecoder.class.getSimpleName(),
                        pos[0]));
            }
        }
        // stop when the input is used up or the final block was read
        int inputSize = input.size();
        // Example: with a 10-byte input and pos at bit 80, 10 <= 10 holds, so decoding stops even
        // if BFINAL was 0.
        boolean isLastBlock = inputSize <= pos[0] / 8 ? true : bfinal;
        return !isLastBlock;
    }

    public static void decodeHuffmanBlock (final DataBuffer input, final int[] pos,
                                           DataBuffer output,
                                           HuffmanTree lc_tree, HuffmanTree dist_tree
    ) throws DeflateException {
        while (true) {
            int literal_code = lc_tree.decodeSymbol(input, pos);
            // Symbols 0–255 are literal bytes and 256 ends the block. Any higher symbol is a
            // length code, followed by a distance.
            if (literal_code == 256) {
                break;
            } else if (literal_code >= 0 && 255 >= literal_code) {
                output.appendByte(literal_code);
                continue;
            }
            int copy_len = DeflateCodes.readLength(input, pos, literal_code);
            int copy_dist = DeflateCodes.readDistance(input, pos, dist_tree);
            // A distance must point inside the output already decoded: at least 1 and at most
            // output.size().
            if (copy_dist <= 0 || copy_dist > output.size()) {
                throw new DeflateException(String.format(
                        "[%s] Bad distance '%d' at the bit index '%d'.",
                        DeflateDecoder.class.getSimpleName(),
                        copy_dist,
                        pos[0]));
            }
            copyWindowBytes(copy_len, copy_dist, output);
        }
    }

    public static void decodeDynamicBlock (final DataBuffer input, final int[] pos,
                                           DataBuffer output) throws DeflateException {
        HuffmanTree[] trees = new HuffmanTree[2];
        DeflateCodes.readDynamicTrees(input, pos, trees);
        HuffmanTree LitLenTree = trees[0];
        HuffmanTree distTree = trees[1];
        decodeHuffmanBlock(input, pos, output, LitLenTree, distTree);
    }

    public static void decodeFixedBlock (final DataBuffer input, final int[] pos,
                                         DataBuffer output) throws DeflateException {
        HuffmanTree LitLenTree = FixedLiteralTree.get();
        HuffmanTree distTree = FixedDistanceTree.get();
        decodeHuffmanBlock(input, pos, output, LitLenTree, distTree);
    }

    /**
     * Copies into a separate array and appends only at the end, so output.size() stays fixed
     * during the loop. When j reaches that end it jumps back to write_pos - distance and repeats
     * the pattern. Example: output "ab" with distance 2 and length 5 yields "ababa".
     */
    public static void copyWindowBytes (int length, int distance,
                                        DataBuffer output) {
        int write_pos = output.size();
        byte[] bytes = new byte[length];
        for (int i = 0, j = write_pos - distance; length > i; i += 1, j += 1) {
            if (write_pos <= j) j = write_pos - distance;
            byte data = output.byteAt(j);
            bytes[i] = data;
        }
        output.appendBytes(bytes);
    }

    public static void decodeStoredBlock (final DataBuffer input, final int[] pos,
                                          DataBuffer output) {
        // Stored data starts on a byte boundary, so bit 13 rounds up to 16, which is byte 2. LEN
        // is little-endian, so the bytes 0x05 and 0x01 give 5 + 256 = 261.
        int current_byte_idx = (pos[0] + 7 & ~7) / 8;
        int data_len =
                input.byteAt(current_byte_idx + 0) & 0xff |
                        (input.byteAt(current_byte_idx + 1) & 0xff) * 256;
        int next_byte_idx = current_byte_idx + 4; // skip len and nlen
        output.appendRange(
                input, next_byte_idx,
                data_len
        );
        int end_byte_idx = next_byte_idx + data_len;
        int end_bit_idx = end_byte_idx * 8;
        // Moving the bit index past the copied bytes makes the next block header be read directly
        // after them.
        pos[0] = end_bit_idx;
    }
    // endregion
}
