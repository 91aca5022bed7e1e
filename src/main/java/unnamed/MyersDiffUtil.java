/*
 * Computes a shortest edit script between two index ranges with the Myers middle-snake method and
 * replays it through a DiffCallback. diff first calls buildEditScript, which keeps a stack of
 * (oldStart, oldEnd, newStart, newEnd) ranges and splits each with findSplit. Every matched
 * diagonal is recorded as a triple in an IntBuffer. findSplit alternates forwardSnake and
 * backwardSnake over growing edit counts d. The two passes share the forward and backward arrays
 * of furthest x per diagonal until they overlap. replayEdits then walks the triples and calls
 * remove, insert and same.
 */
package unnamed;

public abstract class MyersDiffUtil {

    public static final void swap(int[] array, int first, int second) {
        swapInts(array, first, second);
    }

    public static final void swapInts(int[] array, int first, int second) {
        int temp = array[first];
        array[first] = array[second];
        array[second] = temp;
    }

    /**
     * Each triple holds end x, end y and length of a run of matches, and the start is end minus
     * length. For old 3 and new 3 with triples (2,3,2) then (3,3,0), this emits insert(0),
     * same(0,1), same(1,2), then remove(3,2) for the last old item.
     */
    public static final void replayEdits(IntBuffer diagonals, DiffCallback callback) {
        int index = 0;
        int oldIndex = 0;
        int newIndex = 0;
        while (index < diagonals.size()) {
            int diagonalX = diagonals.get(index);
            int sizeIndex = index + 2;
            int oldStart = diagonalX - diagonals.get(sizeIndex);
            int newStart = diagonals.get(index + 1) - diagonals.get(sizeIndex);
            int size = diagonals.get(sizeIndex);
            index += 3;
            while (oldIndex < oldStart) {
                callback.remove(newIndex, oldIndex);
                oldIndex++;
            }
            while (newIndex < newStart) {
                callback.insert(newIndex);
                newIndex++;
            }
            while (true) {
                int remaining = size - 1;
                if (size <= 0) {
                    break;
                }
                callback.same(oldIndex, newIndex);
                oldIndex++;
                newIndex++;
                size = remaining;
            }
        }
    }

