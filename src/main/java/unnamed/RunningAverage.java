package unnamed;

/**
 * Keeps a running sum and count of added values; both are halved when the count
 * reaches Integer.MAX_VALUE.
 */
public class RunningAverage {

    public int count;
    public float sum;

    public void add(float val) {
        sum += val;
        ++count;
        // Halving both keeps the average nearly unchanged and stops count from overflowing.
        if (count == Integer.MAX_VALUE) {
            sum = sum / 2.0f;
            count = count / 2;
        }
    }
}
