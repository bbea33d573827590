package unnamed;

import android.app.Application;

import androidx.lifecycle.LiveData;

public final class StatusViewModel extends kc {
   public final CompositeDisposable disposables;
   public final zc<Resource<String>> savedPath;
   public final LiveData<Resource<String>> savedPathResult;
   public final zc<Resource<MediaItem>> copyResult;
   public final LiveData<Resource<MediaItem>> copyResultLiveData;
   public final zc<Resource<Unit>> existsResult;
   public final LiveData<Resource<Unit>> existsResultLiveData;

   public StatusViewModel(Application application) {
      super(application);
      j15.b(application, "application");
      this.disposables = new CompositeDisposable();
      this.savedPath = new zc<>();
      this.savedPathResult = this.savedPath;
      this.copyResult = new zc<>();
      this.copyResultLiveData = this.copyResult;
      this.existsResult = new zc<>();
      this.existsResultLiveData = this.existsResult;
   }

   public static final zc getSavedPathMutable(StatusViewModel viewModel) {
      return viewModel.savedPath;
   }

   public static final zc getExistsMutable(StatusViewModel viewModel) {
      return viewModel.existsResult;
   }

   public static final zc getCopyMutable(StatusViewModel viewModel) {
      return viewModel.copyResult;
   }

   public static final void copyStatus(StatusViewModel viewModel, String path, String fileName, boolean forced) {
      viewModel.copyStatus(path, fileName, forced);
   }

   public final void copyStatus(String path, String fileName, boolean forced) {
      this.disposables.c(sx4.a(new CopyStatusCallable(fileName, path, forced)).b(Schedulers.a()).a(AndroidSchedulers.a()).a(new Consumer<MediaItem>() {
         @Override
         public final void accept(MediaItem item) {
            StatusViewModel.getCopyMutable(StatusViewModel.this).a(new Resource(ResultState.SUCCESS, item, null));
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            StatusViewModel.getCopyMutable(StatusViewModel.this).a(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }

   public final LiveData<Resource<MediaItem>> getCopyResult() {
      return this.copyResultLiveData;
   }

   public final LiveData<Resource<String>> getSavedPathResult() {
      return this.savedPathResult;
   }

   public final LiveData<Resource<Unit>> getExistsResult() {
      return this.existsResultLiveData;
   }

   public final void deleteStatus(String path) {
      j15.b(path, "path");
      this.disposables.c(lx4.a(new DeleteStatusCallable(path)).b(Schedulers.a()).a(AndroidSchedulers.a()).a(new iy4() {
         @Override
         public final void run() {
            StatusViewModel.getSavedPathMutable(StatusViewModel.this).a(new Resource(ResultState.SUCCESS, path, null));
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            StatusViewModel.getSavedPathMutable(StatusViewModel.this).a(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }

   public final void saveStatus(String path, String fileName, boolean forced) {
      j15.b(path, "path");
      j15.b(fileName, "fileName");
      this.disposables.c(sx4.a(new StatusExistsCallable(fileName)).b(Schedulers.a()).a(AndroidSchedulers.a()).a(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean exists) {
            j15.a(exists, "");
            if (exists.booleanValue()) {
               StatusViewModel.getExistsMutable(StatusViewModel.this).a(new Resource(ResultState.SUCCESS, Unit.a, null));
            } else {
               StatusViewModel.copyStatus(StatusViewModel.this, path, fileName, forced);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            StatusViewModel.getExistsMutable(StatusViewModel.this).a(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }
}
