package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it joins the app's own mapper, which brings in the
 * library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tv.resto.DataBinderMapperImpl());
  }
}
