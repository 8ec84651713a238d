/*
 * Shows the uninstall information layout. Its button gets a BackClickListener with code 9, and
 * Back finishes the activity before the superclass handles the press.
 */
package com.norlafen.antitheft.activities;

import android.os.Bundle;
import android.widget.Button;

import com.norlafen.antitheft.R;

import base.BackClickListener;
import base.BaseActivity;

public class Uninstalinformation extends BaseActivity {
    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_uninstalinformation);
        ((Button) findViewById(R.id.btn)).setOnClickListener(new BackClickListener(this, 9));
    }
}
