/*
 * Runs the save and delete flows for status files, doing the file work on the io scheduler and
 * publishing a Resource to LiveData on the main thread. saveStatus first checks whether the file
 * name is already in the save folder. If it is, saveStatus posts SUCCESS to existsResult and
 * copies nothing; otherwise it calls copyStatus, whose outcome lands in copyResult. deleteStatus
 * posts the deleted path, and every subscription goes into one CompositeDisposable that onCleared
 * clears.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StatusViewModel extends AndroidViewModel {
   public final CompositeDisposable disposables;
   public final MutableLiveData<Resource<String>> deletedPath;
   /**
    * Each public LiveData is the same object as its mutable counterpart, so observers of the
    * getters see every setValue made here.
    */
   public final LiveData<Resource<String>> deletedPathResult;
   public final MutableLiveData<Resource<MediaItem>> copyResult;
   public final LiveData<Resource<MediaItem>> copyResultLiveData;
   public final MutableLiveData<Resource<Unit>> existsResult;
   public final LiveData<Resource<Unit>> existsResultLiveData;

   public StatusViewModel(Application application) {
      super(application);
      Intrinsics.checkParameterIsNotNull(application, "application");
      this.disposables = new CompositeDisposable();
      this.deletedPath = new MutableLiveData<>();
      this.deletedPathResult = this.deletedPath;
      this.copyResult = new MutableLiveData<>();
      this.copyResultLiveData = this.copyResult;
      this.existsResult = new MutableLiveData<>();
      this.existsResultLiveData = this.existsResult;
   }

   /**
    * Used by the anonymous subscribers below to reach the mutable LiveData.
    */
   public static final MutableLiveData getDeletedPathMutable(StatusViewModel viewModel) {
      return viewModel.deletedPath;
   }

   public static final MutableLiveData getExistsMutable(StatusViewModel viewModel) {
      return viewModel.existsResult;
   }

   public static final MutableLiveData getCopyMutable(StatusViewModel viewModel) {
      return viewModel.copyResult;
   }

   public static final void copyStatus(StatusViewModel viewModel, String path, String fileName, boolean isImage) {
      viewModel.copyStatus(path, fileName, isImage);
   }

   public final void copyStatus(String path, String fileName, boolean isImage) {
      // The argument order flips here: CopyStatusCallable takes fileName before path. observeOn
      // the main thread is needed because LiveData.setValue must be called from the main thread.
      this.disposables.add(Single.fromCallable(new CopyStatusCallable(fileName, path, isImage)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaItem>() {
         @Override
         public final void accept(MediaItem item) {
            StatusViewModel.getCopyMutable(StatusViewModel.this).setValue(new Resource(ResultState.SUCCESS, item, null));
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            // Any failure, including the IOException from a failed copy, becomes an ERROR resource
            // with a fixed message and no data.
            StatusViewModel.getCopyMutable(StatusViewModel.this).setValue(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }

   public final LiveData<Resource<MediaItem>> getCopyResult() {
      return this.copyResultLiveData;
   }

   public final LiveData<Resource<String>> getDeletedPathResult() {
      return this.deletedPathResult;
   }

   public final LiveData<Resource<Unit>> getExistsResult() {
      return this.existsResultLiveData;
   }

   public final void deleteStatus(String path) {
      Intrinsics.checkParameterIsNotNull(path, "path");
      // Completable.fromCallable ignores the returned Completable and completes once call returns,
      // so success here means only that the delete call did not throw.
      this.disposables.add(Completable.fromCallable(new DeleteStatusCallable(path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
         @Override
         public final void run() {
            // The SUCCESS payload is the path that was passed in, so the observer can tell which
            // item was removed.
            StatusViewModel.getDeletedPathMutable(StatusViewModel.this).setValue(new Resource(ResultState.SUCCESS, path, null));
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            StatusViewModel.getDeletedPathMutable(StatusViewModel.this).setValue(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }

   public final void saveStatus(String path, String fileName, boolean isImage) {
      Intrinsics.checkParameterIsNotNull(path, "path");
      Intrinsics.checkParameterIsNotNull(fileName, "fileName");
      this.disposables.add(Single.fromCallable(new StatusExistsCallable(fileName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean exists) {
            Intrinsics.checkExpressionValueIsNotNull(exists, "");
            // A miss chains into copyStatus from the main thread, and the new subscription joins
            // the same disposables.
            if (exists.booleanValue()) {
               StatusViewModel.getExistsMutable(StatusViewModel.this).setValue(new Resource(ResultState.SUCCESS, Unit.INSTANCE, null));
            } else {
               StatusViewModel.copyStatus(StatusViewModel.this, path, fileName, isImage);
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            StatusViewModel.getExistsMutable(StatusViewModel.this).setValue(new Resource(ResultState.ERROR, null, "An error occurred. Please try again."));
         }
      }));
   }

   @Override
   protected void onCleared() {
      // clear disposes every pending check, copy and delete subscription, so no further result is
      // posted to the LiveData after clearing.
      this.disposables.clear();
   }
}
