package unnamed

/**
 * The place of residence chosen in the residence pickers, posted when the choice is complete:
 * country, then state/province and suburb/city, each by id and English name ("" where the
 * country or province has no lower level).
 */
data class SelectResidenceEvent(
    var countryId: String? = null,
    var countryName: String? = null,
    var stateId: String? = null,
    var stateName: String? = null,
    var suburbId: String? = null,
    var suburbName: String? = null,
)
