package com.draratix.android.sdk.bus

/**
 * Base bus event
 */
internal open class BusEvent(val identifier: String) {
    /**
     * A bus event indicating that an invalid event was received.
     */
    data class InvalidEvent(val id: String, val error: String): BusEvent(id)
}
