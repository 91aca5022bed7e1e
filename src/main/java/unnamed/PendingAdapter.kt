package unnamed

/** The copier requests still waiting for review: the review list with its approve and reject buttons (mode 0). */
typealias PendingAdapter = CopierReviewAdapter
