/*
 * Wraps a remote IBinder as an AdResponseListener, tagging it with the response-listener interface
 * descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class AdResponseListenerProxy extends BinderProxy implements AdResponseListener {
    public AdResponseListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.request.IAdResponseListener");
    }
}
