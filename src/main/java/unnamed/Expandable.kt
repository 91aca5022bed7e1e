package unnamed

/** A toolbar item that opens a picker under it: expand tells whether the picker is open. */
interface Expandable {
    var expand: Boolean
}
