// Stands in for GMA's base binder proxy zzgc under the name AdResponseListenerProxy extends.
package unnamed;

import android.os.IBinder;

public class RemoteProxy extends BinderProxy {
    protected RemoteProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
