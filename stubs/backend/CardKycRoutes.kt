// Backend stand-in: the card's identity (POI) and address (POA) checks: the documents uploaded, each proof submitted and
// audited (it passes, or is rejected with the reason the state holds for the user), the audit progress and the upgrade result.
package backend

import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class CardKycState {
    /** A proof a user submitted: its values and files, and its audit's result ("2" passed, "3" rejected for [notes]). */
    class Proof(val id: String, val values: Map<String, Any?>, val files: List<String>) {
        var status = "2"
        var notes: String? = null
    }

    /** The users' identity proofs, by user. */
    val poi = ConcurrentHashMap<String, Proof>()
    /** The users' address proofs, by user. */
    val poa = ConcurrentHashMap<String, Proof>()
    /** The reason the audit rejects a user's next proof for; a user without one passes. */
    val rejections = ConcurrentHashMap<String, String>()
    /** The applicant's names and document that the identity check's first step saved, by user. */
    val applicants = ConcurrentHashMap<String, Map<String, String>>()
    /** The uploaded documents: path to the user who uploaded it. */
    val files = ConcurrentHashMap<String, String>()

    fun poiStatus(userId: String) = poi[userId]?.status ?: "0"
    fun poaStatus(userId: String) = poa[userId]?.status ?: "0"
}

object CardKycRoutes {
    private const val POI = "hgw/card-api/cp/api/identityProof/app/"
    val state = CardKycState()

