/*
 * Exposes the video view of the fragment_video_type layout and creates bindings for it, either by
 * inflating that layout or by wrapping a view that already exists. Each overload without a
 * component argument passes DataBindingUtil's default component on to its sibling, which does the
 * work through inflateInternal or bind with R.layout.fragment_video_type.
 */
package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.universalvideoview.UniversalVideoView;

import tv.resto.R;

public abstract class FragmentVideoTypeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout, and final, so it refers to the
   * same view for the binding's whole life.
   */
  public final UniversalVideoView video;

  /**
   * Subclasses locate the video view and pass it in here along with the root and local field
   * count.
   */
  protected FragmentVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalVideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.video = video;
  }

  /**
   * root may be null. attachToRoot decides whether the inflated view is added to root, following
   * LayoutInflater's usual rules.
   */
  @NonNull
  public static FragmentVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoTypeBinding>inflateInternal(inflater, R.layout.fragment_video_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches the result.
   */
  @NonNull
  public static FragmentVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoTypeBinding>inflateInternal(inflater, R.layout.fragment_video_type, null, false, component);
  }

  /**
   * view should be the root of a fragment_video_type layout. The result is cast to this type, so
   * it depends on that layout id matching.
   */
  public static FragmentVideoTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentVideoTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoTypeBinding)bind(component, view, R.layout.fragment_video_type);
  }
}
