/*
 * Checks the engine's two edge results: undefined maps to null, and a JS error surfaces as
 * RhinoException.
 */
package com.draratix.android.sdk.core.js

import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.mozilla.javascript.RhinoException

class RhinoJsEngineTest {
    @Test
    fun undefinedIsNullAndAScriptErrorThrows() {
        val engine = RhinoJsEngine()
        assertNull(engine.evaluate("var x = 1;"))
        // Calling an undefined name raises a JS error.
        assertThrows<RhinoException> { engine.evaluate("missing();") }
    }
}
