/*
 * Runnable demo of the host side. It loads a stub core into Rhino, calls the bidding controller,
 * posts raw JSON updates through an event bus, collects them for one identifier and calls the two
 * function interfaces. The bus's parse function turns each update into a printable event. The
 * whole bus part runs on the single runBlocking thread, so the yield calls decide when the
 * collector gets to run.
 */
package com.draratix.android.sdk

import app.functions.SixArgFunction
import app.functions.TriFunction
import com.draratix.android.sdk.bidding.create
import com.draratix.android.sdk.bus.BusEvent
import com.draratix.android.sdk.bus.EventBus
import com.draratix.android.sdk.bus.create
import com.draratix.android.sdk.bus.parseAppJsEvent
import com.draratix.android.sdk.bus.parseCaptureImage
import com.draratix.android.sdk.bus.parseCreateCalendarEvent
import com.draratix.android.sdk.bus.parseDisplayError
import com.draratix.android.sdk.bus.parseOpenOutsideApplication
import com.draratix.android.sdk.bus.parsePermissionRequest
import com.draratix.android.sdk.bus.parseShowDraraTixBrowser
import com.draratix.android.sdk.bus.parseShowNativeBrowser
import com.draratix.android.sdk.bus.parseStorePicture
import com.draratix.android.sdk.core.js.RhinoJsEngine
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONException
import org.json.JSONObject

/**
 * An event that prints its kind and values
 */
private fun event(kind: String, identifier: String, vararg values: Any) = object : BusEvent(identifier) {
    override fun toString() = "$kind(identifier='$identifier', ${values.toList()})"
}

/**
 * Each parser returns null unless its key is present, so the elvis chain takes the first key that
 * matches. JSONException covers both malformed text and a parser whose required field is missing,
 * and both cases become InvalidEvent.
 */
private fun parse(identifier: String, data: String): BusEvent = try {
    val json = JSONObject(data)
    parseCreateCalendarEvent(identifier, json) { id, d -> event("createCalendarEvent", id, d) }
        ?: parseAppJsEvent(identifier, json) { id, method, body -> event("appJSEvent", id, method, body) }
        ?: parseDisplayError(identifier, json) { id, message -> event("onDisplayError", id, message) }
        ?: parsePermissionRequest(identifier, json) { id, permissions, permissionId -> event("permissionRequest", id, permissions, permissionId) }
        ?: parseShowDraraTixBrowser(identifier, json) { id, instanceId -> event("showDraraTixBrowser", id, instanceId) }
        ?: parseShowNativeBrowser(identifier, json) { id, url -> event("showNativeBrowser", id, url) }
        ?: parseOpenOutsideApplication(identifier, json) { id, url -> event("openOutsideApplication", id, url) }
        ?: parseStorePicture(identifier, json) { id, url -> event("storePicture", id, url) }
        ?: parseCaptureImage(identifier, json) { id -> event("captureImage", id) }
        ?: BusEvent.InvalidEvent(identifier, "no parser knows this event")
} catch (e: JSONException) {
    BusEvent.InvalidEvent(identifier, e.message ?: "not JSON")
}

/**
 * Does the host's part: loads the core, bids, runs the bus and calls the function interfaces.
 * Run from the project's root: mvn -q test-compile exec:java
 */
fun main() {
    val engine = RhinoJsEngine()
    // The core must be in the engine's kept scope before the bidding controller or the bus touches
    // it.
    engine.evaluate(File("stubs/core.js").readText())

    // Resolves to the bidding create because it takes a JsEngine, while the bus create used below
    // takes a flow and a scope.
    val bidding = create(engine)
    println("loadBid(banner) = ${bidding.loadBid("banner", """{"price":1.5}""")}")
    println("loadBid(interstitial) = ${bidding.loadBid("interstitial", """{"price":2.0}""")}")
    println("loadBid(rewarded, empty) = ${bidding.loadBid("rewarded", "")}")
    println("getSessionToken() = ${bidding.getSessionToken()}")

    runBlocking {
        // The script text evaluates to "events for banner", which getScriptText returns.
        val bus = EventBus<BusEvent>("'events for ' + 'banner'", ::parse, engine, this)
        println("getScriptText() = ${bus.getScriptText()}")
        var received = 0
        val collector = create(bus.getFlow("banner"), this)
        collector.startCollecting({ println("listener got $it"); received++ }, "ad-1")
        // Gives the collector's coroutine a turn on this thread, so that it is collecting before
        // the first post.
        yield()
        bus.postUpdate("banner", "ad-1", """{"showNativeBrowser":{"url":"https://example.com"}}""")
        bus.postUpdate("banner", "ad-2", """{"storePicture":{"url":"https://example.com/a.png"}}""")
        bus.postUpdate("banner", "", """{"permissionRequest":{"permissions":["camera","storage"],"permissionId":3}}""")
        bus.postUpdate("banner", "ad-1", """{"somethingElse":{}}""")
        // Only the ad-1 event and the empty-identifier event reach the listener. ad-2 does not
        // match, and somethingElse becomes InvalidEvent, so waiting for two events is enough.
        while (received < 2) yield()
        collector.stop()
    }

    val sum = TriFunction<Int, Int, Int, Int> { a, b, c -> a + b + c }
    println("TriFunction(1, 2, 3) = ${sum(1, 2, 3)}")
    val join = SixArgFunction<String, String, String, String, String, String, String> { a, b, c, d, e, f -> listOf(a, b, c, d, e, f).joinToString("-") }
    println("SixArgFunction(a..f) = ${join("a", "b", "c", "d", "e", "f")}")
}
