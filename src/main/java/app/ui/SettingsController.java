package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.antitheft.ui.ToneDialogFragment;

import c7.v3_2;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.BackgroundTimer;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import w6.z0_2;

/**
 * One class serves several unrelated callbacks. Each method casts owner to the type its role
 * expects, so calling it on an instance built for another role throws ClassCastException.
 */
public final class SettingsController implements p8.c_2, p8.b_2, d9.b_2, e9.a_2, g7.b_2, PermissionRequestErrorListener,
        ActivityResultCallback {
    // selects the role this instance serves and thereby the type of owner
    public final int kind;

    public Object owner;

    /**
     * Kind 11 expects a MotionDetection owner. Every other kind treats owner as a
     * ToneDialogFragment.
     */
    public final void handleActivityResult(ActivityResult result) {
        switch (kind) {
            default:

                Uri uri;
                // -1 is Activity.RESULT_OK. A cancelled pick, or a result without a picked
                // ringtone URI, leaves the stored tone unchanged.
                if (result.q == -1 && (uri = (Uri) (result.v).getParcelableExtra("android.intent.extra.ringtone.PICKED_URI")) != null) {
                    String string = uri.toString();
                    SharedPreferences.Editor edit = ((ToneDialogFragment) owner).I().getSharedPreferences("tone", 0).edit();
                    edit.putString("toneurl", string);
                    edit.apply();
                    ToneDialogFragment toneDialogFragment = (ToneDialogFragment) owner;
                    // This reads back the URI just applied. apply updates the in-memory
                    // preferences at once, so the new value is seen here.
                    Ringtone ringtone = RingtoneManager.getRingtone(toneDialogFragment.k(), Uri.parse(toneDialogFragment.k().getSharedPreferences("tone", 0).getString("toneurl", null)));
                    // If the ringtone has no title, the previously shown toneName is kept.
                    if (ringtone.getTitle(((ToneDialogFragment) owner).k()) != null) {
                        ((ToneDialogFragment) owner).toneName = ringtone.getTitle(((ToneDialogFragment) owner).k());
                    }
                    edit.putString("nameoftone", ((ToneDialogFragment) owner).toneName);
                    edit.putInt("tone", ((ToneDialogFragment) owner).checkedToneId);
                    edit.putInt("toneId", 1212);
                    // commit writes the name and radio state synchronously before the UI is
                    // updated.
                    edit.commit();
                    ((ToneDialogFragment) owner).toneTitleView.setText("(" + ((ToneDialogFragment) owner).toneName + ")");
                    ((ToneDialogFragment) owner).toneOneRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneTwoRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneThreeRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneFourRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneFiveRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneSixRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneSevenRadio.setChecked(false);
                    ((ToneDialogFragment) owner).customToneRadio.setChecked(true);
                    ((ToneDialogFragment) owner).skipSave = true;
                    edit.apply();
                    // The view is static, so the settings screen shows the new name without being
                    // recreated.
                    SettingsActivity.toneNameView.setText(((ToneDialogFragment) owner).toneName);
                    ((ToneDialogFragment) owner).P(false, false);
                    return;
                }
                return;

            case 11:
                if (result.q == -1) {
                    Log.d("sdjksdhsdhsd", "onActivityResult: ");
                    ((MotionDetection)owner).prefrencesEditor.putBoolean("motion_switch", true);
                    ((MotionDetection)owner).prefrencesEditor.apply();
                    // The receiver gets countdown broadcasts as well as screen on and off events.
                    IntentFilter intentFilter = new IntentFilter("countdown_br");
                    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    ((MotionDetection)owner).registerReceiver(((MotionDetection)owner).motionReceiver, new IntentFilter(intentFilter));
                    MotionDetection.dialog = new Dialog(((MotionDetection)owner));
                    MotionDetection.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    MotionDetection.dialog.setContentView(R.layout.timer_dialoge_motion);
                    // The countdown dialog cannot be dismissed with back or an outside touch.
                    MotionDetection.dialog.setCancelable(false);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(MotionDetection.dialog.getWindow().getAttributes());
                    // This moves the dialog 100 pixels up from its default position.
                    layoutParams.y = -100;
                    MotionDetection.dialog.getWindow().setAttributes(layoutParams);
                    ((MotionDetection)owner).statusText = (TextView) MotionDetection.dialog.findViewById(R.id.seconds);
                    MotionDetection.dialog.show();
                    ((MotionDetection)owner).activateLayout.setVisibility(View.VISIBLE);
                    ((MotionDetection)owner).startService(new Intent(((MotionDetection)owner).getApplicationContext(), BackgroundTimer.class));
                } else {
                    ((MotionDetection)owner).motionSwitch.setChecked(false);
                }
                return;
        }
    }

    /**
     * Registering replaces owner with the handler, which d later needs to log breadcrumbs.
     */
    public final void b(f9.k_2 handler) {
        owner = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                handleActivityResult((ActivityResult) obj);
                return;
            default:
                handleActivityResult((ActivityResult) obj);
                return;
        }
    }

    @Override
    public final void d(Bundle bundle, String str) {
        f9.k_2 handler;
        String breadcrumb;
        handler = (f9.k_2) owner;
        if (handler != null) {
            try {
                breadcrumb = "$A$:" + buildEventJson(bundle, str);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
                return;
            }
            f9.m_2 core = handler.a;
            // The breadcrumb time is stored as an offset from core.d, not as an absolute time.
            long currentTimeMillis = System.currentTimeMillis() - core.d;
            f9.j_2 controller = core.g;
            f9.h_2 logTask = new f9.h_2(controller, currentTimeMillis, breadcrumb);
            // The breadcrumb is queued through controller.d rather than written on the calling
            // thread.
            controller.d.f(logTask);
        }
    }

    @Override
    public final void a(Object obj) {
        ((CountDownLatch) owner).countDown();
    }

    /**
     * The writer is flushed before returning but not closed, so the caller still owns it.
     */
    public final void writeJson(Object obj, Writer writer) throws IOException {
        q9.d_2 encoderRegistry = (q9.d_2) this.owner;
        q9.e_2 jsonValueWriter = new q9.e_2(writer, encoderRegistry.q, encoderRegistry.v, encoderRegistry.w, encoderRegistry.x);
        jsonValueWriter.g(obj);
        jsonValueWriter.i();
        jsonValueWriter.b.flush();
    }

    /**
     * Synchronizing on controller makes exceptions from several threads get handled one at a time.
     * A timeout or failure while waiting for the task is logged and never rethrown.
     */
    public final void handleUncaughtException(z0_2 provider, Thread thread, Throwable th) {
        f9.j_2 controller = (f9.j_2) owner;
        synchronized (controller) {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("Handling uncaught exception \"");
            messageBuilder.append(th);
            messageBuilder.append("\" from thread ");
            messageBuilder.append(thread.getName());
            String message = messageBuilder.toString();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            g7.t_2 task = controller.d.g(new f9.g_2(controller, currentTimeMillis, th, thread, provider));
            try {
                // This blocks the crashing thread until the report task finishes or times out.
                f9.v.a(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    @Override
    public final void onError(DexterError dexterError) {
    }

    /**
     * Forwards the task outcome to w: its result on success, otherwise its exception.
     */
    @Override
    public final Object then(g7.j_2 task) {
        if (task.j()) {
            ((g7.k_2) ((v3_2) owner).w).b(task.h());
            return null;
        } else {
            ((g7.k_2) ((v3_2) owner).w).a(task.g());
            return null;
        }
    }

    public SettingsController(Object obj, int i) {
        kind = i;
        owner = obj;
    }

    /**
     * Kind 5 starts with a null owner.
     */
    public SettingsController() {
        this.kind = 5;
    }

    /**
     * The argument is ignored. With a count of 1, the first call to a or onFailure releases all
     * waiters, and later calls have no effect.
     */
    public SettingsController(int i) {
        kind = 4;
        owner = new CountDownLatch(1);
    }

    /**
     * Example: name "view" with bundle {item="x"} gives {"name":"view","parameters":{"item":"x"}}.
     * A key whose value is null is left out, because put with null removes the key.
     */
    public static String buildEventJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * The view is hidden only if it has a parent, but owner is notified with 0 either way.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((b8.k_2)owner).a(0);
    }


    /**
     * Each rollout becomes one entry. Equal entries collapse in the set. Any malformed rollout
     * aborts the whole parse with da.c_2.
     */
    public final ga.d_2 parseRolloutsState(ea.f_2 container) throws da.c_2 {
        ga.d_2 result;
        long templateVersion = container.f;
        HashSet hashSet = new HashSet();

        for (int i = 0; i < container.g.length(); i++) {
            try {
                JSONObject jSONObject = container.g.getJSONObject(i);
                String string = jSONObject.getString("rolloutId");
                JSONArray jSONArray = jSONObject.getJSONArray("affectedParameterKeys");
                if (jSONArray.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", string, jSONArray));
                }
                // Only the first affected key is used. An empty key array gives "".
                String optString = jSONArray.optString(0, "");
                ea.j_2 valueSource = (ea.j_2) owner;
                ea.e_2 activeConfigs = valueSource.c;
                // The value is looked up in the active configs first, then in valueSource.d. If
                // neither has it, it falls back to "".
                String value = ea.j_2.d(activeConfigs, optString);
                if (value != null) {
                    valueSource.b(ea.j_2.c(activeConfigs), optString);
                } else {
                    value = ea.j_2.d(valueSource.d, optString);
                    if (value == null) {
                        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", optString));
                        value = "";
                    }
                }

                // reading the field makes sure ga.e_2 is initialized before building
                int builderInit = ga.e_2.a;
                ga.b_2 builder = new ga.b_2();
                if (string == null) {
                    throw new NullPointerException("Null rolloutId");
                } else {
                    builder.a = string;
                    String string2 = jSONObject.getString("variantId");
                    if (string2 == null) {
                        throw new NullPointerException("Null variantId");
                    } else {
                        builder.b = string2;
                        if (optString == null) {
                            throw new NullPointerException("Null parameterKey");
                        } else {
                            builder.c = optString;
                            builder.d = value;
                            builder.e = templateVersion;
                            builder.f |= 1;
                            hashSet.add(builder.a());
                        }
                    }
                }
            }

            catch (JSONException e) {
                throw new da.c_2("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        result = new ga.d_2(hashSet);
        return result;
    }



    /**
     * Failure counts down too, so waiters are released whether the task succeeds or fails.
     */
    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) owner).countDown();
    }
}
