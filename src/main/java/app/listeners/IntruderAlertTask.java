package app.listeners;

/**
 * Index 0 turns the intruder feature off by closing the dialog, unchecking the switch and storing
 * "intruder" as false. Any other index starts a LocationUpdatesTask.
 */
public final class IntruderAlertTask implements Runnable {
    public final int index;
    public final com.norlafen.antitheft.activities.IntruderAlert alert;

    public IntruderAlertTask(com.norlafen.antitheft.activities.IntruderAlert alert, int index) {
        this.index = index;
        this.alert = alert;
    }

    @Override
    public void run() {
        switch (index) {
            case 0: {
                alert.unAlertDialog.dismiss();
                alert.intruderSwitch.setChecked(false);
                alert.preferencesEditor.putBoolean("intruder", false);
                alert.preferencesEditor.apply();
                break;
            }
            default: {
                // An AsyncTask instance can execute only once, so a new one is made each time.
                // execute has to be called on the main thread.
                new LocationUpdatesTask(alert, 0)
                        .execute(new Void[0]);
                break;
            }
        }
    }
}
