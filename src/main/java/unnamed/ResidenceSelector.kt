package unnamed

/**
 * The main residence picked on the ASIC address page: country, state and suburb, each with the id
 * the server takes and the name the page shows.
 */
class ResidenceSelector {
    var countryId: String? = null
    var countryName: String? = null
    var state: String? = null
    var stateName: String? = null
    var suburb: String? = null
    var suburbName: String? = null

    /** Forgets the whole selection (the step's cache is dropped). */
    fun clear() {
        countryId = null
        countryName = null
        state = null
        stateName = null
        suburb = null
        suburbName = null
    }
}
