package unnamed

import android.net.Uri
import cn.com.torrovo.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FileUtils2Test {

    @get:Rule
    val folder = TemporaryFolder()

    private fun file(name: String, bytes: ByteArray): Uri = Uri.fromFile(folder.newFile(name).apply { writeBytes(bytes) })

    @Test
    fun anUploadsFormatIsWhatItsBytesShowNotItsName() {
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
        assertEquals("png", FileUtils2.getFileType(file("passport.jpg", png)))
        assertEquals("pdf", FileUtils2.getFileType(file("statement", "%PDF-1.7".toByteArray())))
        assertEquals("txt", FileUtils2.getFileType(file("notes.TXT", "hello".toByteArray())))
        assertEquals(5L, FileUtils2.getFileSize(file("five.bin", "12345".toByteArray())))
    }
}
