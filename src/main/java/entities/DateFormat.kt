/*
 * Holds SimpleDateFormat patterns; toString returns the pattern, so either accessor gives the same
 * text.
 */
package entities

enum class DateFormat(val format: String) {
    CONNECTED_TIME("yyyy/MM/dd'T'HH:mm:ss"),
    SIMPLE_TIME("hh:mm:ss"),
    SIMPLE_DATE("yyyy-MM-dd");

    override fun toString(): String {
        return format
    }
}
