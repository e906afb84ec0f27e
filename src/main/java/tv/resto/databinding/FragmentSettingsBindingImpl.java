/*
 * Binds five values (a screen orientation angle, network info, OS info, player info and a device
 * name) onto the views of the settings layout. Each setter stores its value, sets one bit in
 * mDirtyFlags under the lock and requests a rebind. executeBindings then copies and clears those
 * bits and refreshes only the groups of views whose own bit, or the invalidate-all bit 0x20, is
 * set. The constructor takes the views from a 37-slot array filled by mapBindings, passes most of
 * them to the superclass and keeps the plain text views as private fields.
 */
package tv.resto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.resto.R;

/**
 * mDirtyFlags bit layout used throughout: 0x1 orientation, 0x2 network, 0x4 OS, 0x8 player, 0x10
 * device name, 0x20 everything at once.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that carry no binding expression to fixed slots 21 to 36 of the bindings
        // array. The constructor's casts depend on these numbers, so changing a slot here means
        // changing the matching bindings index there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.device_name_row, 22);
        sViewsWithIds.put(R.id.screen_orientation_row, 23);
        sViewsWithIds.put(R.id.actions_row, 24);
        sViewsWithIds.put(R.id.reload_btn, 25);
        sViewsWithIds.put(R.id.restart_btn, 26);
        sViewsWithIds.put(R.id.reset_btn, 27);
        sViewsWithIds.put(R.id.pairing_btn, 28);
        sViewsWithIds.put(R.id.launch_on_startup_switch_parent, 29);
        sViewsWithIds.put(R.id.launch_on_startup_switch, 30);
        sViewsWithIds.put(R.id.audio_switch_parent, 31);
        sViewsWithIds.put(R.id.audio_switch, 32);
        sViewsWithIds.put(R.id.always_full_screen_switch_parent, 33);
        sViewsWithIds.put(R.id.always_full_screen_switch, 34);
        sViewsWithIds.put(R.id.clear_cache_btn_parent, 35);
        sViewsWithIds.put(R.id.clear_cache_btn_action, 36);
    }
    /**
     * These are views that receive bound text but are not exposed by the superclass. The
     * constructor fills them from slot 0 and slots 6 to 20.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView playerConnectedOnTv;
    @NonNull
    private final android.widget.TextView osVersionTv;
    @NonNull
    private final android.widget.TextView osCodeNameTv;
    @NonNull
    private final android.widget.TextView osSdkTv;
    @NonNull
    private final android.widget.TextView osManufacturerTv;
    @NonNull
    private final android.widget.TextView ipAddressTv;
    @NonNull
    private final android.widget.TextView locationNameTv;
    @NonNull
    private final android.widget.TextView ssidTv;
    @NonNull
    private final android.widget.TextView gatewayTv;
    @NonNull
    private final android.widget.TextView wifiStrengthTv;
    @NonNull
    private final android.widget.TextView macAddressTv;
    @NonNull
    private final android.widget.TextView screenOrientationSummaryTv;
    @NonNull
    private final android.widget.TextView playerIdTv;
    @NonNull
    private final android.widget.TextView playerVersionTv;
    @NonNull
    private final android.widget.TextView playerCodeTv;

    /**
     * Asks mapBindings for 37 slots, numbered 0 to 36, which covers the highest mapped slot, 36.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type that mapBindings placed at that index, or construction
     * fails with ClassCastException. The 0 passed for local fields means there are no observable
     * fields, which is why onFieldChange has nothing to react to.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.appcompat.widget.SwitchCompat) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.Button) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (widgets.TintableImageView) bindings[28]
            , (widgets.TintableImageView) bindings[25]
            , (widgets.TintableImageView) bindings[27]
            , (widgets.TintableImageView) bindings[26]
            , (widgets.ScreenOrientation) bindings[2]
            , (widgets.ScreenOrientation) bindings[4]
            , (widgets.ScreenOrientation) bindings[5]
            , (widgets.ScreenOrientation) bindings[3]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[21]
            );
        // deviceNameTv and the four sceen widgets are tagged with the settings_action_tag string,
        // while every other bound view below gets a null tag.
        this.deviceNameTv.setTag(deviceNameTv.getResources().getString(R.string.settings_action_tag));
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerConnectedOnTv = (android.widget.TextView) bindings[10];
        this.playerConnectedOnTv.setTag(null);
        this.osVersionTv = (android.widget.TextView) bindings[11];
        this.osVersionTv.setTag(null);
        this.osCodeNameTv = (android.widget.TextView) bindings[12];
        this.osCodeNameTv.setTag(null);
        this.osSdkTv = (android.widget.TextView) bindings[13];
        this.osSdkTv.setTag(null);
        this.osManufacturerTv = (android.widget.TextView) bindings[14];
        this.osManufacturerTv.setTag(null);
        this.ipAddressTv = (android.widget.TextView) bindings[15];
        this.ipAddressTv.setTag(null);
        this.locationNameTv = (android.widget.TextView) bindings[16];
        this.locationNameTv.setTag(null);
        this.ssidTv = (android.widget.TextView) bindings[17];
        this.ssidTv.setTag(null);
        this.gatewayTv = (android.widget.TextView) bindings[18];
        this.gatewayTv.setTag(null);
        this.wifiStrengthTv = (android.widget.TextView) bindings[19];
        this.wifiStrengthTv.setTag(null);
        this.macAddressTv = (android.widget.TextView) bindings[20];
        this.macAddressTv.setTag(null);
        this.screenOrientationSummaryTv = (android.widget.TextView) bindings[6];
        this.screenOrientationSummaryTv.setTag(null);
        this.playerIdTv = (android.widget.TextView) bindings[7];
        this.playerIdTv.setTag(null);
        this.playerVersionTv = (android.widget.TextView) bindings[8];
        this.playerVersionTv.setTag(null);
        this.playerCodeTv = (android.widget.TextView) bindings[9];
        this.playerCodeTv.setTag(null);
        this.sceen0.setTag(sceen0.getResources().getString(R.string.settings_action_tag));
        this.sceen180.setTag(sceen180.getResources().getString(R.string.settings_action_tag));
        this.sceen360.setTag(sceen360.getResources().getString(R.string.settings_action_tag));
        this.sceen90.setTag(sceen90.getResources().getString(R.string.settings_action_tag));
        // setRootTag links the root view to this binding. invalidateAll then sets bit 0x20, so the
        // first pass writes every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns the flags rather than ORing into them. Every group mask in executeBindings
     * includes 0x20, so the next pass rewrites all five groups whatever bits were set before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, for example between a setter call and the pass that
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 5 is orientation, 2 network, 3 OS, 4 player and 1 device name.
     * Any other id returns false and changes nothing. The orientation branch unboxes the argument
     * to int.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setScreenOrientationPercentage((int) variable);
        }
        else if (2 == variableId) {
            setNetworkInfo((models.NetworkInfo) variable);
        }
        else if (3 == variableId) {
            setOSInfo((models.OSInfo) variable);
        }
        else if (4 == variableId) {
            setPlayerInfo((models.PlayerInfo) variable);
        }
        else if (1 == variableId) {
            setDeviceName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR in its own bit under the lock,
     * notify observers with its id, then request a rebind. Because the field is stored first, the
     * pass that sees the bit reads the new value.
     */
    @Override
    public void setScreenOrientationPercentage(int ScreenOrientationPercentage) {
        this.mScreenOrientationPercentage = ScreenOrientationPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2 and notifies observers with id 2.
     */
    @Override
    public void setNetworkInfo(@Nullable models.NetworkInfo NetworkInfo) {
        this.mNetworkInfo = NetworkInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4 and notifies observers with id 3.
     */
    @Override
    public void setOSInfo(@Nullable models.OSInfo OSInfo) {
        this.mOSInfo = OSInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8 and notifies observers with id 4.
     */
    @Override
    public void setPlayerInfo(@Nullable models.PlayerInfo PlayerInfo) {
        this.mPlayerInfo = PlayerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10 and notifies observers with id 1.
     */
    @Override
    public void setDeviceName(@Nullable java.lang.String DeviceName) {
        this.mDeviceName = DeviceName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * There are no observable local fields, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one pass in order: take a snapshot of the flags, read the current variables, compute
     * derived values only for groups whose mask matches, then write the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags inside the lock means a setter that runs during this pass sets its
        // bit again and gets another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or 0. A group whose source object is null therefore writes null
        // text, or "0" for the numeric fields.
        int screenOrientationPercentage = mScreenOrientationPercentage;
        boolean screenOrientationPercentage90 = false;
        boolean screenOrientationPercentage0 = false;
        boolean screenOrientationPercentage270 = false;
        models.NetworkInfo networkInfo = mNetworkInfo;
        java.lang.String screenOrientationPercentageJavaLangStringVoidSelectedScreenOrientation1195718180 = null;
        boolean screenOrientationPercentage180 = false;
        java.lang.String networkInfoLocationName = null;
        models.OSInfo OSInfo = mOSInfo;
        java.lang.String OSInfoVersion = null;
        models.PlayerInfo playerInfo = mPlayerInfo;
        java.lang.String playerInfoConnectedOn = null;
        java.lang.String deviceName = mDeviceName;
        java.lang.String networkInfoGateway = null;
        java.lang.String OSInfoCodeName = null;
        java.lang.String playerInfoCode = null;
        java.lang.String networkInfoSSID = null;
        int OSInfoSDK = 0;
        java.lang.String OSInfoSDKText = null;
        java.lang.String networkInfoIPAdress = null;
        java.lang.String networkInfoWifiStrengthText = null;
        java.lang.String playerInfoVersion = null;
        int networkInfoWifiStrength = 0;
        java.lang.String playerInfoId = null;
        java.lang.String networkInfoMacAddress = null;
        java.lang.String OSInfoManufacturer = null;

        // screenOrientationPercentage changed
        boolean flag21 = false;
        // Mask 0x21 combines the orientation bit 0x1 with invalidate-all 0x20. For example, after
        // setScreenOrientationPercentage(180) the snapshot is 0x1, and 0x1 & 0x21 is nonzero, so
        // this group runs.
        flag21 = (dirtyFlags & 0x21L) != 0;
        if (flag21) {


            // read screenOrientationPercentage == 90
            screenOrientationPercentage90 = (screenOrientationPercentage) == (90);
            // read screenOrientationPercentage == 270
            screenOrientationPercentage270 = (screenOrientationPercentage) == (270);
            // read screenOrientationPercentage == 0
            screenOrientationPercentage0 = (screenOrientationPercentage) == (0);
            // read "Selected screen orientation " + screenOrientationPercentage
            screenOrientationPercentageJavaLangStringVoidSelectedScreenOrientation1195718180 = ("Selected screen orientation " + screenOrientationPercentage);
            // read screenOrientationPercentage == 180
            screenOrientationPercentage180 = (screenOrientationPercentage) == (180);
        if((dirtyFlags & 0x21L) != 0) {
            if(screenOrientationPercentage90) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x21L) != 0) {
            if(screenOrientationPercentage270) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x21L) != 0) {
            if(screenOrientationPercentage0) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x21L) != 0) {
            if(screenOrientationPercentage180) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }


            // read "Selected screen orientation " + screenOrientationPercentage + "\u02da"
            screenOrientationPercentageJavaLangStringVoidSelectedScreenOrientation1195718180 = (screenOrientationPercentageJavaLangStringVoidSelectedScreenOrientation1195718180 + "\u02da");
        }
        // networkInfo changed
        boolean flag34 = false;
        // Mask 0x22 combines the network bit with invalidate-all.
        flag34 = (dirtyFlags & 0x22L) != 0;
        if (flag34) {



                // When networkInfo is null, the text values stay null and wifiStrength stays 0, so
                // wifiStrengthTv shows "0".
                if (networkInfo != null) {
                    // read networkInfo.SSID
                    networkInfoSSID = networkInfo.SSID;
                    // read networkInfo.wifiStrength
                    networkInfoWifiStrength = networkInfo.wifiStrength;
                    // read networkInfo.locationName
                    networkInfoLocationName = networkInfo.locationName;
                    // read networkInfo.gateway
                    networkInfoGateway = networkInfo.gateway;
                    // read networkInfo.macAddress
                    networkInfoMacAddress = networkInfo.macAddress;
                    // read networkInfo.IPAdress
                    networkInfoIPAdress = networkInfo.IPAdress;
                }


                // read java.lang.String.valueOf(networkInfoWifiStrength)
                networkInfoWifiStrengthText = java.lang.String.valueOf(networkInfoWifiStrength);
        }
        // OSInfo changed
        boolean flag36 = false;
        // Mask 0x24 combines the OS bit with invalidate-all.
        flag36 = (dirtyFlags & 0x24L) != 0;
        if (flag36) {



                // When OSInfo is null, the texts stay null and the SDK value stays 0, so osSdkTv
                // shows "0".
                if (OSInfo != null) {
                    // read OSInfo.SDK
                    OSInfoSDK = OSInfo.SDK;
                    // read OSInfo.manufacturer
                    OSInfoManufacturer = OSInfo.manufacturer;
                    // read OSInfo.version
                    OSInfoVersion = OSInfo.version;
                    // read OSInfo.codeName
                    OSInfoCodeName = OSInfo.codeName;
                }


                // read java.lang.String.valueOf(OSInfoSDK)
                OSInfoSDKText = java.lang.String.valueOf(OSInfoSDK);
        }
        // playerInfo changed
        boolean flag40 = false;
        // Mask 0x28 combines the player bit with invalidate-all.
        flag40 = (dirtyFlags & 0x28L) != 0;
        if (flag40) {
            // When playerInfo is null, all four player texts are written as null. This group has
            // no numeric conversion.
            if (playerInfo != null) {

                // read playerInfo.getId()
                playerInfoId = playerInfo.getId();
                // read playerInfo.getConnectedOn()
                playerInfoConnectedOn = playerInfo.getConnectedOn();
                // read playerInfo.getCode()
                playerInfoCode = playerInfo.getCode();
                // read playerInfo.getVersion()
                playerInfoVersion = playerInfo.getVersion();
            }
        }
        // deviceName changed
        boolean flag48 = false;
        // Mask 0x30 combines the device name bit 0x10 with invalidate-all.
        flag48 = (dirtyFlags & 0x30L) != 0;

        // Views are written only after every derived value is ready. Each block touches only its
        // own group's views, so changing one variable leaves the other groups' views alone.
        if (flag48) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameTv, deviceName);
        }
        // All four orientation widgets are set on every orientation pass. The four comparisons are
        // exclusive, so at most one widget ends up checked.
        if (flag21) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenOrientationSummaryTv, screenOrientationPercentageJavaLangStringVoidSelectedScreenOrientation1195718180);
            this.sceen0.setChecked(screenOrientationPercentage0);
            this.sceen180.setChecked(screenOrientationPercentage180);
            this.sceen360.setChecked(screenOrientationPercentage270);
            this.sceen90.setChecked(screenOrientationPercentage90);
        }
        if (flag40) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerConnectedOnTv, playerInfoConnectedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerIdTv, playerInfoId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerVersionTv, playerInfoVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerCodeTv, playerInfoCode);
        }
        if (flag36) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.osVersionTv, OSInfoVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.osCodeNameTv, OSInfoCodeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.osSdkTv, OSInfoSDKText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.osManufacturerTv, OSInfoManufacturer);
        }
        if (flag34) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ipAddressTv, networkInfoIPAdress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationNameTv, networkInfoLocationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidTv, networkInfoSSID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gatewayTv, networkInfoGateway);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiStrengthTv, networkInfoWifiStrengthText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macAddressTv, networkInfoMacAddress);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x20 before
     * any pass reads it. All access is guarded by this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
