package tv.resto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import tv.resto.R;

/**
 * Base binding for fragment_pdf_type. It exposes only the PDF viewer, set once in the constructor.
 */
public abstract class FragmentPdfTypeBinding extends ViewDataBinding {
  public final PDFView pdfViewer;

  protected FragmentPdfTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFView pdfViewer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfViewer = pdfViewer;
  }

  @NonNull
  public static FragmentPdfTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentPdfTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfTypeBinding>inflateInternal(inflater, R.layout.fragment_pdf_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdfTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentPdfTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfTypeBinding>inflateInternal(inflater, R.layout.fragment_pdf_type, null, false, component);
  }

  public static FragmentPdfTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentPdfTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPdfTypeBinding)bind(component, view, R.layout.fragment_pdf_type);
  }
}
