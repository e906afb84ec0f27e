package data.network.utils;

/**
 * Network state change callback
 */
public interface OnNetworkStateChangeListener {
    /**
     * Called with true when connected, false otherwise.
     */
    void onChangedNetworkStateChanged(boolean isConnected);
}
