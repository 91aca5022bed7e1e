/*
 * Exception whose message is passed to Exception, tagged with a string code.
 */
package cn.com.torrovo.data

data class ApiException(val code: String, override val message: String? = null) : Exception(message)
