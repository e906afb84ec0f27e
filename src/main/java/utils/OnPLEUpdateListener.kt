package utils

/**
 * Told when a playlist entry starts, ends, or when the playlist must be reloaded.
 */
interface OnPLEUpdateListener {
    fun onPLEStart()
    fun onPLEEnd()
    /**
     * Separate from start and end: asks for the whole playlist to be reloaded.
     */
    fun onPLEUpdate()
}
