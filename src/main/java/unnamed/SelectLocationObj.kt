package unnamed

/** A place picked in the ASIC steps (place of birth, residence): its id and name, with the state and suburb of an address. */
class SelectLocationObj(
    var id: String? = null,
    var name: String? = null,
    var state: String? = null,
    var stateName: String? = null,
    var suburb: String? = null,
    var suburbName: String? = null,
    /** Which screen asked for the place-of-birth pick; empty for the ASIC personal page. */
    var tag: String? = null,
)
