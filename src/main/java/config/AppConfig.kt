package config

// Settings of the app's own screens: where the API answers and what an item costs.
object AppConfig {
    @JvmField
    var apiUrl: String = "http://127.0.0.1:8080/api/"
    @JvmField
    var creditCost: Int = 1
    // Credit a new install starts with.
    @JvmField
    var startCredit: Int = 5
}