    /** A value the live-account guide saved for [userId] (e.g. its nationality or country of residence). */
    private fun guide(userId: String, key: String) = AccountRoutes.state.steps[userId]?.values?.firstNotNullOfOrNull { it[key] }
    private fun country(id: String?) = id?.toIntOrNull()?.let { LoginRoutes.COUNTRIES.getOrNull(it - 6903)?.second }
    private fun millis(date: String?) = date?.let { runCatching { LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull() }

    /** The proof audited at once: rejected for the user's reason, if the state holds one, else passed. */
    private fun audit(userId: String, proof: CardKycState.Proof) = proof.apply {
        notes = state.rejections[userId]
        status = if (notes != null) "3" else "2"
    }

    fun register(b: Backend) {
        val cs = b.state.card
        // The user's own uploaded documents (here or through the guide's upload) among [paths] (a JSON list or
        // comma-separated), or null when there are none or one is not theirs.
        fun files(userId: String, paths: String?): List<String>? {
            val list = paths.orEmpty().let { p -> if (p.startsWith("[")) JsonParser.parseString(p).asJsonArray.map { it.asString } else p.split(',') }
                .filter { it.isNotBlank() }
            return list.takeIf { it.isNotEmpty() && it.all { f -> state.files[f] == userId || AccountRoutes.state.uploads.any { u -> u.first == userId && u.second == f } } }
        }

        b.route("hgw/card-api/cp/api/file/app/upload") { c ->
            val user = c.user()
            val text = c.request.body.clone().readString(Charsets.ISO_8859_1)
            val name = Regex("name=\"file\"; filename=\"[^\"]*\\.(\\w+)\"").find(text) ?: return@route b.fail("V10010", "Failed to get the file")
            val path = "card/${user.userId}/${state.files.size + 1}.${name.groupValues[1]}"
            state.files[path] = user.userId
            b.okData(mapOf("obj" to path))
        }
        // Identity, step 5: the applicant's names (saved, else the guide's), nationality and the proof's audit state.
        b.route("hgw/card-api/cp/api/verificationV2/app/getData") { c ->
            val id = c.user().userId
            val saved = state.applicants[id]
            b.okData(mapOf("walletPoiAuditStatus" to state.poi[id]?.status, "nationalityId" to guide(id, "nationalityId")?.toIntOrNull(),
                "firstName" to (saved?.get("firstName") ?: guide(id, "firstName")), "lastName" to (saved?.get("lastName") ?: guide(id, "lastName"))))
        }
        b.route("${POI}updateUserIdAddress") { c ->
            val user = c.user()
            val keys = listOf("firstName", "lastName", "idType", "idNumber")
            if (keys.any { c.param(it).isNullOrBlank() }) return@route b.fail("V10011", "Please complete your identity details")
            state.applicants[user.userId] = keys.associateWith { c.param(it)!! }
            b.okData(null)
        }
        // A first proof (or one after a rejection) with its documents and dates; or new documents for the proof on file.
        fun submit(c: Backend.Call, paths: String, replaces: Boolean): Any {
            val user = c.user()
            val applicant = state.applicants[user.userId] ?: return b.fail("V10011", "Please complete your identity details")
            if (replaces && state.poi[user.userId]?.id != c.param("documentId")) return b.fail("V10012", "The proof was not found")
            val docs = files(user.userId, c.param(paths)) ?: return b.fail("V10013", "Please upload your documents")
            val issued = millis(c.param("poiIssuedDate")) ?: return b.fail("V10014", "Please enter the dates of your document")
            val until = millis(c.param("poiValidUntil"))?.takeIf { it > System.currentTimeMillis() }
                ?: return b.fail("V10015", "Your document has expired")
            val values = applicant + mapOf("idType" to applicant["idType"]?.toInt(), "poiIssuedDate" to issued, "poiValidUntil" to until)
            state.poi[user.userId] = audit(user.userId, CardKycState.Proof(UUID.randomUUID().toString(), values, docs))
            return b.okData(null)
        }
        b.route("${POI}verificationV2") { c -> submit(c, "filePathList", false) }
        b.route("${POI}attach_new_document") { c -> submit(c, "docPaths", true) }
        b.route("${POI}getAllLastProof") { c ->
            b.okData(mapOf("walletPoi" to state.poi[c.user().userId]?.let {
                mapOf("id" to it.id, "status" to it.status, "processedNotes" to it.notes, "value" to it.values)
            }))
        }
        // The audit asked for once a proof went in: 1 identity, 3 address.
        b.route("hgw/wallet-api/capi/v1/card/apply/submit-kyc-audit") { c ->
            val id = c.user().userId
            val proof = if (c.param("kycType") == "1") state.poi[id] else state.poa[id]
            proof?.let { b.okData(null) } ?: b.fail("V10016", "Please submit your proof first")
        }
        // Identity goes through SumSub for the users the live-account guide sends there.
        b.route("hgw/card-api/cp/api/verification/app/sumsub/jump") { c ->
            b.okData(mapOf("obj" to (c.user().userId in AccountRoutes.state.sumsubUsers)))
        }
        // The card's checks: identity and address as audited (the face check is the stand-in's to pass).
        b.route("hgw/wallet-api/capi/v1/card/customer/query-audit-progress") { c ->
            val id = c.user().userId
            b.okData(mapOf("cardholderId" to id, "poiAuditStatus" to state.poiStatus(id), "poaAuditStatus" to state.poaStatus(id), "pofAuditStatus" to "2"))
        }

        // Address: the details known (the proof's, else the guide's), the proof's audit state, a new proof or new documents.
        b.route("mo/getData") { c ->
            val id = c.user().userId
            val v = state.poa[id]?.values ?: listOf("nationalityId", "countryId", "suburb", "address").associateWith { guide(id, it) }
            b.ok(v + mapOf("nationalityName" to country(v["nationalityId"] as String?), "countryName" to country(v["countryId"] as String?)))
        }
        b.route("hgw/user-api/bsn/proof/getLastIdentityProof") { c ->
            b.okData(state.poa[c.user().userId]?.let { mapOf("id" to it.id, "status" to it.status, "custom_pending_reason" to it.notes) } ?: mapOf<String, Any>())
        }
        fun address(c: Backend.Call, paths: String): Any {
            val id = c.user().userId
            val keys = listOf("nationalityId", "countryId", "suburb", "address", "poaType")
            if (keys.any { c.param(it).isNullOrBlank() }) return b.fail("V10017", "Please complete your address details")
            val docs = files(id, c.param(paths)) ?: return b.fail("V10013", "Please upload your documents")
            state.poa[id] = audit(id, CardKycState.Proof(UUID.randomUUID().toString(), keys.associateWith { c.param(it) }, docs))
            // A passed address upgrades the user's Lite card (1) to platinum (2).
            if (state.poaStatus(id) == "2") cs.cards.values.filter { it.userId == id && it.level == "1" }.forEach { it.level = "2" }
            return b.ok(null)
        }
        b.route("hgw/user-api/bsn/proof/submit") { c -> address(c, "poaDocFilePathList") }
        b.route("mo/updateIdOrAddressProof") { c ->
            if (state.poa[c.user().userId]?.id != c.param("documentId")) b.fail("V10012", "The proof was not found") else address(c, "filePathList")
        }
        // A Lite card's upgrade: done once the address passed (3), else in review (1); the card's level, the platinum tier's limits.
        b.route("hgw/wallet-api/capi/v1/card/upgrade/query-card-upgrade-result") { c ->
            val card = cs.cardOf(c.user().userId, c.param("cardId")) ?: return@route b.fail("V10080", "No card found")
            val tier = CardApplyRoutes.TIERS.getValue("2")
            b.okData(mapOf("cardId" to card.cardId, "userId" to card.userId, "cardLevel" to card.level,
                "upgradeStatus" to if (state.poaStatus(card.userId) == "2") "3" else "1",
                "perMaxPayAmt" to tier["singleMaximumAmt"], "perMaxPayAmtCurrency" to tier["singleMaximumCurrency"],
                "maxYearlyAmt" to tier["paymentLimitAmt"], "maxYearlyAmtCurrency" to tier["paymentLimitCurrency"]))
        }
    }
}
