/*
 * Operation queued on a MeasurementClient that passes the callback to the client's service to get
 * the current screen name; on cancel it delivers null to the same callback.
 */
package unnamed;

public final class ScreenNameTask extends MeasurementClient.Operation {

    public final MeasurementClient outer;

    public final ResultCallback callback;

    public ScreenNameTask(MeasurementClient client, ResultCallback callback) {
        client.super();
        this.outer = client;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        MeasurementClient.getService(this.outer).getCurrentScreenName(this.callback);
    }

    @Override
    public final void cancelCallback() {
        this.callback.deliver(null);
    }
}
