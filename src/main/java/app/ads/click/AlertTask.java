package app.ads.click;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.location.LocationRequest;
import com.norlafen.antitheft.activities.IntruderAlert;

import apiclient.ConnectionState;
import apiclient.IntruderHolder;
import apiclient.LooperListenerHolder;

import calls.RequestUpdatesCall;
import calls.SettingsCheckCall;

import compat.PermissionCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.listeners.PermissionResultCallback;

import encoding.EncoderUtils;

import location.LocationUpdateListener;
import location.SettingsRequest;

import request.AdRequestParams;

import util.LocationApiHandle;

// Mode 0 builds and loads an ad URL for an AdWebViewHost; mode 1 starts location updates for an IntruderAlert.
public final class AlertTask extends AsyncTask {
    /**
     * Selects the branch in both doInBackground and onPostExecute. 0 is the ad branch, and every
     * other value takes the location branch.
     */
    public int mode;
    public final Object target;

    public AlertTask(IntruderAlert alert) {
        super();
        this.mode = 1;
        this.target = alert;
    }

    /**
     * Delegates to the one-argument constructor, so the task always runs in mode 1.
     */
    public AlertTask(IntruderAlert alert, int variant) {
        this(alert);
    }

    public AlertTask(AdWebViewHost host) {
        super();
        this.mode = 0;
        this.target = host;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch(currentMode) {
            case 0: {
                AdWebViewHost host = (AdWebViewHost)currentTarget;
                try {
                    // Waits at most 1000 ms. On timeout, interruption or failure the exception is
                    // caught and adDataProcessor keeps its previous value, which may be null.
                    host.adDataProcessor = (zzasi)host.adDataProcessorFuture.get(1000, TimeUnit.MILLISECONDS);
                }
                catch(InterruptedException | ExecutionException | TimeoutException e) {
                    zzcbn.zzk("", e);
                }
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath(((String)zzbej.zzd.zze()));
                AdRequestParams requestParams = host.requestParams;
                builder.appendQueryParameter("query", ((String)requestParams.query));
                builder.appendQueryParameter("pubId", ((String)requestParams.publisherId));
                builder.appendQueryParameter("mappver", ((String)requestParams.appVersion));
                // Each extra pair is appended in the map's iteration order. A key or value that is
                // not a String throws ClassCastException here.
                Map extras = (Map)requestParams.extraParams;
                Iterator keys = extras.keySet().iterator();
                while(keys.hasNext()) {
                    Object key = keys.next();
                    builder.appendQueryParameter(((String)key), ((String)extras.get(((String)key))));
                }
                Uri uri = builder.build();
                zzasi processor = host.adDataProcessor;
                if(processor != null) {
                    try {
                        // If processing throws zzasj, uri keeps the unprocessed value built above.
                        uri = processor.zzb(uri, host.context);
                    }
                    catch(zzasj e) {
                        zzcbn.zzk("Unable to process ad data", e);
                    }
                }
                // Only the encoded query survives; it is placed after "#" on the base URL. For
                // example, query=a&pubId=b gives base + "#query=a&pubId=b".
                return EncoderUtils.concat(host.getBaseUrl(), "#", uri.getEncodedQuery());
            }
            default: {
                IntruderAlert alert = (IntruderAlert)currentTarget;
                IntruderHolder client = alert.googleApiClient;
                // Nothing is requested unless the client exists, is connected and fine location
                // has been granted. The method returns null either way.
                if(client != null) {
                    ConnectionState connectionState = client.connectionState;
                    if(connectionState != null && connectionState.isConnected() && PermissionCompat.checkSelfPermission(alert, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        alert.lastLocation = LocationApiHandle.getLastLocation(alert.googleApiClient);
                        LocationRequest locationRequest = new LocationRequest();
                        locationRequest.d(3000);
                        locationRequest.w = 3000;
                        locationRequest.q = 100;
                        // The settings check is given the same LocationRequest that the updates
                        // call uses, so both describe one request.
                        ArrayList requests = new ArrayList();
                        requests.add(locationRequest);
                        IntruderHolder updatesClient = alert.googleApiClient;
                        // The update listener is bound to the looper of the thread running this
                        // code.
                        Looper looper = Looper.myLooper();
                        com.bumptech.glide.e_2.m(looper, "invalid null looper");
                        String listenerName = LocationUpdateListener.class.getSimpleName();
                        LooperListenerHolder listenerHolder = new LooperListenerHolder(looper, alert, listenerName);
                        updatesClient.enqueue(new RequestUpdatesCall(updatesClient, listenerHolder, locationRequest));
                        IntruderHolder settingsClient = alert.googleApiClient;
                        SettingsRequest settingsRequest = new SettingsRequest(requests, true, false);
                        settingsClient.execute(new SettingsCheckCall(settingsClient, settingsRequest)).setResultCallback(new PermissionResultCallback(this, 1));
                    }
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(this.mode) {
            case 0: {
                AdWebViewHost host = (AdWebViewHost)this.target;
                String url = (String)result;
                // onPostExecute runs on the main thread, so loadUrl is called there. A null result
                // or a missing webView skips loading.
                if(host.webView != null && url != null) {
                    host.webView.loadUrl(url);
                }
                break;
            }
            default: {
                super.onPostExecute(result);
            }
        }
    }
}
