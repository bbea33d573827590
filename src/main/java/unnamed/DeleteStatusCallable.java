package unnamed;

import java.util.concurrent.Callable;

public final class DeleteStatusCallable<V> implements Callable<Object> {
   public final String path;

   @Override
   public final lx4 call() {
      FileCopier.instance.delete(this.path);
      return lx4.a();
   }

   public DeleteStatusCallable(String path) {
      this.path = path;
   }
}
