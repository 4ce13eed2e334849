package com.draratix.android.sdk.bus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * Creates a [FilteredEventCollector] from the provided flow
 */
internal fun <T: BusEvent> create(flow: SharedFlow<T>, scope: CoroutineScope): FilteredEventCollector<T> {
    // Each call returns a fresh collector that stays idle until startCollecting.
    return FilteredEventCollector(flow, scope)
}
