package unnamed;

/** The build's constants, as the app's build writes them: this is a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
