/*
 * Sets up a screen whose only behaviour is the continue button, which goes to the shared
 * ClickHandler together with this activity and 4.
 */
package com.norlafen.antitheft.activities.features;

import android.os.Bundle;

import com.norlafen.antitheft.R;

import app.click.ClickHandler;
import base.BaseActivity;

/**
 * The screen a returning user lands on after the launch screen; its button goes on to the main
 * menu.
 */
public class features extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);
        findViewById(R.id.btnFeaturesContinue).setOnClickListener(new ClickHandler(this, 4));
    }
}
