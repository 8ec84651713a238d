/*
 * Callback contract with one method that receives the AdError of a failure.
 */
package app.ads.mediation;

import ads.AdError;

public interface AdFailureListener {
    void onFailure(AdError adError);
}
