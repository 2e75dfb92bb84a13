/*
 * Client-side Binder wrapper for the install referrer service. A call starts with obtainData,
 * which takes a pooled Parcel headed by the interface token that the service checks, and then
 * passes it to transact. The caller reads the returned reply and must recycle it.
 */
package referrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerService implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected InstallReferrerService(IBinder iBinder) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    protected final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // Sends transaction code 1 and returns the reply; the data parcel is always recycled.
    protected final Parcel transact(Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(1, parcel, obtain, 0);
            // readException rethrows an exception the service wrote into the reply; if it is a
            // runtime exception, the reply is recycled before it propagates.
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
