package unnamed;

/**
 * Results live in fields of one shared instance. Read them right after calculate, because the next
 * call overwrites them.
 */
public class SunriseCalculator {

    public static SunriseCalculator instance;
    public long sunriseTime;
    public long sunsetTime;
    public int polarState;

    public static SunriseCalculator getInstance() {
        if (instance == null) {
            instance = new SunriseCalculator();
        }
        return instance;
    }

    /**
     * Computes sunrise and sunset (epoch millis) for the given time and position.
     * polarState is 0 while the sun is up and 1 otherwise; both times are -1 when
     * the sun does not rise or does not set.
     */
    public void calculate(long day, double lat, double lng) {
        long billion15551 = 946728000000L;  //date:1/1/2000
        long millionDay = 86400000L;  //1day
        long statndDate = day - billion15551;
        // Fractional days since the reference; a time exactly 86,400,000 ms later gives 1.0.
        float date = statndDate / (float) millionDay;  //daynum

        float m = date * 0.0172019699988126f + 6.240060043334961f;
        double ang1 = Math.sin(m * 3) * 5.236000106378924e-06;
        double c = Math.sin(m) * 0.03341960161924362 + m + Math.sin(2 * m) * 0.00034906598739326 + ang1 + 1.796593063 + Math.PI;
        double dnx = 0.0053 * Math.sin(m);
        double snx = -0.0069 * Math.sin(2 * c);

        // Longitude as a fraction of a day; for example, lng 90 gives -0.25.
        double M = -lng / 360;
        double Js2 = date - 0.0009f - M;
        long Jn = Math.round(Js2);
        double Jt = Jn + 0.0009f + M + dnx + snx;
        // Earth's axial tilt in radians
        double sinD = Math.sin(c) * Math.sin(0.4092797040939331);
        double d = Math.asin(sinD);
        double cosD = Math.cos(d);


        double Pi = 0.01745329238474369;

        double latPi = lat * Pi;
        double sinLatPi = Math.sin(latPi);
        double sinD2 = Math.sin(d);
        // sun altitude of -6 degrees
        double fwj = Math.sin(-0.10471975803375244);

        double cosHA = (fwj - sinLatPi * sinD2) / (Math.cos(latPi) * cosD);
        // Either the sun never climbs above -6 degrees (polarState 1) or it never drops below
        // (polarState 0). Both times are then -1.
        if (cosHA >= 1) {

            polarState = 1;
            sunsetTime = -1;
            sunriseTime = -1;
            return;
        } else if (cosHA <= -1) {
            polarState = 0;
            sunsetTime = -1;
            sunriseTime = -1;
            return;
        }

        // Example: cosHA 0 gives Hp 0.25, which puts sunrise and sunset 6 hours either side of Jt.
        float Hp = (float) (Math.acos(cosHA) / (Math.PI * 2));

        sunsetTime = (long) (Math.round((Jt + Hp) * millionDay) + billion15551);
        sunriseTime = (long) (Math.round((Jt - Hp) * millionDay) + billion15551);


        if (sunriseTime < day && sunsetTime > day) {
            polarState = 0;
        } else {
            polarState = 1;
        }

    }

}
