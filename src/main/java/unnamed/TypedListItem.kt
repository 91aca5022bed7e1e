package unnamed

/** A row of a multi-type list: BRVAH's item whose `itemType` picks the row's layout. */
typealias TypedListItem = com.chad.library.adapter.base.entity.MultiItemEntity
