/*
 * JsonEntry implements this, serializing its JSON object as the data.
 */
package entries

// A stored entry: its id and its data as text.
interface Entry {
    fun getId(): String

    fun getData(): String
}
