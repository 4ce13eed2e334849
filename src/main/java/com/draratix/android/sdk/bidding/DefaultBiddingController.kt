/*
 * Loads bids and reads the session token by evaluating calls on HYPRBiddingController in the JS
 * engine, casting each result to Boolean or String.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine
import org.json.JSONObject

internal class DefaultBiddingController(
    private val jsEngine: JsEngine
): BiddingController {

    override fun loadBid(placementName: String, bidResponseData: String): Boolean {
        // JSONObject.quote turns each argument into an escaped JS string literal, so quotes in the
        // bid data cannot break the script; a non-Boolean result throws ClassCastException.
        return jsEngine.evaluate("HYPRBiddingController.loadBid(${JSONObject.quote(placementName)}, ${JSONObject.quote(bidResponseData)});") as Boolean
    }

    override fun getSessionToken(): String {
        return jsEngine.evaluate("HYPRBiddingController.getSessionToken();") as String
    }
}
