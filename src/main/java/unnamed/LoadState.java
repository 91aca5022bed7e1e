/*
 * Lists four states: Open, Close, Opening and Closing.
 */
package unnamed;

public enum LoadState {
    Open,
    Close,
    Opening,
    Closing
}
