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
