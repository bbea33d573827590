package unnamed;

public final class ScreenTrackingAction extends b94.a {
   public final b94 owner;
   public final k54 callback;

   public ScreenTrackingAction(b94 owner, k54 callback) {
      // b94.a is an inner class, so it is bound to its outer instance here
      owner.super();
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void a() {
      b94.c(this.owner).getCurrentScreenClass(this.callback);
   }

   @Override
   public final void b() {
      this.callback.c(null);
   }
}
