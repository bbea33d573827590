package unnamed;

import java.util.Collections;
import java.util.List;

public interface TrackFinder {
   TrackFinder DEFAULT = new TrackFinder() {
      @Override
      public List<ExtractorInfo> findAll(String path, boolean fast) throws ExtractorRegistry.ExtractorException {
         List<ExtractorInfo> modules = ExtractorRegistry.findAll(path, fast);
         return modules.isEmpty() ? Collections.emptyList() : Collections.singletonList(modules.get(0));
      }

      @Override
      public ExtractorInfo findDefault() throws ExtractorRegistry.ExtractorException {
         return ExtractorRegistry.findDefault();
      }
   };

   boolean ALL_FINDER_CREATED = createAllFinder();

   // Builds an unfiltered finder that returns every match; the instance is not kept.
   static boolean createAllFinder() {
      new TrackFinder() {
         @Override
         public List<ExtractorInfo> findAll(String path, boolean fast) throws ExtractorRegistry.ExtractorException {
            return ExtractorRegistry.findAll(path, fast);
         }

         @Override
         public ExtractorInfo findDefault() throws ExtractorRegistry.ExtractorException {
            return ExtractorRegistry.findDefault();
         }
      };
      return true;
   }

   List<ExtractorInfo> findAll(String name, boolean required) throws ExtractorRegistry.ExtractorException;

   ExtractorInfo findDefault() throws ExtractorRegistry.ExtractorException;

}
