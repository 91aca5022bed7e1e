package unnamed

/** The state an input field is drawn in. */
enum class FocusState { NORMAL, FOCUS, ERROR }
