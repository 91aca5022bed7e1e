package unnamed

/**
 * The country the sign-up and login screens assume until the user picks one (or has one stored):
 * the United Kingdom, +44.
 */
object CountryConfig {

    /** A country as the phone fields need it: ISO code, dialling number and name. */
    data class Country(val countryCode: String, val countryNum: String, val countryName: String)

    @JvmField
    val defaultCountry = Country("GB", "44", "United Kingdom")

    @JvmStatic
    fun defaultCountryCode(): String = defaultCountry.countryCode

    @JvmStatic
    fun defaultCountryNum(): String = defaultCountry.countryNum

    @JvmStatic
    fun defaultCountryName(): String = defaultCountry.countryName
}
