package com.draratix.android.sdk.bus

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Implementation of the [EventCollector] that filters
 * the incoming data and emits only when the
 * ids match or the event's id is blank.
 *
 * @param flow the flow of data to collect
 */
internal class FilteredEventCollector<T: BusEvent>(private val flow: SharedFlow<T>,
                                                   private val scope: CoroutineScope
) : EventCollector<T>, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var collectJob: Job? = null

    /**
     * Collects the data from the flow into the event listener
     * when the ids match.
     *
     * @param eventListener the event listener to be notified.
     * @param identifier the identifier to match the flow event with.
     */
    override fun startCollecting(eventListener: EventListener<T>, identifier: String) {
        // A SharedFlow collect never completes, so this job runs until stop cancels it or the
        // scope ends.
        collectJob = launch {
            flow.collect(object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    // A blank identifier acts as a broadcast: every collector on this flow
                    // receives it.
                    if (value.identifier.isBlank() || value.identifier == identifier) {
                        eventListener.onEvent(value)
                    }
                }
            })
        }
    }

    /**
     * Stops the collector from listening to the data stream.
     */
    override fun stop() {
        // Calling stop twice is harmless, since the job is cleared after cancelling.
        collectJob?.cancel()
        collectJob = null
    }
}
