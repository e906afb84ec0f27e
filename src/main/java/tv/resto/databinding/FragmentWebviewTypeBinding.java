/*
 * Exposes the root container and web view of the fragment_webview_type layout and creates bindings
 * for it, either by inflating the layout or by wrapping an existing view. Each overload without a
 * component argument passes DataBindingUtil's default component to its sibling, which calls
 * inflateInternal or bind with R.layout.fragment_webview_type.
 */
package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.resto.R;

public abstract class FragmentWebviewTypeBinding extends ViewDataBinding {
  /**
   * containerFl is the layout's root view, taken from slot 0 by the implementation.
   */
  public final RelativeLayout containerFl;

  /**
   * The view with id webview, taken from slot 1. Both fields are final and set once in the
   * constructor.
   */
  public final WebView webview;

  protected FragmentWebviewTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerFl, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFl = containerFl;
    this.webview = webview;
  }

  /**
   * root may be null. attachToRoot decides whether the inflated view is added to root, following
   * LayoutInflater's usual rules.
   */
  @NonNull
  public static FragmentWebviewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentWebviewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewTypeBinding>inflateInternal(inflater, R.layout.fragment_webview_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches the result.
   */
  @NonNull
  public static FragmentWebviewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentWebviewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewTypeBinding>inflateInternal(inflater, R.layout.fragment_webview_type, null, false, component);
  }

  /**
   * view should be the root of a fragment_webview_type layout. The result is cast to this type, so
   * it depends on that layout id matching.
   */
  public static FragmentWebviewTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentWebviewTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewTypeBinding)bind(component, view, R.layout.fragment_webview_type);
  }
}
