/*
 * Stand-in for EasyDeviceInfo's ad-id module (an ad service): reads the advertising id from the
 * AdvertisingIdClient stand-in off the main thread and answers on the main thread.
 */
package github.nisrulz.easydeviceinfo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class EasyAdsMod {
    private final Context context;

    public EasyAdsMod(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void getAndroidAdId(final AdIdentifierCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = "";
                boolean doNotTrack = false;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    adId = info.getId();
                    doNotTrack = info.isLimitAdTrackingEnabled();
                } catch (Exception e) {
                    // no ad id: answer with an empty one, as the library does
                }
                final String id = adId;
                final boolean optedOut = doNotTrack;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(id, optedOut);
                    }
                });
            }
        }, "EasyAdsMod").start();
    }

    public interface AdIdentifierCallback {
        void onSuccess(String adIdentifier, boolean adDonotTrack);
    }
}
