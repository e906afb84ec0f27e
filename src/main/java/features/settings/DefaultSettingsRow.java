/*
 * Reacts to focus and selection changes on one settings row view. Focus recolors the row's title.
 * Selection marks the row view as selected and enables or disables its action-tagged descendants.
 * The base class decides when a focus change also counts as a selection change, so
 * onSelectionChanged can run from inside onFocusChanged. Each override calls super first so the
 * cached flags are current before the row is restyled.
 */
package features.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tv.resto.R;

public class DefaultSettingsRow extends SettingsRow {

    public DefaultSettingsRow(View row) {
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
        changeRowBackground();
        changeCTAViewsState();
    }

    private void changeCTAViewsState() {
        ViewGroup parent = (ViewGroup) this.getParent();
        boolean enabled = this.isSelected();
        if (parent == null) { return; }
        // Walks the direct children of the row view and passes each through changeViewState, so
        // action-tagged views at any depth are toggled together. They are focusable and enabled
        // only while this row is selected.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            this.changeViewState(child, enabled);
        }
    }

    private void changeViewState(View view, boolean enabled) {
        // A container with children is recursed first and then checked itself, so a tagged
        // container follows the same flag as its tagged descendants. An empty container falls
        // through to the leaf branch.
        if (view instanceof ViewGroup && ((ViewGroup)view).getChildCount() > 0) {
            String settingsActionTag = view.getContext().getString(R.string.settings_action_tag);
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                changeViewState(((ViewGroup)view).getChildAt(i), enabled);
            }
            if (view.getTag() != null && settingsActionTag.equals(view.getTag())) {
                view.setFocusable(enabled);
                view.setEnabled(enabled);
            }
        }
        else if (view != null) {
            String tag = view.getContext().getString(R.string.settings_action_tag);
            if (view.getTag() != null && tag.equals(view.getTag())) {
                view.setFocusable(enabled);
                view.setEnabled(enabled);
            }
        }
    }

    private void changeRowBackground() {
        // Mirrors the cached selection onto the row view's own selected state, which the row's
        // background can react to.
        this.getParent().setSelected(this.isSelected());
    }

    private void changeRowTitleColor(Context context) {
        // The title label is looked up by tag inside the row. If it is missing or is not a
        // TextView, nothing changes. Otherwise it turns accent-colored while the row is focused
        // and white when it is not.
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
