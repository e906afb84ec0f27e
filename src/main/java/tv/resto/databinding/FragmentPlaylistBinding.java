package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.viewpager2.widget.ViewPager2;

import tv.resto.R;

/**
 * Base binding for fragment_playlist: the pager that shows the entries and the brand logo over it.
 */
public abstract class FragmentPlaylistBinding extends ViewDataBinding {
  /**
   * Filled from bindings[1], and contentVp from bindings[2]. The constructor takes them in that
   * order, so it must match the implementation's super call.
   */
  public final ImageView appLogo;

  public final ViewPager2 contentVp;

  protected FragmentPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogo,
      ViewPager2 contentVp) {
    // The implementation passes 0 local fields, so no observable object is watched and
    // onFieldChange never triggers a rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.contentVp = contentVp;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the deprecated overload called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated tree is not added
    // to it.
    return ViewDataBinding.<FragmentPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes of the root element are not applied to the returned
    // view.
    return ViewDataBinding.<FragmentPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playlist, null, false, component);
  }

  public static FragmentPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_playlist layout for the binding to match.
    return (FragmentPlaylistBinding)bind(component, view, R.layout.fragment_playlist);
  }
}
