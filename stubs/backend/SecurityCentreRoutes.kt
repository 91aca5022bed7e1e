// Backend stand-in: what the security centre asks for besides the security status: a verified (KYC) user's contact
// details, the accounts whose details can be e-mailed, whether the data-collection switch shows and its state, and which business processes (e.g. Google's
// authenticator binding) are switched on for the user.
package backend

object SecurityCentreRoutes {

    fun register(b: Backend) {
        val s = b.state

        // The contact details of a verified (KYC) user, which the centre keeps for its code steps.
        b.route("hgw/user-api/bsn/user/clientProfile") { c ->
            val u = c.user()
            b.okData(mapOf("emailPlainText" to u.email, "phonePlainText" to u.phone, "phoneCode" to u.countryNum,
                "phoneCountryCode" to u.countryCode))
        }
        // The user's live accounts (a demo account's details are not sent).
        b.route("hgw/account-api/bsn/account/getAppSendEmailAccounts") { c ->
            val user = c.user()
            b.okData(s.accounts.values.filter { it.userId == user.userId && it.serverId != AccountRoutes.DEMO_SERVER }
                .sortedBy { it.accountId }.map { mapOf("mt4Account" to it.accountId) })
        }
        b.route("hgw/user-api/bsn/user/app/setting/collectData/display") { c ->
            val on = c.user().collectData
            b.okData(mapOf("switch" to on, "display" to s.collectDataShown, "currentSwitch" to on))
        }
        // Whether the process of `businessType` is on for the user ("google": the authenticator binds through Google's flow).
        b.route("hgw/security-client-api/bsn/v1/api/business/user/process/switch") { c ->
            val user = c.user()
            b.okData(mapOf("value" to (c.param("businessType") in (s.profiles[user.userId]?.processes ?: emptySet()))))
        }
    }
}
