package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine

/**
 * Each call builds a new controller around the given engine.
 */
internal fun create(jsEngine: JsEngine): DefaultBiddingController {
    return DefaultBiddingController(jsEngine)
}
