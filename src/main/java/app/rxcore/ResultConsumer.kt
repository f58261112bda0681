/*
 * Receives results that may be null and exposes two JSON-array queries.
 */
package app.rxcore

import app.results.ResultValue

interface ResultConsumer {
    fun onResult(value: ResultValue?)

    fun getJsonArray(): Any?

    fun isJsonArray(value: Any): Boolean
}
