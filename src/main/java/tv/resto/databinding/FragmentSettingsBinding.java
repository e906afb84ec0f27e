/*
 * Holds the settings layout's views as public final fields and five @Bindable variables, and
 * offers static factories that inflate or bind R.layout.fragment_settings. The variables live in
 * protected fields with plain getters, but their setters are abstract, so a subclass decides how a
 * new value is stored and pushed to the views. Every inflate overload ends in inflateInternal and
 * every bind overload ends in the inherited bind with the layout id. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import models.NetworkInfo;
import models.OSInfo;
import models.PlayerInfo;

import tv.resto.R;

import widgets.ScreenOrientation;
import widgets.TintableImageView;

/**
 * Base binding for fragment_settings: the views the screen uses, in the order of the
 * implementation's super call, and the five variables that fill its texts and checks.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final SwitchCompat alwaysFullScreenSwitch;

  @NonNull
  public final LinearLayout alwaysFullScreenSwitchParent;

  @NonNull
  public final SwitchCompat audioSwitch;

  @NonNull
  public final LinearLayout audioSwitchParent;

  @NonNull
  public final Button clearCacheBtnAction;

  @NonNull
  public final LinearLayout clearCacheBtnParent;

  @NonNull
  public final LinearLayout deviceNameRow;

  @NonNull
  public final EditText deviceNameTv;

  @NonNull
  public final SwitchCompat launchOnStartupSwitch;

  @NonNull
  public final LinearLayout launchOnStartupSwitchParent;

  @NonNull
  public final TintableImageView pairingBtn;

  @NonNull
  public final TintableImageView reloadBtn;

  @NonNull
  public final TintableImageView resetBtn;

  @NonNull
  public final TintableImageView restartBtn;

  /**
   * The four ScreenOrientation fields are radio buttons. The constructor takes them as sceen0,
   * sceen180, sceen360, sceen90, not in angle order, so a caller must pass them in exactly that
   * order.
   */
  @NonNull
  public final ScreenOrientation sceen0;

  @NonNull
  public final ScreenOrientation sceen180;

  @NonNull
  public final ScreenOrientation sceen360;

  @NonNull
  public final ScreenOrientation sceen90;

  @NonNull
  public final LinearLayout screenOrientationRow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * An int, so unlike the other four variables it is never null; its getter returns 0 until
   * something writes the field.
   */
  @Bindable
  protected int mScreenOrientationPercentage;

  /**
   * This is models.NetworkInfo, not the platform's android.net.NetworkInfo.
   */
  @Bindable
  protected NetworkInfo mNetworkInfo;

  @Bindable
  protected OSInfo mOSInfo;

  @Bindable
  protected PlayerInfo mPlayerInfo;

  @Bindable
  protected String mDeviceName;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsRow,
      SwitchCompat alwaysFullScreenSwitch,
      LinearLayout alwaysFullScreenSwitchParent,
      SwitchCompat audioSwitch,
      LinearLayout audioSwitchParent,
      Button clearCacheBtnAction,
      LinearLayout clearCacheBtnParent,
      LinearLayout deviceNameRow,
      EditText deviceNameTv,
      SwitchCompat launchOnStartupSwitch,
      LinearLayout launchOnStartupSwitchParent,
      TintableImageView pairingBtn,
      TintableImageView reloadBtn,
      TintableImageView resetBtn,
      TintableImageView restartBtn,
      ScreenOrientation sceen0,
      ScreenOrientation sceen180,
      ScreenOrientation sceen360,
      ScreenOrientation sceen90,
      LinearLayout screenOrientationRow,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsRow = actionsRow;
    this.alwaysFullScreenSwitch = alwaysFullScreenSwitch;
    this.alwaysFullScreenSwitchParent = alwaysFullScreenSwitchParent;
    this.audioSwitch = audioSwitch;
    this.audioSwitchParent = audioSwitchParent;
    this.clearCacheBtnAction = clearCacheBtnAction;
    this.clearCacheBtnParent = clearCacheBtnParent;
    this.deviceNameRow = deviceNameRow;
    this.deviceNameTv = deviceNameTv;
    this.launchOnStartupSwitch = launchOnStartupSwitch;
    this.launchOnStartupSwitchParent = launchOnStartupSwitchParent;
    this.pairingBtn = pairingBtn;
    this.reloadBtn = reloadBtn;
    this.resetBtn = resetBtn;
    this.restartBtn = restartBtn;
    this.sceen0 = sceen0;
    this.sceen180 = sceen180;
    this.sceen360 = sceen360;
    this.sceen90 = sceen90;
    this.screenOrientationRow = screenOrientationRow;
    this.toolbar = toolbar;
  }

  /**
   * Abstract: what a set does to the views is up to the subclass, and the getter below shows the
   * value only if the subclass writes it to the field.
   */
  public abstract void setScreenOrientationPercentage(int ScreenOrientationPercentage);

  public int getScreenOrientationPercentage() {
    return mScreenOrientationPercentage;
  }

  /**
   * Takes models.NetworkInfo; null is allowed, like the other object-typed variables.
   */
  public abstract void setNetworkInfo(@Nullable NetworkInfo NetworkInfo);

  @Nullable
  public NetworkInfo getNetworkInfo() {
    return mNetworkInfo;
  }

  public abstract void setOSInfo(@Nullable OSInfo OSInfo);

  @Nullable
  public OSInfo getOSInfo() {
    return mOSInfo;
  }

  public abstract void setPlayerInfo(@Nullable PlayerInfo PlayerInfo);

  @Nullable
  public PlayerInfo getPlayerInfo() {
    return mPlayerInfo;
  }

  public abstract void setDeviceName(@Nullable String DeviceName);

  @Nullable
  public String getDeviceName() {
    return mDeviceName;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the new view is not
   * added to it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the settings layout and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * For a view already inflated from fragment_settings; the inherited bind is given that layout
   * id.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding, hence the cast.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
