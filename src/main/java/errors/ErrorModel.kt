/*
 * Holds error and warning counts, their texts and whether details are shown. counterText gives an
 * empty string for 0 and 0, and 2 for 0 errors with 2 warnings.
 */
package errors

data class ErrorModel(
    @JvmField val errorCount: Int = 0,
    @JvmField val warningCount: Int = 0,
    @JvmField val errorText: String = "",
    @JvmField val warningText: String = "",
    @JvmField val expanded: Boolean = false
) {
    // "3/1" for errors and warnings, a single count when only one kind is present.
    fun counterText(): String = when {
        errorCount > 0 && warningCount > 0 -> "$errorCount/$warningCount"
        errorCount > 0 -> "$errorCount"
        warningCount > 0 -> "$warningCount"
        else -> ""
    }
}
