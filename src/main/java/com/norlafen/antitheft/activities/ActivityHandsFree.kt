/*
 * Screen that turns hands-free mode on and off. onCreate applies the saved language before
 * inflating the layout, loads an interstitial and a banner ad, restores the switch from the
 * "switchValue" preferences, wires listeners, registers a headset-plug receiver and registers a
 * result launcher. saveCheckValue persists the switch state, showDialog shows a message dialog,
 * and onDestroy unregisters the receiver registered in onCreate. Back press may show the
 * interstitial, then either returns to MainActivity or just finishes.
 */
package com.norlafen.antitheft.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.listeners.ActivityResultHandler
import app.listeners.ConstantUnitFunction
import app.listeners.HandsFreeClickListener
import ads.AdBannerHelper
import base.BaseActivity
import callbacks.NoOpCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlafen.antitheft.R
import dialogs.DialogClickListener
import receivers.HeadsetPlugReceiver
import switches.SwitchCheckedListener
import java.util.Locale

class ActivityHandsFree : BaseActivity() {
    /**
     * Switch state read once in onCreate; saveCheckValue's parameter shadows it, so saving does
     * not change this field.
     */
    private var checkValue:Boolean = false
    private var languageCode:String = ""
    var languagePrefs: SharedPreferences? = null
    @JvmField var adShown  = false
    lateinit var  analytics: FirebaseAnalytics
    lateinit var activatedtextview: TextView
    var backBtn:ImageView? = null
    var headfunctionBtn:Button? = null
    @JvmField var overlayLauncher: ActivityResultLauncher<Intent>? = null
    /** This screen's activation switch (the overlay-permission result checks it). */
    var switch:Switch? = null

    companion object {
        @JvmField var handsFreeEnabled:Boolean = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        languagePrefs = getSharedPreferences("Languages", Context.MODE_PRIVATE)
        val initialValue = languagePrefs!!.getString("languageName", "")!!
        val newValue = languagePrefs!!.getString("languageName", "")!!
        languageCode = languagePrefs!!.getString("languageCode", "")!!
        val checkedItem = languagePrefs!!.getInt("checkedItem", 0)
        val config = resources.configuration

        // The locale must be applied before setContentView so the inflated layout resolves strings
        // in the chosen language.
        val locale = Locale.forLanguageTag(languageCode)
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
        setContentView(R.layout.activity_hands_free)


        activatedtextview = findViewById(R.id.txt_activate)

        val interstitialId = getString(R.string.admob_intertatial_activity_antitheft)
        // Loaded early so an ad can be ready when the user presses back.
        ads.InterstitialAds.load(this, interstitialId, NoOpCallback(0))

        analytics = FirebaseAnalytics.getInstance(this)
        val preferences = getSharedPreferences("switchValue", Context.MODE_PRIVATE)
        checkValue = preferences.getBoolean("addCheckValue", false)
        switch = findViewById(R.id.switch1)
        backBtn = findViewById(R.id.btnBackhandfree)
        headfunctionBtn = findViewById(R.id.alarm_setting_btn_handsfre)

        // Only the saved true state is applied; otherwise the switch keeps the layout's default.
        if(checkValue){
            switch?.isChecked = true
            activatedtextview.text = resources.getString(R.string.activated)
        }

        val adContainer: FrameLayout = findViewById(R.id.adBannerHandsFree)
        val bannerId = getString(R.string.admob_banner_collapsable)
        val handsFreeBannerBuilder = AdBannerHelper.createBanner(
            this,
            adContainer,
            bannerId
        )
        // The banner's options are all set before load is called.
        handsFreeBannerBuilder.collapsible = false
        handsFreeBannerBuilder.backgroundColor = "#000000"
        handsFreeBannerBuilder.position = 2
        handsFreeBannerBuilder.load()

        // The numeric second argument selects which action each shared listener class performs;
        // back and settings buttons share one listener class with codes 0 and 1.
        switch?.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))
        backBtn?.setOnClickListener(HandsFreeClickListener(this, 0))
        headfunctionBtn?.setOnClickListener(HandsFreeClickListener(this, 1))

        headsetReceiver = HeadsetPlugReceiver(1)

        val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)

        // The registerReceiver overload taking flags exists from API 26; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(headsetReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(headsetReceiver, intentFilter)
        }

        // Initialize the ActivityResultLauncher
        val contract = ActivityResultContracts.StartActivityForResult()
        // Kept in overlayLauncher so other code can start the request; its result is delivered to
        // ActivityResultHandler with code 19 and this activity.
        overlayLauncher = registerForResult(ActivityResultHandler(this, 19), contract)
    }

    /**
     * super is not called; this method finishes the screen itself.
     */
    override fun onBackPressed() {
        if (!adShown){
            ads.InterstitialAds.show(this, ConstantUnitFunction.ARITY1)
        }

        // When the PIN lock flag is set, the screen returns to MainActivity and clears the flag,
        // so a later back press simply finishes.
        if (EnterPin.isLockActive) {
            startActivity(Intent(this@ActivityHandsFree, MainActivity::class.java))
            finish()
            EnterPin.isLockActive = false
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // Registered in onCreate; released with the screen.
        unregisterReceiver(headsetReceiver)
        super.onDestroy()
    }

    fun saveCheckValue(checkValue: Boolean) {
        val preferences = getSharedPreferences("switchValue", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("addCheckValue", checkValue)
        // commit writes the preference synchronously on the calling thread.
        editor.commit()

    }

    /**
     * The dialog is cancelable, has no title bar and shows msg; its button is handled by
     * DialogClickListener with code 1.
     */
    fun showDialog(activity: ActivityHandsFree, msg: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dilog_layout)

        val text = dialog.findViewById<View>(R.id.text_dialog) as TextView
        text.text = msg
        val dialogButton = dialog.findViewById<View>(R.id.btn_dialog) as Button
        dialogButton.setOnClickListener(DialogClickListener(1, dialog, this))
        dialog.show()
    }

    /**
     * Null until onCreate creates it; onDestroy unregisters it.
     */
    private var headsetReceiver: HeadsetPlugReceiver? = null


}
