/*
 * Opens the playlist screen whenever a broadcast reaches this receiver, but only if the
 * launch-on-start-up preference is on; an unset preference counts as on.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import entities.Preferences;

import features.playlist.PlaylistActivity;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BOOT_COMPLETED", "ON COMPLETED: " + Preferences.getInstance().isLaunchOnStartUp(context));

        if (Preferences.getInstance().isLaunchOnStartUp(context)) {
            Intent newIntent = new Intent(context, PlaylistActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
            // drops any existing task first.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(newIntent);
        }

    }
}
