package unnamed

/** Analytics of the funding history's type filter. */
object FundingTypeEvents {
    /** The user picked a funding type in the filter list. */
    fun onTypeSelected(typeName: String?) {
        SensorsTracker.track("HistoryFunding_Type_Click", "type_name" to typeName)
    }
}
