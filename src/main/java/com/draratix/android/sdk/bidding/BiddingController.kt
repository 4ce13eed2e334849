package com.draratix.android.sdk.bidding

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
