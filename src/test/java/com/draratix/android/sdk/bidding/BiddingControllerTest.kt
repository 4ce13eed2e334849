/*
 * Runs the default controller against a JS stub that records its arguments, checking the results,
 * the escaping of arguments and the Boolean cast.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.RhinoJsEngine
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BiddingControllerTest {
    /**
     * The stub keeps the last placement and data, so the session token shows exactly what reached
     * JS.
     */
    private val engine = RhinoJsEngine().apply {
        evaluate("""
            var HYPRBiddingController = {
                loadBid: function (placementName, bidResponseData) {
                    this.last = placementName + "|" + bidResponseData;
                    return bidResponseData.length > 0;
                },
                getSessionToken: function () { return "token:" + this.last; }
            };
        """)
    }

    @Test
    fun loadsBidsAndGivesTheSessionToken() {
        val controller = create(engine)
        assertFalse(controller.loadBid("a", ""))
        // Quotes and backslashes must arrive unchanged: placement p"\ with data {"x":"\"\\"}
        // yields token:p"\|{"x":"\"\\"}.
        assertTrue(controller.loadBid("p\"\\", """{"x":"\"\\"}"""))
        assertEquals("""token:p"\|{"x":"\"\\"}""", controller.getSessionToken())
    }

    @Test
    fun aNonBooleanAnswerThrows() {
        // JUnit builds a fresh engine for each test, so this redefinition stays within this test;
        // the string answer then fails the Boolean cast.
        engine.evaluate("HYPRBiddingController.loadBid = function () { return 'yes'; };")
        assertThrows<ClassCastException> { create(engine).loadBid("p", "{}") }
    }
}
