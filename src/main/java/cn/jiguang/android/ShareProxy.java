/*
 * Client side of a binder interface. Each call packs its arguments into a fresh data Parcel after
 * the interface token, sends them to the remote binder under a fixed transaction code, and unpacks
 * the reply. Codes 1 to 4 and the argument order must match what ShareStub.onTransact reads.
 * readException rethrows any exception the remote side reported before the result is read, and
 * both parcels are recycled in finally even when transact or unpacking throws.
 */
package cn.jiguang.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ShareProxy
  implements ShareInterface
{
  /**
   * Written as the first item of every request; the receiving stub's enforceInterface compares it
   * with its own descriptor.
   */
  private static final String descriptor;
  /**
   * All calls are sent through this binder, and asBinder hands the same object back.
   */
  private IBinder remote;

  static
  {
    // Decodes the interface descriptor with a rotating five-byte XOR key.
    int i = 0;
    char[] arrayOfChar = "".toCharArray();
    int j = arrayOfChar.length;
    if (j == 1 || j > i)
    {
      decode: while (true)
      {
        int k = i;
        while (true)
        {
          char c3 = arrayOfChar[i];
          char c2;
          switch (k % 5)
          {
          case 0:
            c2 = 'L';
            break;
          case 1:
            c2 = '\023';
            break;
          case 2:
            c2 = 'Q';
            break;
          case 3:
            c2 = '\004';
            break;
          default:
            c2 = '\033';
            break;
          }
          arrayOfChar[i] = ((char)(c3 ^ c2));
          i = k + 1;
          if (j != 0)
          {
            if (j > i)
              break;
            break decode;
          }
          k = i;
          i = j;
        }
      }
    }
    descriptor = new String(arrayOfChar).intern();
  }

  ShareProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public final IBinder lookupBinder(String name, String service)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(descriptor);
      localParcel1.writeString(name);
      localParcel1.writeString(service);
      // Flag 0 makes this a blocking call that returns only once the remote side has filled the
      // reply.
      this.remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // Yields null if the remote side wrote no binder.
      return localParcel2.readStrongBinder();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final ShareValues loadValues(String name, ShareValues values, int mode)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(descriptor);
      localParcel1.writeString(name);
      // A leading 0 or 1 tells the receiver whether a ShareValues body follows, so a null argument
      // survives the trip.
      if (values == null)
      {
        localParcel1.writeInt(0);
      }
      else
      {
        localParcel1.writeInt(1);
        values.writeToParcel(localParcel1, 0);
      }
      localParcel1.writeInt(mode);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The reply uses the same 0/1 presence flag, so a 0 yields null without reading further.
      if (localParcel2.readInt() != 0)
      {
        return ShareValues.CREATOR.createFromParcel(localParcel2);
      }
      return null;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final boolean isReady()
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(descriptor);
      this.remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // Any nonzero int counts as true.
      int i = localParcel2.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final boolean submitValues(String name, ShareValues values, boolean commit, int mode)
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(descriptor);
      localParcel1.writeString(name);
      if (values == null)
      {
        localParcel1.writeInt(0);
      }
      else
      {
        localParcel1.writeInt(1);
        values.writeToParcel(localParcel1, 0);
      }
      // commit is sent as 1 or 0 before mode, the order in which the stub reads them.
      localParcel1.writeInt(commit ? 1 : 0);
      localParcel1.writeInt(mode);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
