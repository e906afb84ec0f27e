package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.resto.R;

/**
 * Base binding for fragment_image_type. It exposes only the image view, set once in the constructor.
 */
public abstract class FragmentImageTypeBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected FragmentImageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static FragmentImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageTypeBinding>inflateInternal(inflater, R.layout.fragment_image_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentImageTypeBinding>inflateInternal(inflater, R.layout.fragment_image_type, null, false, component);
  }

  public static FragmentImageTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentImageTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImageTypeBinding)bind(component, view, R.layout.fragment_image_type);
  }
}
