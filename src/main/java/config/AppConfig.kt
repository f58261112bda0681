/*
 * Mutable process-wide settings with defaults; changes last only while the process lives.
 */
package config

// Settings of the app's own screens: where the API answers and what opening an item costs.
object AppConfig {
    var apiUrl = "http://127.0.0.1:8080/api/"
    var creditCost = 1
}
