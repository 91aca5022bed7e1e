package cn.com.torrovo.page.user.asicOpenAccount.activity

/** The same document kinds under the name the upload screen and the fifth step's fragments use. */
typealias DocumentType2 = DocumentType

/**
 * The document kinds of the ASIC flow: three proofs of identity, three proofs of address. The
 * screens pass one between them by its [name].
 */
enum class DocumentType {
    PASSPORT,
    DRIVERS_LICENSE,
    GOVERNMENT_PHOTO,
    BANK_STATEMENT,
    UTILITY_BILL,
    LETTER,
    UNSPECIFIED;

    companion object {
        /** The kind named [name]; [UNSPECIFIED] for a name that is none of them. */
        fun fromName(name: String): DocumentType = entries.firstOrNull { it.name == name } ?: UNSPECIFIED
    }
}
