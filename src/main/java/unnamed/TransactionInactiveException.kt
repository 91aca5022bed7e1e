/*
 * Credential error whose type is the transaction-inactive string defined in its companion.
 */
package unnamed

/**
 * 事务状态非活动的异常。
 */
class TransactionInactiveException() :
    CredentialError(TYPE_TRANSACTION_INACTIVE_ERROR) {

    companion object {
        const val TYPE_TRANSACTION_INACTIVE_ERROR = "androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"
    }
}
