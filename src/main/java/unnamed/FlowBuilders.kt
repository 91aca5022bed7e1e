/*
 * Builds Flow instances from an iterable, a single value, a producer block or a collector block,
 * or one that emits nothing. The iterable and single-value flows are anonymous objects whose work
 * runs only inside collect, so each collector triggers its own run. The other builders pass their
 * block to separate flow classes.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The iterable is walked again on every collect, so each collector sees its contents at that
 * moment. An empty iterable completes without emitting.
 */
public fun <T> iterableFlow(values: Iterable<T>): Flow<T> =
        object : Flow<T> {
            override suspend fun collect(collector: FlowCollector<T>) {
                for (value in values) {
                    collector.emit(value)
                }
            }
        }

public fun <T> producerFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
        ProducerFlow(block)

public fun <T> producerChannelFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
        ProducerChannelFlow(block)

public fun <T> noValueFlow(): Flow<T> = NoValueFlow

public fun <T> blockFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> =
        BlockFlow(block)

/**
 * Emits the one stored value on every collect, null included, then completes.
 */
public fun <T> singleValueFlow(value: T): Flow<T> =
        object : Flow<T> {
            override suspend fun collect(collector: FlowCollector<T>) {
                collector.emit(value)
            }
        }
