/*
 * Holds a buffered source that can be copied once into a temp file in a directory supplied by a
 * lambda; after that, reads reopen from the file. a() writes the source to the file, then drops
 * the source and the directory lambda. d() returns the live source, or reopens the file when the
 * source has been dropped. close() marks the object closed, closes any open source and deletes any
 * file. a(), b(), d() and close() are synchronized, and a(), b() and d() throw once close() has
 * run.
 */
package unnamed

import java.io.File
import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer

internal class DiskCacheSource(

    private var source: BufferedSource?,
    private var directoryProvider: (() -> File)?,

    private val metadata: kd1.a

) : kd1() {
    private var closed = false
    private var file: Path? = null

    /** Writes the source into a temporary file once and returns that file's path. */
    @Synchronized
    override fun a(): Path {
        checkNotClosed()

        // Repeat calls return the same file and never read the source again.
        file?.let { return it }

        val createdFile = createTempFile()
        val sink = fileSystem.sink(createdFile).buffer()
        // Keeps the first failure; a failure from close() is added as suppressed, or is thrown
        // itself if the write succeeded.
        var throwable: Throwable? = null

        try {
            sink.writeAll(source!!)
        } catch (t: Throwable) {
            throwable = t
        } finally {
            try {
                sink.close()
            } catch (t: Throwable) {
                if (throwable == null) {
                    throwable = t
                } else {
                    throwable.addSuppressed(t)
                }
            }
        }
        // The fields below change only after both the write and the close succeed.
        if (throwable != null) throw throwable

        // The source is now fully read, so clearing it makes d() reopen a fresh stream from the
        // file.
        source = null
        file = createdFile
        directoryProvider = null

        return createdFile
    }

    /** Returns the temporary file's path, or null if it has not been written yet. */
    @Synchronized
    override fun b(): Path? {
        checkNotClosed()
        return file
    }

    override fun c(): kd1.a {
        return this.metadata
    }

    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        closed = true
        // After a(), this may be a stream that d() reopened over the file.
        source?.closeQuietly()
        file?.let { fileSystem.delete(it) }
    }

    /** Returns the open source, reopening it from the temporary file when needed. */
    @Synchronized
    override fun d(): BufferedSource {
        checkNotClosed()

        source?.let { return it }

        return fileSystem.source(file!!).buffer().also { source = it }
    }

    @Throws(IOException::class)
    fun createTempFile(): Path {
        val directory = directoryProvider!!()

        // check() throws IllegalStateException when the directory is missing or is a plain file.
        check(directory.isDirectory) { "cacheDirectory must be a directory." }

        // A null suffix makes File.createTempFile use ".tmp".
        return File.createTempFile("tmp", null, directory).toOkioPath()
    }

    val fileSystem: FileSystem
        get() = FileSystem.SYSTEM

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }
}
