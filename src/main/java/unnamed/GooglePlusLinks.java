package unnamed;

import android.net.Uri;

public abstract class GooglePlusLinks {
    public static final Uri baseUri = Uri.parse("https://plus.google.com/");

    /**
     * Uri pointing to the "circles/find" page on Google+.
     */
    public static final Uri circlesFindUri = baseUri.buildUpon().appendPath("circles").appendPath("find").build();
}
