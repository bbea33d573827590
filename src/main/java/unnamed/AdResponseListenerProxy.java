package unnamed;

import android.os.IBinder;

public final class AdResponseListenerProxy extends RemoteProxy implements AdResponseListener {
    /**
     * Binder proxy whose descriptor string must exactly match the remote interface's descriptor.
     */
    public AdResponseListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.request.IAdResponseListener");
    }
}
