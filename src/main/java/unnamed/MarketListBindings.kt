package unnamed

/** The symbol list pages of the markets and watchlist tabs share one layout (fragment_market_item). */
typealias MarketAllItemBinding = FragmentMarketItemBinding
typealias WatchlistItemBinding = FragmentMarketItemBinding
typealias WatchlistAllItemBinding = FragmentMarketItemBinding

/** The watchlist editor's page (fragment_my_symbols) under the name its subclass gives it. */
typealias FragmentNewMySymbolsBinding = FragmentMySymbolsBinding
