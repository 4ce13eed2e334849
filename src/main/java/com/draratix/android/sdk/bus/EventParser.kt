package com.draratix.android.sdk.bus

import org.json.JSONObject

/**
 * Parses a create calendar event event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseCreateCalendarEvent(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    // Each parser checks only its own key and returns null otherwise, so callers can try parsers
    // in turn. A present key without "data" throws JSONException.
    return if (jsonObject.has("createCalendarEvent")) {
        constructor(identifier, jsonObject.getJSONObject("createCalendarEvent").getString("data"))
    } else {
        null
    }
}

/**
 * Parses an app js event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseAppJsEvent(identifier: String, jsonObject: JSONObject, constructor: (String, String, String) -> T): T? {
    // "method" is required and throws JSONException if absent. A missing "body" becomes an empty
    // string.
    return if (jsonObject.has("appJSEvent")) {
        constructor(identifier,
            jsonObject.getJSONObject("appJSEvent").getString("method"),
            jsonObject.getJSONObject("appJSEvent").optString("body", "")
        )
    } else {
        null
    }
}

/**
 * Parses a display error event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseDisplayError(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    return if (jsonObject.has("onDisplayError")) {
        constructor(identifier, jsonObject.getJSONObject("onDisplayError").getString("errorMessage"))
    } else {
        null
    }
}

/**
 * Parses a permission request event if it matches
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parsePermissionRequest(identifier: String, jsonObject: JSONObject, constructor: (String, List<String>, Int) -> T): T? {
    return if (jsonObject.has("permissionRequest")) {
        // A missing "permissions" array throws. An empty array yields an empty list, and order is
        // kept.
        val permissionsJson = jsonObject.getJSONObject("permissionRequest").getJSONArray("permissions")
        val permissions = mutableListOf<String>()
        for (i in 0 until permissionsJson.length()) {
            permissions.add(permissionsJson.getString(i))
        }
        // "permissionId" must be present and numeric, or getInt throws JSONException.
        constructor(identifier,
            permissions, jsonObject.getJSONObject("permissionRequest").getInt("permissionId")
        )
    } else {
        null
    }
}

/**
 * Parses an open draratix browser event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseShowDraraTixBrowser(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    // "instanceId" is required, and getString throws if it is absent.
    return if (jsonObject.has("showDraraTixBrowser")) {
        constructor(identifier, jsonObject.getJSONObject("showDraraTixBrowser").getString("instanceId"))
    } else {
        null
    }
}

/**
 * Parses an open browser event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseShowNativeBrowser(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    return if (jsonObject.has("showNativeBrowser")) {
        constructor(identifier, jsonObject.getJSONObject("showNativeBrowser").getString("url"))
    } else {
        null
    }
}

/**
 * Parses an outside application event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseOpenOutsideApplication(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    return if (jsonObject.has("openOutsideApplication")) {
        constructor(identifier, jsonObject.getJSONObject("openOutsideApplication").getString("url"))
    } else {
        null
    }
}

/**
 * Parses a store picture event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseStorePicture(identifier: String, jsonObject: JSONObject, constructor: (String, String) -> T): T? {
    return if (jsonObject.has("storePicture")) {
        constructor(identifier, jsonObject.getJSONObject("storePicture").getString("url"))
    } else {
        null
    }
}

/**
 * Parses a capture image event if it matches.
 *
 * @param identifier The event identifier
 * @param jsonObject A JSONObject to parse.
 * @param constructor The method used if the object matches in parsing json.
 */
internal fun <T> parseCaptureImage(identifier: String, jsonObject: JSONObject, constructor: (String) -> T): T? {
    // Only the key's presence matters. Its value is never read.
    return if (jsonObject.has("captureImage")) {
        constructor(identifier)
    } else {
        null
    }
}
