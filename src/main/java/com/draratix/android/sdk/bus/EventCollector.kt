package com.draratix.android.sdk.bus

/**
 * Collects bus events into an [EventListener]
 */
internal interface EventCollector<T> {
    /**
     * Starts handing the events for the identifier to the event listener
     */
    fun startCollecting(eventListener: EventListener<T>, identifier: String)

    /**
     * Stops collecting
     */
    fun stop()
}
