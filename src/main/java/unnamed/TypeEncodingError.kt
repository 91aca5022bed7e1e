package unnamed

public class TypeEncodingError : CredentialError(TYPE) {
  internal companion object {
    /**
     * Passed to CredentialError as the type string, so changing it changes what callers match on.
     */
    internal const val TYPE = "androidx.credentials.TYPE_ENCODING_ERROR"
  }
}
