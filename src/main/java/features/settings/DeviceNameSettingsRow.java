/*
 * Uses the same focus-driven title recoloring as the default row. On selection change it toggles
 * only the device name EditText inside the row, enabling it while the row is selected. Unlike the
 * default row, it never sets the row view's own selected state.
 */
package features.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tv.resto.R;

public class DeviceNameSettingsRow extends SettingsRow {

    public DeviceNameSettingsRow(View row) {
        super(row);
    }

    @Override
    public void onFocusChanged(Context context, View focusedView) {
        super.onFocusChanged(context, focusedView);
        changeRowTitleColor(context);
    }

    @Override
    public void onSelectionChanged(Context context, View selectedView) {
        super.onSelectionChanged(context, selectedView);
        changeCTAViewsState();
    }

    private void changeCTAViewsState() {
        ViewGroup parent = (ViewGroup) this.getParent();
        boolean enabled = this.isSelected();
        if (parent == null) { return; }
        // Looks the edit field up by id within this row only. A row without that field makes this
        // method a no-op.
        EditText view = parent.findViewById(R.id.device_name_tv);
        if (view == null) return;
        view.setEnabled(enabled);
        // Clearing focus on disable stops the field from keeping focus and input after its row is
        // deselected.
        if (!enabled) { view.clearFocus(); }
    }

    private void changeRowTitleColor(Context context) {
        View titleLabel = this.getParent().findViewWithTag(context.getString(R.string.settings_title_tag));
        if (titleLabel instanceof TextView) {
            TextView titleTv = (TextView)titleLabel;
            if (this.isFocused()) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }
    }
}
