/*
 * Carries a required appId plus defaulted organization, publicKey, area and ainfoKey strings as
 * one value. Being a data class, it gets equals, hashCode and copy over all five fields, so a
 * caller can override any default with named arguments or copy.
 */
package unnamed

data class SmSecurityConfig(
    val appId: String,
    val organization: String = "YOUR_SM_ORGANIZATION",
    val publicKey: String = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjYwMTA4MDkwMDA3WhcNNDYwMTAzMDkwMDA3WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCg/MZVTfVn45zMTZ8QB3bZJZLcNcgEHiShYQDkCGPpGdueveqX0GqkKkdyO5G2Nst9q8l+MmolCHM+FAuaR26TC3i0j248djpRHhTF/n6P1lSYnBBsigNrsxyWcfY28g9LIlAOrU6+rtpywP72zhTIBPqSU6EPWKGfons7q8W6EP5TPBnHkwR92aQy7jkrWuXcs5cMyBePG+rJHTukgW4ikZSqb56llz2lq60hVqBPZnuBmzJWPwBauQNIk8Qw+5AK+c+vul2ZVV7eC5t3EPXz1xeSlLpnMi2q89tKj6/VabYbdGlmolw0n98n+/DE4AWQnapEMgh/qM2AO6j/5jzVAgMBAAGjUDBOMB0GA1UdDgQWBBRVjPIvPbi8iIggAvCpbl1i5CzggTAfBgNVHSMEGDAWgBRVjPIvPbi8iIggAvCpbl1i5CzggTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB35hxxq7cA3DT+/SiGPfXIyysSTjlt7OipLcuEbkLAu8LSTecjKVDl4F4vvmh/2kDafNia6oYBwY190Y5ZI9nP4/d1DOiuSEJBpjFBbHyYsTZV3y80EHA182ms5m5vEnJVXQRwr9NbaYqqflrqMZ/hqUG38q2cYjikwfYZU8v8wRVOrfgTYijnWCSFJ31Lo5iy6j6HAbShMbpFCE+YYpPnf+57GSWs1pqL7h/slZIhRY4eDBCLmM0OcKBReDAvxLChYHI8U46pC8TCPJFT7peqMlZRMg9+2OdTOeF65Ep63uOGHHzC/1L3q2UxfbWhUUd9QTN+/B/TP9t5WAfOIChc",
    val area: String = "fjny",
    val ainfoKey: String = "YOUR_SM_AINFO_KEY"
) {
    /**
     * Replaces the generated text so that every field is printed in full, including publicKey and
     * ainfoKey, under the label HSecuritySmConfig.
     */
    override fun toString(): String =
        "HSecuritySmConfig(appId=$appId, organization=$organization, publicKey=$publicKey, area=$area, ainfoKey=$ainfoKey)"
}
