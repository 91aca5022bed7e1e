package unnamed

import java.util.UUID

/** A new id for each request the card routes take once (the server drops a repeated id). */
object RequestIdGenerator {
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")

}
