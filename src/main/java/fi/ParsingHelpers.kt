/*
 * Checks that a parsing environment and a JSON object are present, then returns the environment's
 * logger. A null one throws IllegalArgumentException naming it.
 */
package fi

import org.json.JSONObject
import tk.ParsingEnvironment
import tk.ParsingErrorLogger

object ParsingHelpers {
    // The names are only for the message when an argument is missing.
    fun loggerOf(env: ParsingEnvironment?, envName: String, json: JSONObject?, jsonName: String): ParsingErrorLogger {
        requireNotNull(env) { "$envName is null" }
        requireNotNull(json) { "$jsonName is null" }
        return env.logger()
    }
}
