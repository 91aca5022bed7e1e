/*
 * Forwards each dispatched event to every node in its handler list, in list order, awaiting each
 * before the next.
 */
package unnamed

class CompositeHandler : Handler3 {

    val handlers = ItemList(arrayOfNulls<HandlerNode>(16), 0)

    override suspend fun dispatch(event: Event2) {
        val size = handlers.size
        if (size > 0) {
            val content = handlers.content
            var index = 0
            do {
                (content[index] as HandlerNode).handle(event)
            } while (++index < size)
        }
    }

}
