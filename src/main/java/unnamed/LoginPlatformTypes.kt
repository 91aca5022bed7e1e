package unnamed

/** The third-party accounts one can log in with; [id] is the thirdpartyType the server knows. */
sealed class LoginPlatformTypes(val id: Int) {
    object FacebookLoginPlatformType : LoginPlatformTypes(1)
    object GoogleLoginPlatformType : LoginPlatformTypes(2)
}
