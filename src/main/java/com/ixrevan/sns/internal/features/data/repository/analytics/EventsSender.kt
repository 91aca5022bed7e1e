/*
 * Forwards a list of tracking events to an EventCacher and returns the Boolean that its send
 * reports.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.log.cacher.EventCacher

internal class EventsSender(private val sink: EventCacher<List<SNSTrackEvents>>) {
    suspend fun sendEvents(events: List<SNSTrackEvents>): Boolean = sink.send(events)
}
