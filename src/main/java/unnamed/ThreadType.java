package unnamed;

/**
 * Roles a thread can take; declaration order fixes each constant's ordinal.
 */
public enum ThreadType {
    // A thread which reads data.
    READING_THREAD,
    // A thread which writes data.
    WRITING_THREAD,

    CONNECT_THREAD, FINISH_THREAD,
}
