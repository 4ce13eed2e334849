package com.draratix.android.sdk.core.js

/**
 * Engine that runs the SDK's JavaScript core
 */
internal interface JsEngine {
    /**
     * Evaluates the script and returns its result
     */
    fun evaluate(script: String): Any?
}
