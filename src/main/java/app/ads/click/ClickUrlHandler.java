/*
 * Decides whether click gating is active and, when it is, sends a navigation URL either to the ad
 * response or to each configured click URL. Gating is active when the response's zza().zzf is true
 * or clickConfig.zza is true. A present response takes priority, and the config list is used only
 * when there is none. The config built here is off with an empty list, so without a response both
 * methods treat gating as off.
 */
package app.ads.click;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbvg;
import com.google.android.gms.internal.ads.zzbyo;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import s5.s0_2;

public final class ClickUrlHandler {
    public final Context context;
    public final zzbyo adResponse;
    public final zzbvg clickConfig;
    public boolean bypassEnabled;

    public ClickUrlHandler(Context context, zzbyo adResponse) {
        this.context = context;
        this.adResponse = adResponse;
        this.clickConfig = new zzbvg(false, Collections.emptyList());
    }

    /**
     * Returns true when gating is off or bypassEnabled is set; for example, a null response with
     * the default config gives true.
     */
    public final boolean isClickGateBypassed() {
        zzbyo response = adResponse;
        boolean enabled = (response != null && response.zza().zzf) || clickConfig.zza;
        return !enabled || bypassEnabled;
    }

    public final void openClickUrls(String navigationUrl) {
        zzbvg config = clickConfig;
        zzbyo response = this.adResponse;
        boolean enabled = (response != null && response.zza().zzf) || config.zza;
        if (!enabled) {
            return;
        }
        if (navigationUrl == null) {
            // A null URL becomes empty so that encoding and substitution below still receive a
            // string.
            navigationUrl = "";
        }
        if (response != null) {
            // Hands the URL to the response with null and 3, then returns without touching the
            // config list.
            response.zzd(navigationUrl, null, 3);
            return;
        }
        if (config.zza) {
            List<String> list = config.zzb;
            List<String> clickUrls = list;
            if (clickUrls != null) {
                Iterator<String> it = clickUrls.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String clickUrl = it.next();
                    // Empty entries are skipped and get no request.
                    boolean empty = TextUtils.isEmpty(clickUrl);
                    if (!empty) {
                        String encodedUrl = Uri.encode(navigationUrl);
                        // Each {NAVIGATION_URL} placeholder gets the encoded target, so "a b"
                        // becomes "a%20b".
                        clickUrl = clickUrl.replace("{NAVIGATION_URL}", encodedUrl);
                        s0_2 sharedUtil = p5.l_2.B.c;
                        Context context = this.context;
                        // Each filled URL is passed to s0_2.i with the context and an empty
                        // string.
                        s0_2.i(context, "", clickUrl);
                    }
                }
            }
        }
    }
}
