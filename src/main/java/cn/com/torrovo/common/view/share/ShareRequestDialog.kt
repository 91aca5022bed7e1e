package cn.com.torrovo.common.view.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import cn.com.torrovo.R
import unnamed.ShareRequest

/**
 * Shares the invitation card through the system share sheet: its picture, with the account
 * number, the invite code and the invite link as text.
 */
fun ShareRequest.showShareDialog(shareFaceBookBitmap: Bitmap?, accountNo: String?, inviteCode: String?, inviteLink: String?) {
    val text = listOf(
        accountNo?.let { activity.getString(R.string.account_no) + ": " + it }, inviteCode, inviteLink
    ).filterNot { it.isNullOrBlank() }.joinToString("\n")
    val path = shareFaceBookBitmap?.let { MediaStore.Images.Media.insertImage(activity.contentResolver, it, "invitation", inviteCode) }
    val intent = Intent(Intent.ACTION_SEND).setType(if (path != null) "image/png" else "text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
        .apply { path?.let { putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) } }
    activity.startActivity(Intent.createChooser(intent, null))
}
