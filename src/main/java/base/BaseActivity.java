/*
 * Base activity with a helper that registers for an activity result, taking the callback before
 * the contract, and returns the launcher.
 */
package base;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity whose result registration takes the callback
 * first, as the screens call it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Like registerForActivityResult, this must run before the activity is started, which is why a
     * subclass calls it from a field initializer.
     */
    public <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }
}
