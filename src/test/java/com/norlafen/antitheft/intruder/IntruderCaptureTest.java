/*
 * Checks what happens after failed unlocks once the intruder alert is armed: PasswordReceiver
 * counts failures, photographs with the front camera when the count reaches wrongc, can sound an
 * alarm, and mails the photo with the last known location. setUp arms the alert with wrongc 2 and
 * registers back camera 0 and front camera 1, so a second failure should leave one .jpg in the
 * temp external files directory that photos() counts. PasswordReceiver keeps its count and alarm
 * player in static fields, which are reset first. A successful unlock (USER_PRESENT) heard by
 * PhoneUnlockService resets the count, and the mail test runs a minimal SMTP server on a loopback
 * socket.
 */
package com.norlafen.antitheft.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.norlafen.antitheft.receivers.PasswordReceiver;
import com.norlafen.antitheft.services.IntruderAlertService;
import com.norlafen.antitheft.services.PhoneUnlockService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Failed unlocks take the intruder's photo and mail it with the location; an unlock resets. */
@RunWith(RobolectricTestRunner.class)
public class IntruderCaptureTest {

    private Application app;
    private File temp;
    private ServerSocket smtp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The receiver's count, alarm player and released flag are static, so each test starts
        // with no failures and no player.
        PasswordReceiver.wrongCount = 0;
        PasswordReceiver.intruder_alert_mediaplayer = null;
        PasswordReceiver.isReleased = true;
        ShadowCamera.clearCameraInfo();
        // Camera 0 faces back and camera 1 faces front, so the last opened id tells which one took
        // the photo.
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Photos are written here, and photos() counts the files in it.
        temp = app.getExternalFilesDir("temp");
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                .putBoolean("intruder", true).putInt("wrongc", 2).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server socket also ends a server thread still blocked in accept.
        if (smtp != null) {
            smtp.close();
        }
    }

    private static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private int photos() {
        String[] names = temp.list();
        // File.list returns null when the directory is missing or unreadable, which is counted as
        // no photos.
        return names == null ? 0 : names.length;
    }

    private void failedUnlock() {
        // Calls the device-admin callback directly, as the system does after a wrong PIN or
        // password.
        new PasswordReceiver().onPasswordFailed(app, new Intent(DeviceAdminReceiver.ACTION_PASSWORD_FAILED));
    }

    @Test
    public void secondFailedUnlockTakesAFrontCameraPhoto() {
        // With wrongc 2 the first failure takes nothing and the second takes one photo with camera
        // 1, the front one.
        failedUnlock();
        assertEquals(0, photos());
        failedUnlock();
        assertEquals(1, photos());
        assertTrue(temp.list()[0].endsWith(".jpg"));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void successfulUnlockResetsTheCountAndStopsTheAlarm() {
        // Media info lets the alarm player be given a source; with sound on in selectsound, the
        // failure that takes the photo also starts that player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        app.getSharedPreferences("selectsound", Context.MODE_PRIVATE).edit().putString("sound", "on").commit();
        // The armed alert's service keeps PhoneUnlockService running, which listens for unlocks.
        Robolectric.buildService(IntruderAlertService.class).create();
        Intent unlockService = shadowOf(app).getNextStartedService();
        assertEquals(PhoneUnlockService.class.getName(), unlockService.getComponent().getClassName());
        // The service is built from the very intent that was started, so its unlock receiver is
        // live for the broadcasts below.
        Robolectric.buildService(PhoneUnlockService.class, unlockService).create();

        failedUnlock();
        // An unlock between failures resets the count: the next failure counts as the first again,
        // so no photo is taken.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        failedUnlock();
        assertEquals(0, photos());
        failedUnlock();
        assertEquals(1, photos());
        assertTrue(PasswordReceiver.intruder_alert_mediaplayer.isPlaying());
        // The next unlock stops the alarm and clears the static player.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PasswordReceiver.intruder_alert_mediaplayer);
    }

    @Test
    public void unlockServiceListensBelowAndroid8AndComesBackAfterSwipe() {
        // On an Android 7.1 device the unlock receiver is registered too, and stopping lets it go.
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT 25 selects the pre-Android-8 path, where the service registers for USER_PRESENT
        // on create; destroy must unregister it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ServiceController<PhoneUnlockService> old = Robolectric.buildService(PhoneUnlockService.class).create();
            assertTrue(shadowOf(app).hasReceiverForIntent(unlock));
            old.destroy();
            assertFalse(shadowOf(app).hasReceiverForIntent(unlock));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PhoneUnlockService.class);
        // The activity manager is made to list PhoneUnlockService as running when its task is
        // swiped away.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        Robolectric.buildService(PhoneUnlockService.class).create().get().onTaskRemoved(new Intent());
        // onTaskRemoved schedules an alarm whose pending intent starts PhoneUnlockService again.
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(PhoneUnlockService.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void photoAndLastKnownLocationAreMailedToTheSavedAddress() throws Exception {
        BlockingQueue<String> mails = startSmtpServer();
        // The SMTP settings point the mailer at the local server's port.
        app.getSharedPreferences("smtp", Context.MODE_PRIVATE).edit().putString("host", "127.0.0.1")
                .putInt("port", smtp.getLocalPort()).putString("user", "").putString("from", "alarm@localhost").commit();
        app.getSharedPreferences("emailadress", Context.MODE_PRIVATE).edit().putString("emails", "owner@example.com").commit();
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                .putBoolean("sendSelfie", true).putBoolean("sendLocation", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A GPS last-known fix; the mail must carry its coordinates printed to six decimals, so
        // 48.8584 becomes 48.858400.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        failedUnlock();
        failedUnlock();
        // Waits up to 30 seconds for the server thread to queue the finished conversation; null
        // means no client connected and finished in time.
        String mail = mails.poll(30, TimeUnit.SECONDS);
        assertNotNull("no mail arrived", mail);
        // The recipient is the saved address, and the attachment is named after the one photo in
        // temp.
        assertTrue(mail, mail.contains("RCPT TO:<owner@example.com>"));
        assertTrue(mail, mail.contains("Subject: Intruder alert"));
        assertTrue(mail, mail.contains("48.858400, 2.294500"));
        assertTrue(mail, mail.contains("filename=" + temp.list()[0]));
    }

    /** A one-mail SMTP server on 127.0.0.1; the queue gets the whole conversation. */
    private BlockingQueue<String> startSmtpServer() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort; backlog 1 and the
        // loopback address leave room for one local client.
        smtp = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Capacity 1 holds the single conversation this server handles.
        BlockingQueue<String> mails = new ArrayBlockingQueue<>(1);
        Thread server = new Thread(() -> {
            StringBuilder seen = new StringBuilder();
            // Only one connection is accepted, and the try closes it when the loop ends.
            try (Socket socket = smtp.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
                // SMTP clients wait for this 220 greeting before sending commands.
                out.write("220 localhost\r\n");
                out.flush();
                // True between DATA and the lone dot line; message lines in between are recorded
                // but get no reply.
                boolean data = false;
                for (String line; (line = in.readLine()) != null; ) {
                    seen.append(line).append('\n');
                    String reply = null;
                    if (data) {
                        // A line holding only a dot ends the message body and is answered with 250
                        // as accepted.
                        if (line.equals(".")) {
                            data = false;
                            reply = "250 queued";
                        }
                    } else if (line.startsWith("DATA")) {
                        data = true;
                        reply = "354 go on";
                    } else if (line.startsWith("QUIT")) {
                        out.write("221 bye\r\n");
                        out.flush();
                        break;
                    } else {
                        // Every other command, such as EHLO, MAIL FROM and RCPT TO, is accepted
                        // with 250.
                        reply = "250 ok";
                    }
                    if (reply != null) {
                        out.write(reply + "\r\n");
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // Errors are appended to the transcript so a failing assertion prints what went
                // wrong.
                seen.append("server error: ").append(e);
            }
            // The offer runs after both normal and failed endings, and readLine returning null on
            // a disconnect without QUIT also ends the loop, so the waiting test always gets a
            // transcript.
            mails.offer(seen.toString());
        });
        // A daemon thread so one still waiting in accept does not keep the JVM alive.
        server.setDaemon(true);
        server.start();
        return mails;
    }
}
