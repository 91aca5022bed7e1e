/*
 * Abstract Runnable holding a public mutable time and flag; the no-argument constructor sets them
 * to 0 and false.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long time;
    public boolean flag;

    public TimedRunnable(long time, boolean flag) {
        this.time = time;
        this.flag = flag;
    }

    public TimedRunnable() {
        this(0L, false);
    }
}
