/*
 * Debug logging object that writes each message as one output line.
 */
package com.draratix.android.sdk.utility

/**
 * The SDK's debug log. There is no logcat on the JVM, so it prints to standard output.
 */
internal object DraraTixLog {
    fun d(message: String) {
        println(message)
    }
}
