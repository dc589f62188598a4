package cn.jiguang.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A store of shared values that another process reaches through a binder.
 */
public interface ShareInterface extends IInterface {
    ShareValues loadValues(String name, ShareValues values, int mode) throws RemoteException;

    boolean submitValues(String name, ShareValues values, boolean commit, int mode) throws RemoteException;

    boolean isReady() throws RemoteException;

    IBinder lookupBinder(String name, String service) throws RemoteException;
}
