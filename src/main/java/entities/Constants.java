/*
 * Holds string constants and builds the relative paths and file names under which playlist content
 * is stored.
 */
package entities;

public class Constants {
    public static String PLAYLIST_DIRECTORY_NAME = "playlists";
    public static String FAKE_WEB_LINK = "https://www.google.com";
    public static String URL = "http://player-api.example";

    public static String getPlaylistEntryDirectoryName(long playlistId, long aspectId) {
        // For example, playlist 7 and aspect 2 give "playlists/playlist_7/screen_2", a relative
        // path with no leading slash.
        return PLAYLIST_DIRECTORY_NAME + "/playlist_" + playlistId + "/screen_" + aspectId;
    }

    public static String getPlaylistCompressedFileName(long id) {
        // Id 5 gives "playlist_entry_5.zip".
        return "playlist_entry_" + id + ".zip";
    }

    /**
     * Sub class with the constants used to distinguish each notification type.
     */
    public final class NotificationType {
        public static final String NOTIFICATION_TYPE = "notification_type";
        public static final String UPDATE_PAYLOAD = "update_payload";
        public static final String ACTIVATION_KEY_RECEIVED = "activation_key_received";
    }
}
