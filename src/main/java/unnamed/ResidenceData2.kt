package unnamed

import java.io.Serializable

/**
 * A place picked in the residence/place-of-birth pickers: the entry itself (id, name, parentId; an
 * empty parentId is a country) and the residence it completes (country, state/province, suburb/city,
 * each by id and name).
 */
class ResidenceData2(
    var id: String? = null,
    var name: String? = null,
    var parentId: String? = null,
    var countryId: String? = null,
    var countryName: String? = null,
    var state: String? = null,
    var stateName: String? = null,
    var suburb: String? = null,
    var suburbName: String? = null,
) : Serializable {

    /**
     * A residence as the older pickers post it, country to suburb (the levels not picked empty): the
     * entry picked is the lowest level given, and its parent the level above.
     */
    constructor(countryId: String?, countryName: String?, state: String?, stateName: String?, suburb: String?, suburbName: String?) : this(
        if (!suburb.isNullOrEmpty()) suburb else if (!state.isNullOrEmpty()) state else countryId,
        if (!suburb.isNullOrEmpty()) suburbName else if (!state.isNullOrEmpty()) stateName else countryName,
        if (!suburb.isNullOrEmpty()) state else if (!state.isNullOrEmpty()) countryId else "",
        countryId, countryName, state, stateName, suburb, suburbName
    )

    /** The country id under the name the sign-up request sends it by. */
    var country: String?
        get() = countryId
        set(value) {
            countryId = value
        }

    /** The suburb under the name the CIMA form shows it by. */
    var cityName: String?
        get() = suburbName
        set(value) {
            suburbName = value
        }

    /** Place of birth: the picked entry's id and name. */
    fun getPlaceOfBirth(): String? = id

    fun setPlaceOfBirth(placeOfBirth: String?) {
        id = placeOfBirth
    }

    fun getPlaceOfName(): String? = name

    fun setPlaceOfName(placeOfName: String?) {
        name = placeOfName
    }
}
