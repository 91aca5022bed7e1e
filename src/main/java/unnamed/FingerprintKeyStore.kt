package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * Touch-ID payment for a user: on when the server has the binding (SpManager's bind flag) and
 * this device still holds the user's signing key ([KeyStoreHelper], the user id as alias).
 */
object FingerprintKeyStore {

    fun isFingerprintEnabled(userId: String?): Boolean = SpManager.isBindTouchId() && hasStoredKey(userId)

    fun hasStoredKey(userId: String?): Boolean = KeyStoreHelper.hasKey(userId)

}
