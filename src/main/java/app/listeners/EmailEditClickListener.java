/*
 * Starts editing the alert email after logging a BtnEmailEdit event. On API 23 and up it first
 * asks for contacts access through Dexter, and the result goes to a PermissionResultHandler of
 * kind 2. Older versions grant permissions at install time, so the mail dialog opens at once.
 */
package app.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.activities.IntruderAlert;

import analytics.AnalyticsHelper;

public final class EmailEditClickListener implements View.OnClickListener {
    public final IntruderAlert alert;

    public EmailEditClickListener(IntruderAlert alert) {
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = AnalyticsHelper.createBundle("BtnEmailEdit", "btnemailedit");
        alert.analytics.logEvent("BtnEmailEdit", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withContext(alert).withPermission("android.permission.READ_CONTACTS").withListener(new PermissionResultHandler(this, 2)).check();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alert.showMailAlertDialog();
        }
    }
}
