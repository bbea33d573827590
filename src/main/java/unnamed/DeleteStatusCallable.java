/*
 * Deletes the file at path through FileCopier when called and returns an already-completed
 * Completable; an exception from the delete propagates to the caller.
 */
package unnamed;

import io.reactivex.Completable;
import java.util.concurrent.Callable;

public final class DeleteStatusCallable<V> implements Callable<Object> {
   public final String path;

   @Override
   public final Completable call() {
      FileCopier.INSTANCE.delete(this.path);
      return Completable.complete();
   }

   public DeleteStatusCallable(String path) {
      this.path = path;
   }
}
