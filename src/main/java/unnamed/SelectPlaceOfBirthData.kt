package unnamed

/** A place of birth picked for the ASIC personal page. */
typealias SelectPlaceOfBirthData = SelectLocationObj
