/*
 * Runs JavaScript through Rhino in one long-lived scope and maps the results to Kotlin values.
 */
package com.draratix.android.sdk.core.js

import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Undefined

/**
 * [JsEngine] backed by Rhino. One top-level scope is kept, so what a script defines stays for
 * later calls.
 */
internal class RhinoJsEngine : JsEngine {
    /**
     * The scope is built once, in a context that use exits at once, and each evaluate then enters
     * a fresh context for its call.
     */
    private val scope: Scriptable = Context.enter().use { it.initStandardObjects() }

    /**
     * Evaluates the script in the kept scope, in a context entered for this call on this thread.
     * A JS string comes back as a [String] and undefined as null. A script error throws.
     */
    override fun evaluate(script: String): Any? {
        return Context.enter().use {
            // Rhino may return a joined string as a CharSequence that is not a String, so toString
            // flattens it.
            when (val result = it.evaluateString(scope, script, "script", 1, null)) {
                is CharSequence -> result.toString()
                is Undefined -> null
                else -> result
            }
        }
    }
}
