/*
 * Client-side base for a Binder interface that wraps a remote IBinder and the interface descriptor
 * it expects. A call starts with newParcel, which returns a request parcel already stamped with
 * that descriptor; the caller writes its arguments and then passes the parcel to one of the
 * transact methods. Each transact method takes ownership of the request and recycles it in a
 * finally block, whether or not the call succeeds. Methods that return a reply hand it back only
 * after readException has passed, and recycling that reply is then left to the caller.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    /**
     * Selects a branch in the methods that switch on it; in the code shown, every branch performs
     * the same steps.
     */
    public final int kind;
    public final IBinder remote;
    public final String interfaceDescriptor;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The interface token must be the first thing in the request, because BinderStub.onTransact
     * checks it with enforceInterface before reading any arguments for codes up to 16777215.
     */
    public final Parcel newParcel() {
        switch (kind) {
            case 0:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(interfaceDescriptor);
                return obtain;
            case 1:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(interfaceDescriptor);
                return obtain2;
            case 2:
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(interfaceDescriptor);
                return obtain3;
            default:
                Parcel obtain4 = Parcel.obtain();
                obtain4.writeInterfaceToken(interfaceDescriptor);
                return obtain4;
        }
    }

    /**
     * Works like transactReturningReply but declares no checked exception. Any Throwable,
     * including a RemoteException from transact, goes through sneakyThrow and is rethrown
     * unchanged.
     */
    public final Parcel transactForReply(int i, Parcel parcel) {
        try {
            Parcel parcel2;
            switch (kind) {
                case 0:
                    Parcel obtain = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, obtain, 0);
                        // Throws if the remote side wrote an exception header, so a reply that is
                        // returned is already positioned past that header and ready for result
                        // reads.
                        obtain.readException();
                        parcel2 = obtain;
                        return parcel2;
                    } catch (RuntimeException e) {
                        // A RuntimeException, such as one readException rebuilds from the remote
                        // side, recycles the reply before it propagates, so only a successful call
                        // hands out a parcel.
                        obtain.recycle();
                        throw e;
                    } finally {
                        // The request is recycled on every exit path, so the caller must not touch
                        // it after this call.
                        parcel.recycle();
                    }
                case 1:
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, obtain2, 0);
                        obtain2.readException();
                        parcel2 = obtain2;
                        return parcel2;
                    } catch (RuntimeException e) {
                        obtain2.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                case 2:
                    Parcel obtain3 = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, obtain3, 0);
                        obtain3.readException();
                        parcel2 = obtain3;
                        return parcel2;
                    } catch (RuntimeException e) {
                        obtain3.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                default:
                    Parcel obtain4 = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, obtain4, 0);
                        obtain4.readException();
                        parcel2 = obtain4;
                        return parcel2;
                    } catch (RuntimeException e) {
                        obtain4.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
            }
        } catch (Throwable throwable) {
            // The throw keyword lets the compiler see that this path never returns, even though
            // sneakyThrow itself always throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The reply is only needed for its exception header, so both parcels are recycled in the
     * finally block on success and on failure.
     */
    public final void transactVoid(int i, Parcel parcel) throws RemoteException {
        switch (kind) {
            case 0:
                Parcel obtain = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, obtain, 0);
                    obtain.readException();
                    return;
                } finally {
                    parcel.recycle();
                    obtain.recycle();
                }
            case 1:
                Parcel obtain2 = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, obtain2, 0);
                    obtain2.readException();
                    return;
                } finally {
                    parcel.recycle();
                    obtain2.recycle();
                }
            case 2:
                Parcel obtain3 = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, obtain3, 0);
                    obtain3.readException();
                    return;
                } finally {
                    parcel.recycle();
                    obtain3.recycle();
                }
            default:
                Parcel obtain4 = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, obtain4, 0);
                    obtain4.readException();
                    return;
                } finally {
                    parcel.recycle();
                    obtain4.recycle();
                }
        }
    }

    /**
     * Every branch stores the same binder and descriptor, so kind has no effect on the stored
     * fields.
     */
    public BinderProxy(IBinder iBinder, String str, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.remote = iBinder;
                this.interfaceDescriptor = str;
                return;
            case 2:
                this.remote = iBinder;
                this.interfaceDescriptor = str;
                return;
            case 3:
                this.remote = iBinder;
                this.interfaceDescriptor = str;
                return;
            default:
                this.remote = iBinder;
                this.interfaceDescriptor = str;
                return;
        }
    }

    /**
     * Same steps as transactVoid, without the switch on kind.
     */
    public final void transactVoidChecked(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    /**
     * On success the returned reply belongs to the caller, who must recycle it. The request is
     * always recycled here.
     */
    public final Parcel transactReturningReply(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void transactOneWay(int i, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY. The call returns without waiting, so there is no
            // reply parcel and no remote exception to read.
            this.remote.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    // rethrows a checked exception such as RemoteException without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates as is; the
        // RuntimeException return type is never actually produced.
        throw (T) throwable;
    }
}
