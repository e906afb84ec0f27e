/*
 * Base wrapper for one row view, caching its focus and selection flags for subclasses to read
 * while restyling. Focus events update the focus flag and may cascade into a selection update.
 */
package features.settings;

import android.content.Context;
import android.view.View;

public abstract class SettingsRow {

    private View parent;
    private boolean isFocused;
    private boolean isSelected;

    public SettingsRow(View row) {
        this.parent = row;
    }

    public void onFocusChanged(Context context, View focusedView) {
        // Refreshes the cached focus from the view. A selection update is then triggered when the
        // cached selection differs from the view's selected state, or when the newly focused view
        // lies outside this row.
        this.isFocused = this.parent.isFocused();
        if (this.isSelected != this.parent.isSelected() ||
                this.parent.findViewById(focusedView.getId()) == null) {
            this.onSelectionChanged(context, focusedView);
        }
    }

    public void setRowSelected(boolean selected) {
        isSelected = selected;
    }

    public void onSelectionChanged(Context context, View selectedView) {
        // The row counts as selected only when the selected view's id equals the row view's id.
        // Focus moving to another row therefore deselects this one.
        this.isSelected = selectedView.getId() == parent.getId();
    }

    public View getParent() {
        return this.parent;
    }

    public boolean isFocused() {
        return this.isFocused;
    }

    public boolean isSelected() {
        return this.isSelected;
    }
}
