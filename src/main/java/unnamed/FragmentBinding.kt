package unnamed

/** The economic-calendar fragment's binding under the name its generic parent (EconomyCalendarFragmentMain) bounds it by.
 */
typealias FragmentBinding = FragmentEconomyCalendarBinding
