package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * Touch-ID payment for a user: on when the server has the binding (SpManager's bind flag) and
 * this device still holds the user's signing key ([KeyStoreHelper], the user id as alias).
 */
object FingerprintKeyStore {

    fun isFingerprintEnabled(userId: String?): Boolean = SpManager.isBindTouchId() && hasStoredKey(userId)

    fun hasStoredKey(userId: String?): Boolean = KeyStoreHelper.hasKey(userId)

    /** Makes sure the user's key exists, so its public key can be bound; false when it cannot be made. */
    fun canBindFingerprint(userId: String?): Boolean = KeyStoreHelper.ensureKeyPair(userId)

    /** The public key the server binds to this device. */
    fun getFingerprintKey(userId: String?): String? = KeyStoreHelper.getPublicKey(userId)

    /** Forgets the user's key, as when the server reports no binding. */
    fun clearFingerprint(userId: String?) = KeyStoreHelper.deleteKey(userId)
}
