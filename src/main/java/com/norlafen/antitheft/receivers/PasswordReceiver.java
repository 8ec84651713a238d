/*
 * Acts as a DeviceAdminReceiver that reacts to failed unlocks. onPasswordFailed keeps the running
 * count in default shared preferences so it carries from one broadcast to the next, and the static
 * wrongCount mirrors it. When the count reaches the threshold, playAlarm reuses EnterPin's volume
 * and tone helpers, and takePhoto opens the camera and captures asynchronously. Only then does it
 * call sendMail, which also runs without a photo when the camera fails. sendMail reads all text
 * and SMTP settings on the calling thread and sends from a new thread, because Android forbids
 * network I/O on the main thread.
 */
package com.norlafen.antitheft.receivers;

import android.Manifest;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.EnterPin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import apiclient.GoogleApiClient;
import helpers.LocationProvider;

/**
 * Device admin of the intruder alert (IntruderAlert asks for it). While the alert is on
 * ("prefrences"/"intruder"), it counts failed unlocks; at the count chosen on the screen
 * ("prefrences"/"wrongc") it starts over, sounds the alarm if its switch is on, takes a
 * front-camera photo into the "temp" folder that IntruderImagesActivity lists, and e-mails the
 * photo ("sendSelfie") and/or the last known location ("sendLocation") to the saved address
 * ("emailadress"/"emails"). The SMTP server comes from the "smtp" preferences (host, port, user,
 * password, from), else from the smtp_* string resources. PhoneUnlockReceiver resets the count
 * and stops the alarm after a successful unlock.
 */
public class PasswordReceiver extends DeviceAdminReceiver {