    public static final boolean backwardSnake(int oldStart, int oldEnd, int newStart, int newEnd, DiffCallback callback, int[] forward, int[] backward, int d, int[] snake) {
        int delta = (oldEnd - oldStart) - (newEnd - newStart);
        boolean deltaIsEven = delta % 2 == 0;
        int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int startX;
            int x;
            // Mirror of the forward step: on diagonal k it continues from whichever neighbour
            // reached the smaller x, moving left from k-1 or straight up from k+1.
            if (k != minK && (k == d || IntArrayUtil.get(backward, k + 1) >= IntArrayUtil.get(backward, k - 1))) {
                startX = IntArrayUtil.get(backward, k - 1);
                x = startX - 1;
            } else {
                startX = IntArrayUtil.get(backward, k + 1);
                x = startX;
            }
            int y = newEnd - ((oldEnd - x) - k);
            int startY = d != 0 && x == startX ? y + 1 : y;
            while (x > oldStart && y > newStart && callback.areItemsTheSame(x - 1, y - 1)) {
                x--;
                y--;
            }
            IntArrayUtil.set(backward, k, x);
            // With an even delta the passes can only meet on this backward step; forward diagonal
            // delta - k is the same line, and an overlap means forward x has reached x.
            if (deltaIsEven) {
                int forwardK = delta - k;
                if (forwardK >= minK && forwardK <= d && IntArrayUtil.get(forward, forwardK) >= x) {
                    setMiddleSnake(x, y, startX, startY, true, snake);
                    return true;
                }
            }
        }
        return false;
    }

    public static final IntBuffer buildEditScript(int oldSize, int newSize, DiffCallback callback) {
        // Bound on edits searched, ceil((old+new)/2); for example sizes 3 and 4 give 4, so the k
        // arrays get 2*4+1 = 9 slots.
        int max = ((oldSize + newSize) + 1) / 2;
        IntBuffer diagonals = new IntBuffer(max * 3);
        IntBuffer stack = new IntBuffer(max * 4);
        stack.pushQuad(0, oldSize, 0, newSize);
        int arraySize = (2 * max) + 1;
        int[] forward = IntArrayUtil.create(new int[arraySize]);
        int[] backward = IntArrayUtil.create(new int[arraySize]);
        int[] snake = SnakeState.create(new int[5]);
        while (stack.isNotEmpty()) {
            int newEnd = stack.pop();
            int newStart = stack.pop();
            int oldEnd = stack.pop();
            int oldStart = stack.pop();
            // A range with an empty side is not split and pushes nothing; its items are left for
            // replay to emit as plain inserts or removes.
            if (findSplit(oldStart, oldEnd, newStart, newEnd, callback, forward, backward, snake)) {
                if (SnakeState.getDiagonalSize(snake) > 0) {
                    SnakeState.addDiagonal(snake, diagonals);
                }
                // The parts before the snake start and after the snake end are pushed as new
                // ranges to split.
                stack.pushQuad(oldStart, SnakeState.getStartX(snake), newStart, SnakeState.getStartY(snake));
                stack.pushQuad(SnakeState.getEndX(snake), oldEnd, SnakeState.getEndY(snake), newEnd);
            }
        }
        diagonals.sortDiagonals();
        // A zero-length sentinel at (oldSize, newSize) makes replay emit the removals and inserts
        // after the last match.
        diagonals.pushTriple(oldSize, newSize, 0);
        return diagonals;
    }

    public static final void diff(int oldSize, int newSize, DiffCallback callback) {
        replayEdits(buildEditScript(oldSize, newSize, callback), callback);
    }

    // Snake layout: start x, start y, end x, end y, 1 when found by the backward pass.
    public static final void setMiddleSnake(int startX, int startY, int endX, int endY, boolean reverse, int[] snake) {
        snake[0] = startX;
        snake[1] = startY;
        snake[2] = endX;
        snake[3] = endY;
        snake[4] = reverse ? 1 : 0;
    }

    public static final boolean forwardSnake(int oldStart, int oldEnd, int newStart, int newEnd, DiffCallback callback, int[] forward, int[] backward, int d, int[] snake) {
        int delta = (oldEnd - oldStart) - (newEnd - newStart);
        boolean deltaIsOdd = Math.abs(delta) % 2 == 1;
        int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int startX;
            int x;
            // On diagonal k, step right from k-1 (x+1) when that neighbour has reached at least as
            // far; otherwise step down from k+1, keeping x.
            if (k != minK && (k == d || IntArrayUtil.get(forward, k + 1) <= IntArrayUtil.get(forward, k - 1))) {
                startX = IntArrayUtil.get(forward, k - 1);
                x = startX + 1;
            } else {
                startX = IntArrayUtil.get(forward, k + 1);
                x = startX;
            }
            // y follows from x because diagonal k = (x - oldStart) - (y - newStart).
            int y = (newStart + (x - oldStart)) - k;
            // After a downward step startY is y-1 so the snake begins before the inserted item; at
            // d 0 there was no step.
            int startY = d != 0 && x == startX ? y - 1 : y;
            while (x < oldEnd && y < newEnd && callback.areItemsTheSame(x, y)) {
                x++;
                y++;
            }
            IntArrayUtil.set(forward, k, x);
            // With an odd delta the passes can only meet on this forward step.
            if (deltaIsOdd) {
                int backwardK = delta - k;
                if (backwardK >= minK + 1 && backwardK <= d - 1 && IntArrayUtil.get(backward, backwardK) <= x) {
                    setMiddleSnake(startX, startY, x, y, false, snake);
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean findSplit(int oldStart, int oldEnd, int newStart, int newEnd, DiffCallback callback, int[] forward, int[] backward, int[] snake) {
        int oldLength = oldEnd - oldStart;
        int newLength = newEnd - newStart;
        if (oldLength < 1 || newLength < 1) {
            return false;
        }
        int maxD = ((oldLength + newLength) + 1) / 2;
        // Seeds diagonal 1 so that at d 0 each pass starts from its corner of the range: oldStart
        // forward, oldEnd backward.
        IntArrayUtil.set(forward, 1, oldStart);
        IntArrayUtil.set(backward, 1, oldEnd);
        for (int d = 0; d < maxD; d++) {
            if (forwardSnake(oldStart, oldEnd, newStart, newEnd, callback, forward, backward, d, snake)) {
                return true;
            }
            if (backwardSnake(oldStart, oldEnd, newStart, newEnd, callback, forward, backward, d, snake)) {
                return true;
            }
        }
        return false;
    }
}
