package unnamed

/** The three pages of the residence picker: country or region, then province, then city. */
enum class SelectPageType {
    SELECT_RESIDENCE,
    SELECT_PROVINCE,
    SELECT_CITY,
}
