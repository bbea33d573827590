package androidx.databinding;

/**
 * The mapper DataBindingUtil loads; it hands over to the app's mapper. The data-binding compiler
 * normally generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
   /**
    * Every layout lookup falls through to the mapper added here.
    */
   DataBinderMapperImpl() {
      addMapper(new unnamed.DataBinderMapperImpl());
   }
}
