package unnamed;

/** Moves a line toward its target a share of the way each frame, so a price line glides to a new price. */
public class LineSmoother {
    /** The share of the remaining distance covered per frame. */
    static final float STEP = 0.3f;
    private float value;

    public void reset(float value) {
        this.value = value;
    }

    /** The next position toward [target]; within half a pixel it lands on the target. */
    public float smooth(float target) {
        float diff = target - value;
        value = Math.abs(diff) < 0.5f ? target : value + diff * STEP;
        return value;
    }
}
