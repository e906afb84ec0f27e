/*
 * Gson reads and writes each rule as the quoted digit matching its value.
 */
package entities.mapping

import com.google.gson.annotations.SerializedName

enum class PlayRule(val value: Int) {
    @SerializedName("0")
    BY_SCHEDULING(0),
    @SerializedName("1")
    ALWAYS(1),
    @SerializedName("2")
    NEVER2(2)
}
