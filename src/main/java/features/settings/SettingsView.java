/*
 * Callbacks a settings screen implements for messages, reload completion and device detail
 * updates.
 */
package features.settings;

public interface SettingsView {
    void showMessage(String message);
    void showMessage(int messageId);
    void didEndReloading();
    void onDeviceDetailsUpdated();
}
