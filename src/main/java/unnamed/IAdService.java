/*
 * Binder interface for controlling one ad: its lifecycle (destroy, pause, resume), its loading and
 * ready state, listeners for ad, app-event and load callbacks, and attaching views passed as
 * ObjectWrapper handles. It also takes settings such as ad unit id, mediation id, user id,
 * immersive mode and video options, and reports the mediation adapter class name and extras.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface IAdService extends IInterface {
   void destroy();

   boolean isLoading();

   boolean isReady();

   void pause();

   void resume();

   void setUserId(String userId);

   void setImmersiveMode(boolean immersiveModeEnabled);

   void setAdListener(AdListener adListener);

   void setAppEventListener(AppEventListener appEventListener);

   void showInterstitial();

   void bindView(ObjectWrapper container);

   void trackView(ObjectWrapper view);

   void detachView(ObjectWrapper container);

   void attachView(ObjectWrapper container);

   void setAdLoadListener(AdLoadCallback listener);

   String getMediationAdapterClassName();

   Bundle getExtras();

   void setAdUnitId(String id);

   void setMediationId(String id);

   void setVideoOptions(VideoOptions videoOptions);
}
