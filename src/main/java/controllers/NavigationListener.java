/*
 * Routes taps in the drawer of a MainActivity to other screens. It holds the activity both to
 * start intents from and to reach its drawerLayout.
 */
package controllers;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.Ratingandfeedback1;
import com.norlafen.antitheft.activities.Uninstalinformation;
import com.norlafen.antitheft.activities.languages.Language;

/**
 * The main menu's navigation drawer. Each item opens its screen (language, rating, uninstall
 * information), and the drawer closes after a pick.
 */
public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id that matches none of the three items starts nothing, yet the drawer still closes
        // below.
        int id = item.getItemId();
        if (id == R.id.nav_language) {
            activity.startActivity(new Intent(activity, Language.class));
        } else if (id == R.id.nav_rate) {
            activity.startActivity(new Intent(activity, Ratingandfeedback1.class));
        } else if (id == R.id.nav_uninstall) {
            activity.startActivity(new Intent(activity, Uninstalinformation.class));
        }
        // START is the layout-direction-aware edge, so the drawer on the leading side is the one
        // closed.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the view shows it as the selected one.
        return true;
    }
}
