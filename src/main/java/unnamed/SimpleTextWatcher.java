package unnamed;

/**
 * The same as TextWatcherAdapter, under the name some screens use.
 */
public abstract class SimpleTextWatcher extends TextWatcherAdapter {
}