    /** Failed unlocks since the last successful one or the last photo (also "attempts_no"). */
    public static int wrongCount = 0;
    /** The intruder alarm while it plays. */
    public static MediaPlayer intruder_alert_mediaplayer;
    /**
     * Set to false here once a tone is playing; while no player has started it stays true.
     */
    public static boolean isReleased = true;

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        // With the alert off, failures are neither counted nor stored.
        if (!preferences.getBoolean("intruder", false)) {
            return;
        }
        SharedPreferences attempts = PreferenceManager.getDefaultSharedPreferences(context);
        // The count comes from storage rather than the static, so it carries over even if the
        // process was restarted between failures.
        wrongCount = attempts.getInt("attempts_no", 0) + 1;
        Log.d("PasswordReceiver", "onPasswordFailed: " + wrongCount);
        // With wrongc 3, failures 1 and 2 store 1 and 2 and return; failure 3 reaches 3 and
        // triggers. A wrongc of 0 or 1, including the default, triggers on every failure.
        if (wrongCount < preferences.getInt("wrongc", 1)) {
            attempts.edit().putInt("attempts_no", wrongCount).apply();
            return;
        }
        // Reset before triggering, so the next failure starts a new round from 1.
        wrongCount = 0;
        attempts.edit().putInt("attempts_no", 0).apply();
        playAlarm(context);
        takePhoto(context, preferences);
    }

    /** Loops the alarm tone chosen in Settings at the screen's volume, when the alarm switch is on. */
    public static void playAlarm(Context context) {
        // Skips when the alarm switch is not "on" or a tone is already playing, so repeated
        // triggers never stack players.
        if (!"on".equals(context.getSharedPreferences("selectsound", Context.MODE_PRIVATE).getString("sound", "off"))
                || intruder_alert_mediaplayer != null) {
            return;
        }
        EnterPin.setAlarmVolume(context);
        MediaPlayer player = EnterPin.playChosenTone(context);
        // When the tone can't be opened, the static stays null and isReleased stays true.
        if (player == null) {
            return;
        }
        intruder_alert_mediaplayer = player;
        isReleased = false;
    }

    /** Photographs with the front camera (the first camera if none faces front), then mails. */
    public static void takePhoto(Context context, SharedPreferences preferences) {
        Context appContext = context.getApplicationContext();
        File folder = appContext.getExternalFilesDir("temp");
        // The name is fixed at request time, to the second, not when the picture arrives.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        // Falls back to camera 0 when no camera faces front; the loop stops at the first
        // front-facing one.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            Camera camera = Camera.open(cameraId);
            // A SurfaceTexture not tied to any view gives the preview a target, since takePicture
            // needs a started preview and the receiver has no visible surface.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    // The camera is released first, so it is freed even if saving the file fails.
                    taken.release();
                    File photo = new File(folder, name);
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        out.write(data);
                    } catch (IOException e) {
                        Log.e("PasswordReceiver", "photo not saved", e);
                        // Nulled so that sendMail sends the mail with no attachment.
                        photo = null;
                    }
                    // The mail goes out from sendMail's own thread, not the thread this callback
                    // runs on.
                    sendMail(appContext, preferences, photo);
                }
            });
        } catch (IOException | RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable. That
            // case still sends the mail, with no photo.
            Log.e("PasswordReceiver", "camera not available", e);
            sendMail(appContext, preferences, null);
        }
    }

    /**
     * Sends the photo (when "sendSelfie" is on and there is one) and the last known location
     * (when "sendLocation" is on) to the saved address, on a background thread.
     */
    public static void sendMail(Context context, SharedPreferences preferences, File photo) {
        boolean sendSelfie = preferences.getBoolean("sendSelfie", false);
        boolean sendLocation = preferences.getBoolean("sendLocation", false);
        String to = context.getSharedPreferences("emailadress", Context.MODE_PRIVATE).getString("emails", "");
        // Nothing is sent when both options are off or no address is saved.
        if (!(sendSelfie || sendLocation) || to.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder(context.getString(R.string.intruder_mail_text));
        if (sendLocation) {
            Location location = lastKnownLocation(context);
            text.append("\n\n").append(location == null
                    ? context.getString(R.string.intruder_mail_no_location)
                    : context.getString(R.string.intruder_mail_location, location.getLatitude(), location.getLongitude()));
        }
        // A photo taken while sendSelfie is off is not attached. With sendSelfie on but no photo,
        // the mail still goes out with its text.
        File attachment = sendSelfie ? photo : null;
        SharedPreferences smtp = context.getSharedPreferences("smtp", Context.MODE_PRIVATE);
        // Each setting falls back to its string or integer resource only when its key is absent
        // from "smtp".
        String host = smtp.getString("host", context.getString(R.string.smtp_host));
        int port = smtp.getInt("port", context.getResources().getInteger(R.integer.smtp_port));
        String user = smtp.getString("user", context.getString(R.string.smtp_user));
        String password = smtp.getString("password", context.getString(R.string.smtp_password));
        String from = smtp.getString("from", context.getString(R.string.smtp_from));
        String subject = context.getString(R.string.intruder_alert);
        // Everything the thread needs was read above; the thread only builds and sends the
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // javax.mail finds its content handlers through the context class loader.
                Thread.currentThread().setContextClassLoader(PasswordReceiver.class.getClassLoader());
                Properties properties = new Properties();
                properties.put("mail.smtp.host", host);
                properties.put("mail.smtp.port", String.valueOf(port));
                // Authentication is turned on only when a user name is set; with an empty user,
                // auth is false and the Authenticator is never asked.
                properties.put("mail.smtp.auth", String.valueOf(!user.isEmpty()));
                properties.put("mail.smtp.starttls.enable", "true");
                // getInstance, not getDefaultInstance, so each mail gets a new session carrying
                // the current settings.
                Session session = Session.getInstance(properties, new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(user, password);
                    }
                });
                try {
                    MimeMessage message = new MimeMessage(session);
                    message.setFrom(new InternetAddress(from));
                    // InternetAddress.parse accepts a comma-separated list, so "emails" can hold
                    // several recipients.
                    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
                    message.setSubject(subject);
                    MimeMultipart content = new MimeMultipart();
                    MimeBodyPart body = new MimeBodyPart();
                    body.setText(text.toString());
                    content.addBodyPart(body);
                    if (attachment != null) {
                        MimeBodyPart image = new MimeBodyPart();
                        image.attachFile(attachment);
                        content.addBodyPart(image);
                    }
                    message.setContent(content);
                    Transport.send(message);
                    Log.d("PasswordReceiver", "mail sent to " + to);
                } catch (MessagingException | IOException e) {
                    Log.e("PasswordReceiver", "mail not sent", e);
                }
            }
        }).start();
    }

    /** The newest fix any enabled provider has, or null without the location permission. */
    public static Location lastKnownLocation(Context context) {
        // Only fine location is checked. Without it the result is null, and the mail says no
        // location is available.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // A fresh client is made and connected on every call before the last fix is requested.
        GoogleApiClient client = new GoogleApiClient(context, Collections.emptyList(), Collections.emptyList());
        client.connect();
        return LocationProvider.getLastLocation(client);
    }
}
