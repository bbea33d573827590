package unnamed;

public final class ScreenTrackingAction extends MeasurementClient.Operation {
   public final MeasurementClient owner;
   public final ResultCallback callback;

   public ScreenTrackingAction(MeasurementClient owner, ResultCallback callback) {
      // Operation is an inner class, so it is bound to its outer instance here
      owner.super();
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      MeasurementClient.getService(this.owner).getCurrentScreenClass(this.callback);
   }

   @Override
   public final void cancelCallback() {
      this.callback.deliver(null);
   }
}
