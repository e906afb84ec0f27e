package entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import syranex.Preference;

import com.google.gson.Gson;

import entities.mapping.DeviceInfoModelWS;
import entities.mapping.PlaylistContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.resto.R;

/**
 * Singleton with no state of its own. Every accessor goes straight to the app's private
 * preferences file. Each write uses commit(), which blocks until the value is on disk.
 */
public class Preferences {

    private final static Preferences instance = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return instance;
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("com.cocosigns.player", Context.MODE_PRIVATE);
    }

    /**
     * Clears every preference except the access token and app id. They must be read before the
     * clear, because afterwards they would read back as null.
     */
    public void logOut(Context context) {
        //TODO: save any value that is needed
        String accessToken = getAccessToken(context);
        String appId = getAppId(context);
        getSharedPreferences(context).edit().clear().commit();

        // Putting a null string removes the key, so a value that was unset stays unset.
        setAccessToken(context, accessToken);
        setAppId(context, appId);
    }


    /**
     * The annotation id must name the same resource the body uses as its key, and each getter and
     * setter pair shares it.
     */
    @Preference(id = R.string.app_id_preference)
    public String getAppId(Context context) {
        return getSharedPreferences(context)
                .getString(context.getString(R.string.app_id_preference), null);
    }

    @Preference(id = R.string.app_id_preference)
    public void setAppId(Context context, String appId) {
        getSharedPreferences(context)
                .edit()
                .putString(context.getString(R.string.app_id_preference), appId)
                .commit();
    }

    /**
     * Gets the activation key preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.activation_key_preference)
    public String getActivationKey(Context context) {
        // Null until a key has been stored.
        return getSharedPreferences(context).getString(context.getString(R.string.activation_key_preference), null);
    }

    /**
     * Sets the activation key preference value.
     *
     * @param context       the {@see Context}.
     * @param activationKey the {@see String} activation key.
     */
    @Preference(id = R.string.activation_key_preference)
    public void setActivationKey(Context context, String activationKey) {
        getSharedPreferences(context)
                .edit()
                .putString(context.getString(R.string.activation_key_preference), activationKey)
                .commit();
    }

    /**
     * Gets the is activation key activated preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.is_activation_key_activated_preference)
    public boolean isActivationKeyActivated(Context context) {
        // False until activation has been recorded.
        return getSharedPreferences(context)
                .getBoolean(context.getString(R.string.is_activation_key_activated_preference), false);
    }

    /**
     * Sets the is activation key activated preference value.
     *
     * @param context  the {@see Context}.
     * @param activate true if the activation is activated, otherwise false.
     */
    @Preference(id = R.string.is_activation_key_activated_preference)
    public void setIsActivationKeyActivated(Context context, boolean activate) {
        getSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.is_activation_key_activated_preference), activate)
                .commit();
    }

    /**
     * Gets the device name preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.device_name_preference)
    public String getDeviceName(Context context) {
        return getSharedPreferences(context).getString(context.getString(R.string.device_name_preference), null);
    }

    /**
     * Sets the device name preference value.
     *
     * @param context    the {@see Context}.
     * @param deviceName the {@see String} device name to be set.
     */
    @Preference(id = R.string.device_name_preference)
    public void setDeviceName(Context context, String deviceName) {
        getSharedPreferences(context).edit().putString(context.getString(R.string.device_name_preference), deviceName).commit();
    }

    /**
     * Gets the is audio enabled preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.is_audio_enabled_preference)
    public boolean isAudioEnabled(Context context) {
        // Audio is on until it is turned off.
        return getSharedPreferences(context).getBoolean(context.getString(R.string.is_audio_enabled_preference), true);
    }

    /**
     * Sets the is audio enabled preference value.
     *
     * @param context the {@see Context}.
     * @param enabled true if the device audio is enabled, otherwise false.
     */
    @Preference(id = R.string.is_audio_enabled_preference)
    public void setAudioEnabled(Context context, boolean enabled) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.is_audio_enabled_preference), enabled).commit();
    }

    /**
     * Gets the screen orientation preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.screen_orientation_preference)
    public int getScreenOrientation(Context context) {
        // -1 means no orientation has been stored.
        return getSharedPreferences(context).getInt(context.getString(R.string.screen_orientation_preference), -1);
    }

    /**
     * Sets the screen orientation preference value.
     *
     * @param context     the {@see Context}.
     * @param orientation the screen orientation.
     */
    @Preference(id = R.string.screen_orientation_preference)
    public void setScreenOrientation(Context context, int orientation) {
        getSharedPreferences(context).edit().putInt(context.getString(R.string.screen_orientation_preference), orientation).commit();
    }

    /**
     * Gets the current language preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.language_preference)
    public Language getLanguage(Context context) {
        String language = getSharedPreferences(context).getString(context.getString(R.string.language_preference), null);
        // Null when nothing is stored or the stored name matches no constant.
        return Language.parseSafe(language);
    }

    /**
     * Sets the current language preference value.
     *
     * @param context  the {@see Context}.
     * @param language the {@see Language} to be set.
     */
    @Preference(id = R.string.language_preference)
    public void setLanguage(Context context, Language language) {
        // Stores the constant name, such as "FRENCH", which getLanguage parses back. A null
        // language throws here.
        getSharedPreferences(context).edit().putString(context.getString(R.string.language_preference), language.toString()).commit();
    }

    /**
     * Gets the username preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.username_preference)
    public String getUsername(Context context) {
        // An empty string rather than null when unset.
        return getSharedPreferences(context).getString(context.getString(R.string.username_preference), "");
    }

    /**
     * Sets username preference value.
     *
     * @param context  the {@see Context}.
     * @param username the {@see String} username.
     */
    @Preference(id = R.string.username_preference)
    public void setUsername(Context context, String username) {
        getSharedPreferences(context).edit().putString(context.getString(R.string.username_preference), username).commit();
    }

    /**
     * Gets the password preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.password_preference)
    public String getPassword(Context context) {
        String encodedPassword = getSharedPreferences(context).getString(context.getString(R.string.password_preference), "");
        // Reverses setPassword. Both sides use the platform default charset, so they must stay
        // matched.
        return new String(Base64.decode(encodedPassword, Base64.DEFAULT));
    }

    /**
     * Sets the password preference value.
     *
     * @param context  the {@see Context}.
     * @param password the {@see String} to be set.
     */
    @Preference(id = R.string.password_preference)
    public void setPassword(Context context, String password) {
        // Base64.DEFAULT appends a newline, which decode accepts.
        String encodedPassword = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
        getSharedPreferences(context).edit().putString(context.getString(R.string.password_preference), encodedPassword).commit();
    }

    /**
     * Gets the current playing payload preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.current_playing_payload)
    public PlaylistContent getCurrentPayload(Context context) {
        // The "{}" default makes Gson return an empty PlaylistContent rather than null when
        // nothing has been stored.
        String payload = getSharedPreferences(context).getString(context.getString(R.string.current_playing_payload), "{}");
        return new Gson().fromJson(payload, PlaylistContent.class);
    }

    /**
     * Sets the current playing payload preference value.
     *
     * @param context the {@see Context}.
     * @param payload the {@see PlaylistContent} to be set.
     */
    @Preference(id = R.string.current_playing_payload)
    public void setCurrentPayload(Context context, PlaylistContent payload) {
        Gson gson = new Gson();
        // A null payload is stored as "null", which reads back as null and not as the empty
        // default.
        getSharedPreferences(context).edit().putString(context.getString(R.string.current_playing_payload), gson.toJson(payload)).commit();
    }

    /**
     * Gets the access token key preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.access_token_preference)
    public String getAccessToken(Context context) {
        return getSharedPreferences(context).getString(context.getString(R.string.access_token_preference), null);
    }

    /**
     * Sets access token preference value.
     *
     * @param context     the {@see Context}.
     * @param accessToken the {@see String} to be set.
     */
    @Preference(id = R.string.access_token_preference)
    public void setAccessToken(Context context, String accessToken) {
        getSharedPreferences(context).edit().putString(context.getString(R.string.access_token_preference), accessToken).commit();
    }

    /**
     * Gets the launch on start up preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.launch_on_start_up_preference)
    public boolean isLaunchOnStartUp(Context context) {
        // Defaults to true, so BootReceiver launches the player on a device where the setting was
        // never changed.
        return getSharedPreferences(context).getBoolean(context.getString(R.string.launch_on_start_up_preference), true);
    }

    /**
     * Sets the launch on start up preference value.
     *
     * @param context        the {@see Context}.
     * @param launchOnStartUp true if the application is launching on start up, otherwise false.
     */
    @Preference(id = R.string.launch_on_start_up_preference)
    public void setLaunchOnStartUp(Context context, boolean launchOnStartUp) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.launch_on_start_up_preference), launchOnStartUp).commit();
    }

    /**
     * Gets the location name preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.location_name_preference)
    public String getLocationName(Context context) {
        return getSharedPreferences(context).getString(context.getString(R.string.location_name_preference), "");
    }

    /**
     * Sets the location name preference value.
     *
     * @param context      the {@see Context}.
     * @param locationName the {@see String} location name.
     */
    @Preference(id = R.string.location_name_preference)
    public void setLocationName(Context context, String locationName) {
        getSharedPreferences(context).edit().putString(context.getString(R.string.location_name_preference), locationName).commit();
    }

    /**
     * Gets the connected time preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.connected_time_preference)
    public String getConnectedTime(Context context) {
        // Returns the formatted text written by setConnectedTime, not a Date.
        return getSharedPreferences(context).getString(context.getString(R.string.connected_time_preference), "");
    }

    /**
     * Sets the connected time preference value.
     *
     * @param context the {@see Context}.
     * @param date    the connected {@see java.util.Date} to be set.
     */
    @Preference(id = R.string.connected_time_preference)
    public void setConnectedTime(Context context, Date date) {
        // Formatted with the CONNECTED_TIME pattern in the device's default locale. The text
        // therefore varies with the locale at write time.
        String formattedDate = new SimpleDateFormat(DateFormat.CONNECTED_TIME.toString(), Locale.getDefault()).format(date);
        getSharedPreferences(context).edit().putString(context.getString(R.string.connected_time_preference), formattedDate).commit();
    }

    /**
     * Gets the show logo over playlist preference value.
     *
     * @param context the {@see Context}.
     */
    @Preference(id = R.string.show_logo_over_playlist)
    public boolean showLogoOverPlaylist(Context context) {
        // The getter and setter share this name and differ only by the boolean argument. The logo
        // shows until it is turned off.
        return getSharedPreferences(context).getBoolean(context.getString(R.string.show_logo_over_playlist), true);
    }

    /**
     * Sets the show logo over playlist preference value.
     *
     * @param context        the {@see Context}.
     * @param isShowingLogo true if the logo should be shown over the playlist, otherwise false.
     */
    @Preference(id = R.string.show_logo_over_playlist)
    public void showLogoOverPlaylist(Context context, boolean isShowingLogo) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.show_logo_over_playlist), isShowingLogo).commit();
    }

    /**
     * Sets online scheduling interval.
     *
     * @param context  the {@see Context}.
     * @param interval the interval.
     */
    public void setOnlineSchedulingInterval(Context context, int interval) {
        // Unlike the other accessors, this pair has no @Preference annotation.
        getSharedPreferences(context).edit().putInt(context.getString(R.string.online_schedule_interval), interval).commit();
    }

    /**
     * Gets online scheduling interval.
     *
     * @param context the {@see Context}.
     */
    public int getOnlineSchedulingInterval(Context context) {
        // Defaults to 10 when no interval has been stored.
        return getSharedPreferences(context).getInt(context.getString(R.string.online_schedule_interval), 10);
    }

    /**
     * Saves the device info model.
     *
     * @param context the {@see Context}.
     * @param model   the {@see DeviceInfoModelWS}.
     */
    public void saveDeviceInfo(Context context, DeviceInfoModelWS model) {
        // The model must not be null. Its sysUptime field is what gets stored as the online
        // scheduling interval.
        showLogoOverPlaylist(context, model.showLogoOverPlaylist);
        setOnlineSchedulingInterval(context, model.sysUptime);

    }
}
