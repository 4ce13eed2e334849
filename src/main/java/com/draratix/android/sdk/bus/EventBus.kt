package com.draratix.android.sdk.bus

import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.DraraTixLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Bus to register listening for events and receive update from the JS core.
 *
 * @param T [BusEvent] type of event that can be collected.
 */
internal class EventBus<out T>(
    /**
     * The script evaluated by the JS engine to obtain the script text
     */
    val script: String,

    /**
     * The method that converts incoming events to the model
     */
    factoryMethod: (String, String) -> BusEvent,
    jsEngine: JsEngine,
    private val scope: CoroutineScope
): CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The result of evaluating [script], computed on first use
     */
    private val scriptText: Lazy<String> = lazy {
        // Default lazy evaluates once, on the first getScriptText call. A non-String result throws
        // then.
        jsEngine.evaluate(script) as String
    }

    /**
     * The factory method for the current parser
     */
    private val factory: (String, String) -> BusEvent = factoryMethod

    /**
     * Flows held by this bus. Keyed by placementName
     */
    private val flows = mutableMapOf<String, MutableSharedFlow<T>>()

    /**
     * Retrieves the script text, evaluating the script on first use
     */
    fun getScriptText() = scriptText.value

    /**
     * Gets the placement's shared flow, creating it if it does not exist
     */
    fun getFlow(placementName: String): SharedFlow<T> {
        // Exactly one flow per placement is reused. A default MutableSharedFlow has no replay, so
        // events emitted before anyone collects are lost.
        return flows.getOrPut(placementName) {
            MutableSharedFlow()
        }
    }

    /**
     * Pushes down a message to listeners of the event bus
     */
    fun postUpdate(placementName: String, identifier: String, data: String) {
        // Posting to an unknown placement creates its flow as a side effect.
        val flow = getFlow(placementName) as MutableSharedFlow<T>
        // Parsing and emitting happen in a coroutine, so the caller never waits on slow
        // collectors.
        launch {
            val parsed = factory(identifier, data)
            // Invalid events are only logged and never reach listeners.
            if (parsed is BusEvent.InvalidEvent) {
                DraraTixLog.d("""
                Unknown parsing event:
                  identifier: $identifier
                  data:  $data
                  message:  ${parsed.error}
              """)
            } else {
                // T is erased, so this cast is not checked here.
                flow.emit(parsed as T)
            }
        }
    }
}
