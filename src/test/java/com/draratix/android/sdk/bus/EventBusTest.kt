/*
 * Drives EventBus with Rhino and a factory that accepts only showNativeBrowser, checking which
 * posts reach a listener and that the bus script runs once.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.core.js.RhinoJsEngine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONException
import org.json.JSONObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout

class EventBusTest {
    internal class UrlEvent(identifier: String, val url: String) : BusEvent(identifier)

    /**
     * Bad JSON, unknown keys and a missing url all become InvalidEvent, which the listener never
     * receives in this test.
     */
    private val factory = { identifier: String, data: String ->
        try {
            parseShowNativeBrowser(identifier, JSONObject(data), ::UrlEvent)
                ?: BusEvent.InvalidEvent(identifier, "unknown event")
        } catch (e: JSONException) {
            BusEvent.InvalidEvent(identifier, e.message ?: "")
        }
    }

    private fun url(url: String) = """{"showNativeBrowser":{"url":"$url"}}"""

    /**
     * The timeout ends the test if the wait loop below never sees three events.
     */
    @Test
    @Timeout(10)
    fun handsAPlacementsMatchingEventsToTheListener() {
        val received = mutableListOf<String>()
        runBlocking {
            val bus = EventBus<UrlEvent>("", factory, RhinoJsEngine(), this)
            val collector = create(bus.getFlow("p"), this)
            collector.startCollecting({ received.add(it.identifier + ":" + it.url) }, "id")
            // Lets the collector start before anything is posted.
            yield()
            bus.postUpdate("p", "id", url("a"))
            bus.postUpdate("p", "other", url("b"))
            bus.postUpdate("p", "", url("c"))
            bus.postUpdate("p", "id", "not json")
            bus.postUpdate("p", "id", """{"unknown":{}}""")
            bus.postUpdate("q", "id", url("d"))
            bus.postUpdate("p", "id", url("e"))
            while (received.size < 3) yield()
            collector.stop()
            bus.postUpdate("p", "id", url("f"))
        }
        // a and e match both placement and identifier, and c's empty identifier matches any
        // identifier. b, the two invalid posts, placement q and f (posted after stop) are all
        // dropped.
        assertEquals(listOf("id:a", ":c", "id:e"), received)
    }

    @Test
    fun evaluatesTheScriptOnce() {
        val engine = RhinoJsEngine()
        // count survives across evaluations in the engine's kept scope, so it counts how often the
        // script runs.
        val script = "count = (typeof count == 'undefined' ? 0 : count) + 1; 'text ' + count"
        runBlocking {
            val bus = EventBus<UrlEvent>(script, factory, engine, this)
            assertEquals("text 1", bus.getScriptText())
            assertEquals("text 1", bus.getScriptText())
        }
        assertEquals(1.0, (engine.evaluate("count") as Number).toDouble())
    }
}
