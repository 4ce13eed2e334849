/*
 * Checks the bus parsers: each returns null when its key is absent, passes the identifier and
 * fields to the factory when the key is present, and throws JSONException when a required field is
 * missing. A present key therefore never yields null for bad content.
 */
package com.draratix.android.sdk.bus

import org.json.JSONException
import org.json.JSONObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EventParserTest {
    private fun json(text: String) = JSONObject(text)

    @Test
    fun eachParserAnswersItsOwnKeyOnly() {
        // One object with an unrelated key serves as the null case for every parser.
        val other = json("""{"other":{}}""")
        val pair = { id: String, value: String -> "$id|$value" }
        // Each factory here joins its arguments with bars, so the result shows both the values and
        // their order.
        assertEquals("i|d", parseCreateCalendarEvent("i", json("""{"createCalendarEvent":{"data":"d"}}"""), pair))
        assertNull(parseCreateCalendarEvent("i", other, pair))
        val appJs = { id: String, method: String, body: String -> "$id|$method|$body" }
        assertEquals("i|m|b", parseAppJsEvent("i", json("""{"appJSEvent":{"method":"m","body":"b"}}"""), appJs))
        assertNull(parseAppJsEvent("i", other, appJs))
        assertEquals("i|e", parseDisplayError("i", json("""{"onDisplayError":{"errorMessage":"e"}}"""), pair))
        assertNull(parseDisplayError("i", other, pair))
        val permission = { id: String, permissions: List<String>, permissionId: Int -> "$id|$permissions|$permissionId" }
        assertEquals("i|[a]|7", parsePermissionRequest("i", json("""{"permissionRequest":{"permissions":["a"],"permissionId":7}}"""), permission))
        assertNull(parsePermissionRequest("i", other, permission))
        assertEquals("i|x", parseShowDraraTixBrowser("i", json("""{"showDraraTixBrowser":{"instanceId":"x"}}"""), pair))
        assertNull(parseShowDraraTixBrowser("i", other, pair))
        assertEquals("i|u", parseShowNativeBrowser("i", json("""{"showNativeBrowser":{"url":"u"}}"""), pair))
        assertNull(parseShowNativeBrowser("i", other, pair))
        assertEquals("i|u", parseOpenOutsideApplication("i", json("""{"openOutsideApplication":{"url":"u"}}"""), pair))
        assertNull(parseOpenOutsideApplication("i", other, pair))
        assertEquals("i|u", parseStorePicture("i", json("""{"storePicture":{"url":"u"}}"""), pair))
        assertNull(parseStorePicture("i", other, pair))
        // The value under the key here is a plain number, and the factory gets only the
        // identifier.
        assertEquals("i", parseCaptureImage("i", json("""{"captureImage":1}"""), { id: String -> id }))
        assertNull(parseCaptureImage("i", other, { id: String -> id }))
    }

    @Test
    fun parsersFollowTheirFieldRules() {
        // A missing body becomes an empty string, while a missing method throws below.
        assertEquals("m|", parseAppJsEvent("i", json("""{"appJSEvent":{"method":"m"}}""")) { _, method, body -> "$method|$body" })
        // Permissions keep their JSON order rather than being sorted.
        assertEquals(listOf("c", "a", "b"), parsePermissionRequest("i", json("""{"permissionRequest":{"permissions":["c","a","b"],"permissionId":1}}""")) { _, permissions, _ -> permissions })
        val pair = { id: String, value: String -> "$id|$value" }
        // Required fields are data, method, url, permissionId and permissions; dropping any one of
        // them throws instead of returning null.
        assertThrows<JSONException> { parseCreateCalendarEvent("i", json("""{"createCalendarEvent":{}}"""), pair) }
        assertThrows<JSONException> { parseAppJsEvent("i", json("""{"appJSEvent":{"body":"b"}}""")) { _, _, _ -> 0 } }
        assertThrows<JSONException> { parseShowNativeBrowser("i", json("""{"showNativeBrowser":{}}"""), pair) }
        // This object has permissions but no permissionId, so the throw comes from the missing id
        // alone.
        assertThrows<JSONException> { parsePermissionRequest("i", json("""{"permissionRequest":{"permissions":[]}}""")) { _, _, _ -> 0 } }
        assertThrows<JSONException> { parsePermissionRequest("i", json("""{"permissionRequest":{"permissionId":1}}""")) { _, _, _ -> 0 } }
    }
}
