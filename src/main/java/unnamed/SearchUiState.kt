package unnamed

/** The symbol search screen's state: nothing typed, symbols found, none found. */
enum class SearchUiState { Idle, HasResults, NoResults }
