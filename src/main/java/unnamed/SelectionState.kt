package unnamed

/** What the residence picker has chosen so far: the country, province and city, each by id and English name. */
data class SelectionState(
    val countryId: String = "",
    val countryEn: String = "",
    val provinceCode: String = "",
    val provinceEn: String = "",
    val cityCode: String = "",
    val cityEn: String = "",
)
