// Backend stand-in: the ASIC live-account steps' own parts: the employment and financial questions (step 2), the states
// and suburbs of the residence pickers (step 1-2), and what a saved declaration (step 4) or address proof (5-4) leads to.
package backend

/** The ASIC steps' question set and address table; the saved steps themselves are [AccountRoutes.state]'s. */
object AsicRoutes {

    /** Step 2's questions: id to (question, its options' ids and texts). */
    val questions = listOf(
        1 to ("Employment status" to listOf(11 to "Employed", 12 to "Self-employed", 13 to "Retired")),
        2 to ("Annual income (AUD)" to listOf(21 to "Under 50,000", 22 to "50,000 - 150,000", 23 to "Over 150,000")),
        3 to ("Source of the funds to trade" to listOf(31 to "Salary", 32 to "Savings", 33 to "Investments")),
    )

    /** The states of each country that has them (by its English name), each with its suburbs: code to name. */
    val states = mapOf(
        "Australia" to listOf(
            ("NSW" to "New South Wales") to listOf("SYD" to "Sydney", "NCL" to "Newcastle"),
            ("VIC" to "Victoria") to listOf("MEL" to "Melbourne", "GEE" to "Geelong"),
            ("QLD" to "Queensland") to listOf("BNE" to "Brisbane"),
        ),
    )

    /** The names of the state and suburb that a saved address (step 1-2) holds by their codes. */
    fun placeNames(state: String?, suburb: String?): Map<String, String?> {
        val st = states.values.flatten().firstOrNull { it.first.first == state }
        return mapOf("stateName" to st?.first?.second, "suburbName" to st?.second?.firstOrNull { it.first == suburb }?.second)
    }

    /** The residence pickers' provinces ([country] given) or cities ([province] given), grouped by initial. */
    fun address(country: String?, province: String?): List<Map<String, Any>>? {
        val rows = when {
            province != null -> states.values.flatten().firstOrNull { it.first.first == province }?.second.orEmpty()
                .map { (code, name) -> mapOf("cityCode" to code, "cityNameEn" to name, "cityNameCn" to name) }
            country != null -> states[country].orEmpty()
                .map { (st, _) -> mapOf("provinceCode" to st.first, "provinceNameEn" to st.second, "provinceNameCn" to st.second) }
            else -> return null
        }
        return rows.groupBy { (it["cityNameEn"] ?: it["provinceNameEn"]).toString().take(1) }.toSortedMap()
            .map { (letter, list) -> mapOf("letterName" to letter, "list" to list) }
    }

    /**
     * What a saved ASIC step leads to: the declaration (4) asks for the identity and address documents (the standard
     * POI check) and the application then awaits approval (type 2); the address proof (5-4) ends the documents, the
     * answer telling whether the user has passed the appropriateness questionnaire.
     */
    fun next(step: String, userId: String): Map<String, Any> = when (step) {
        "4" -> mapOf("skipNextStep" to false, "verifyMethod" to "poi", "type" to 2)
        "5-4" -> mapOf("appraisal" to (userId !in AccountRoutes.state.unappraised))
        else -> emptyMap()
    }

    /** How many times the onboarding test (step 2) may be taken. */
    const val ONBOARDING_TRIES = 3

    /** Whether the user's application is sent back to the onboarding test: step 2 answered, the questionnaire not passed. */
    fun onboardingRetake(userId: String): Boolean =
        userId in AccountRoutes.state.unappraised && AccountRoutes.state.steps[userId]?.containsKey("2") == true

    /** The ASIC steps in their order; an ASIC application (one begun with 1-1) is at the last of them saved. */
    val STEPS = listOf("1-1", "1-2", "2", "3", "4", "5-2", "5-4")

    fun lastStep(userId: String): String? = AccountRoutes.state.steps[userId]?.keys?.takeIf { "1-1" in it }
        ?.maxByOrNull { STEPS.indexOf(it) }

    fun register(b: Backend) {
        val employment: (Backend.Call) -> Any? = { c ->
            c.user()
            mapOf("code" to "200", "msg" to "success", "data" to questions.map { (id, q) ->
                mapOf("questionId" to id, "desc" to q.first, "priority" to id.toString(),
                    "questionOptions" to q.second.map { (oid, text) -> mapOf("id" to oid, "desc" to text, "priority" to oid.toString()) })
            })
        }
        b.route("hgw/user-api/bsn/api/question/employmentFinance", employment)
        // The same questions, as the live-account step flow's step 2 asks the older server for them.
        b.route("mo/openAccount/employment", employment)
        // The same set, as the older step 2-2 asks for its questions (the employment and financial ones are one set here).
        b.route("mo/openAccount/finance", employment)
    }
}
