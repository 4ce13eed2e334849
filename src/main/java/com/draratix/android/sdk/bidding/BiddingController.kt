/*
 * Defines the bidding contract, which loads a placement's bid response into the JS core and reads
 * its session token, plus a factory that wraps a JsEngine in the default implementation.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine

/**
 * Each call builds a new controller around the given engine.
 */
internal fun create(jsEngine: JsEngine): DefaultBiddingController {
    return DefaultBiddingController(jsEngine)
}

/**
 * Loads bids for placements in the JS core
 */
internal interface BiddingController {
    /**
     * Loads the bid response for the placement
     */
    fun loadBid(placementName: String, bidResponseData: String): Boolean

    /**
     * Gets the JS core's session token
     */
    fun getSessionToken(): String
}
