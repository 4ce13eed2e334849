/*
 * Single-method callback that receives each bus event an EventCollector hands over.
 */
package com.draratix.android.sdk.bus

/**
 * Listener notified of collected bus events
 */
internal fun interface EventListener<T> {
    fun onEvent(event: T)
}
