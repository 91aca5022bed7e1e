/*
 * Holds the URI, file name, byte size and MIME type of one upload, with equality written by hand.
 * Two instances are equal only when all four fields match, and hashCode mixes the same four
 * fields, so equal instances hash alike.
 */
package unnamed

class UploadInfo2(
  val uri: String,
  val fileName: String,
  val size: Long,
  val mimeType: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is UploadInfo2) return false

    if (uri != other.uri) return false
    if (fileName != other.fileName) return false
    if (size != other.size) return false
    if (mimeType != other.mimeType) return false

    return true
  }

  override fun hashCode(): Int {
    var result = uri.hashCode()
    result = 31 * result + fileName.hashCode()
    result = 31 * result + size.hashCode()
    result = 31 * result + mimeType.hashCode()
    return result
  }

  override fun toString(): String {
    return "Upload(uri=$uri, name=$fileName, size=$size, mimeType=$mimeType)"
  }
}
