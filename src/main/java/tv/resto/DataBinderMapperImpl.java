/*
 * Maps layout resource ids and root-view tags to the binding classes for six fragment layouts.
 * getDataBinder first turns a resource id into a local constant, then checks the root view's tag
 * before building the matching binding. getLayoutId goes the other way, from tag to resource id.
 * convertBrIdToString turns BR ids into property names, and collectDependencies adds the
 * base-adapters mapper so its layouts can resolve as well.
 */
package tv.resto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.resto.databinding.FragmentImageTypeBindingImpl;
import tv.resto.databinding.FragmentPdfTypeBindingImpl;
import tv.resto.databinding.FragmentPlaylistBindingImpl;
import tv.resto.databinding.FragmentSettingsBindingImpl;
import tv.resto.databinding.FragmentVideoTypeBindingImpl;
import tv.resto.databinding.FragmentWebviewTypeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTIMAGETYPE = 1;

  private static final int LAYOUT_FRAGMENTPDFTYPE = 2;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 3;

  private static final int LAYOUT_FRAGMENTSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTVIDEOTYPE = 5;

  private static final int LAYOUT_FRAGMENTWEBVIEWTYPE = 6;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. Zero
   * therefore means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_image_type, LAYOUT_FRAGMENTIMAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_pdf_type, LAYOUT_FRAGMENTPDFTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_video_type, LAYOUT_FRAGMENTVIDEOTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.resto.R.layout.fragment_webview_type, LAYOUT_FRAGMENTWEBVIEWTYPE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.fragment_settings maps to 4, so the view's tag must equal
    // "layout/fragment_settings_0" or an IllegalArgumentException is thrown. Any other layout id
    // yields 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root has no tag throws instead of returning null, because the tag
      // is how the layout variant is confirmed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMAGETYPE: {
          if ("layout/fragment_image_type_0".equals(tag)) {
            return new FragmentImageTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFTYPE: {
          if ("layout/fragment_pdf_type_0".equals(tag)) {
            return new FragmentPdfTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLIST: {
          if ("layout/fragment_playlist_0".equals(tag)) {
            return new FragmentPlaylistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOTYPE: {
          if ("layout/fragment_video_type_0".equals(tag)) {
            return new FragmentVideoTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEWTYPE: {
          if ("layout/fragment_webview_type_0".equals(tag)) {
            return new FragmentWebviewTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview_type is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // In the multi-root form, a null or empty array returns null. For a known layout the first
    // view still needs a tag, but every path ends in null because none of the six layouts gets a
    // multi-view binding here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags return 0, the same missing-layout value that getDataBinder uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5, so unknown BR ids map to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants one to one, so both must change together.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "deviceName");
      sKeys.put(2, "networkInfo");
      sKeys.put(3, "oSInfo");
      sKeys.put(4, "playerInfo");
      sKeys.put(5, "screenOrientationPercentage");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, and the values are the
   * matching resource ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_image_type_0", tv.resto.R.layout.fragment_image_type);
      sKeys.put("layout/fragment_pdf_type_0", tv.resto.R.layout.fragment_pdf_type);
      sKeys.put("layout/fragment_playlist_0", tv.resto.R.layout.fragment_playlist);
      sKeys.put("layout/fragment_settings_0", tv.resto.R.layout.fragment_settings);
      sKeys.put("layout/fragment_video_type_0", tv.resto.R.layout.fragment_video_type);
      sKeys.put("layout/fragment_webview_type_0", tv.resto.R.layout.fragment_webview_type);
    }
  }
}
