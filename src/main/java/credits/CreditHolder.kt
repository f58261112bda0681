/*
 * Holds the credit in memory after one read of the preferences; spendCredit changes only that
 * copy, so without saveCredit a spend is gone once the holder is.
 */
package credits

import android.content.Context

// The user's credit, kept in the app's preferences.
class CreditHolder(context: Context) {
    private val prefs = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
    private var total = prefs.getInt("total_credit", 0)

    fun spendCredit(cost: Int) {
        total -= cost
    }

    fun saveCredit() {
        prefs.edit().putInt("total_credit", total).apply()
    }

    fun getTotalCredit(): Int = total
}
