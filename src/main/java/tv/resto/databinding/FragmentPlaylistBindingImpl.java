/*
 * Binds the playlist fragment's layout, a root FrameLayout holding the logo ImageView and the
 * ViewPager2, and holds no variables. mapBindings fills a three-slot array from the root, guided
 * by sViewsWithIds: slot 0 is the root, slot 1 the logo and slot 2 the pager. The private
 * constructor passes slots 1 and 2 to the superclass in the order of its parameters. invalidateAll
 * sets mDirtyFlags and requests a rebind, and executeBindings only zeroes the flag, since there is
 * nothing to copy into the views.
 */
package tv.resto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.viewpager2.widget.ViewPager2;

import tv.resto.R;

public class FragmentPlaylistBindingImpl extends FragmentPlaylistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_logo, 1);
        // These indexes must match the casts of bindings[1] and bindings[2] below; swapping them
        // would cast the pager to ImageView and fail at construction.
        sViewsWithIds.put(R.id.content_vp, 2);
    }

    public FragmentPlaylistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ViewPager2) bindings[2]
            );
        // Slot 0 is always the root of the mapped layout.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; only executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
