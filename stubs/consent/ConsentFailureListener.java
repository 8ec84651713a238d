// Stand-in for the ad helper's "consent information update failed" listener over the consent SDK
// (User Messaging Platform), which can't be had here. The stand-in's update never fails, so
// nothing calls on it.
package consent;

public final class ConsentFailureListener {

    public final int kind;

    public ConsentFailureListener(int kind) {
        this.kind = kind;
    }
}
