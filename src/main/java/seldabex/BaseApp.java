/*
 * Application base that starts the ad SDK: each subclass supplies its main activity and identity
 * values.
 */
package seldabex;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

public abstract class BaseApp extends MultiDexApplication {

    protected abstract Class<? extends Activity> getMainActivityClass();

    protected abstract int getChannelId();

    protected abstract String getSecretKey();

    protected abstract String getAppId();

    protected abstract int getVersionCode();


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Android calls attachBaseContext before onCreate, so the keep-alive setup runs before
        // initSdk; the abstract getters are called this early.
        AdSdkInitializer.initLive(base,getMainActivityClass(),getChannelId(),getSecretKey(),getAppId(),getVersionCode());
    }

    @Override
    public void onCreate() {
        super.onCreate();


        AdSdkInitializer.initSdk(this);
    }
}
