/*
 * Server-side base for a Binder interface. The constructor registers the object as the local
 * implementation of a descriptor, and onTransact routes each incoming call to a subclass hook.
 * Codes up to 16777215 (IBinder.LAST_CALL_TRANSACTION) must carry the matching interface token.
 * Higher codes go to the framework Binder handling first.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public final int kind;

    /**
     * attachInterface makes queryLocalInterface return this object for callers in the same process
     * that ask with the same descriptor; each branch does the same.
     */
    public BinderStub(String string, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                attachInterface(this, string);
                return;
            case 1:
                attachInterface(this, string);
                return;
            case 2:
                attachInterface(this, string);
                return;
            default:
                attachInterface(this, string);
                return;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Called by onTransact only when kind is 0.
     */
    public abstract boolean onTransactCore(int i, Parcel parcel, Parcel parcel2);

    /**
     * Returning false reports the code as unhandled; subclasses override this to serve calls when
     * kind is not 0.
     */
    public boolean onTransactFallback(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        return false;
    }

    /**
     * Example with kind 0: code 1 passes enforceInterface, which throws SecurityException if the
     * token differs, and then reaches onTransactCore. A code above the range, such as
     * IBinder.INTERFACE_TRANSACTION, is answered by Binder itself, and only codes Binder rejects
     * reach the hook, with no token check.
     */
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        switch (kind) {
            case 0:
                if (i > 16777215) {
                    if (!super.onTransact(i, parcel, parcel2, flags)) {
                        return onTransactCore(i, parcel, parcel2);
                    }
                    return true;
                }
                parcel.enforceInterface(getInterfaceDescriptor());
                return onTransactCore(i, parcel, parcel2);
            case 1:
                if (i > 16777215) {
                    if (!super.onTransact(i, parcel, parcel2, flags)) {
                        return onTransactFallback(i, parcel, parcel2);
                    }
                    return true;
                }
                parcel.enforceInterface(getInterfaceDescriptor());
                return onTransactFallback(i, parcel, parcel2);
            case 2:
                if (i > 16777215) {
                    if (!super.onTransact(i, parcel, parcel2, flags)) {
                        return onTransactFallback(i, parcel, parcel2);
                    }
                    return true;
                }
                parcel.enforceInterface(getInterfaceDescriptor());
                return onTransactFallback(i, parcel, parcel2);
            default:
                if (i > 16777215) {
                    if (!super.onTransact(i, parcel, parcel2, flags)) {
                        return onTransactFallback(i, parcel, parcel2);
                    }
                    return true;
                }
                parcel.enforceInterface(getInterfaceDescriptor());
                return onTransactFallback(i, parcel, parcel2);
        }
    }
}
