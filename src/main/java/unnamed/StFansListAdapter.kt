package unnamed

/** A strategy's fans list shows the same rows as its watchers list. */
typealias StFansListAdapter = WatchersAdapter
