/*
 * Shows the uninstall information screen, logs an "Uninstall" analytics event each time it is
 * created, and returns to MainActivity from its button or the back key, finishing itself either
 * way.
 */
package com.norlafen.antitheft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.activities.MainActivity;

public class Uninstalinformation extends AppCompatActivity {
    Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstalinformation);
        btn=findViewById(R.id.btn);

         /*making event logs*/

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("UninstallActivity", "uninstall");
        // The event carries one parameter, UninstallActivity, with the value uninstall.
        mFirebaseAnalytics.logEvent("Uninstall", bundle);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Uninstalinformation.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
        // Runs after finish, so the activity is already finishing when the default back handling
        // runs.
        super.onBackPressed();
    }
}
