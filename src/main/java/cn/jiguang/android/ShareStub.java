/*
 * Server side of the same binder interface: a subclass supplies the four ShareInterface methods,
 * and onTransact unpacks incoming requests, calls those methods and packs the results. The
 * constructor registers the object under the descriptor. asInterface therefore returns the object
 * itself when the caller is in the same process, and otherwise wraps the binder in a ShareProxy.
 * Each case reads arguments in exactly the order ShareProxy writes them.
 */
package cn.jiguang.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class ShareStub extends Binder implements ShareInterface
{
  private static final String descriptor;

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
            c2 = 'M';
            break;
          case 1:
            c2 = '\026';
            break;
          case 2:
            c2 = 'z';
            break;
          case 3:
            c2 = 'n';
            break;
          default:
            c2 = '&';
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

  public ShareStub()
  {
    // Without this registration queryLocalInterface would find nothing, and even local callers
    // would go through a ShareProxy.
    attachInterface(this, descriptor);
  }

  public static ShareInterface asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface local = binder.queryLocalInterface(descriptor);
    if ((local != null) && ((local instanceof ShareInterface)))
      return (ShareInterface)local;
    return new ShareProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
    {
      // Throws SecurityException when the request's token differs from this descriptor, before any
      // argument is read.
      data.enforceInterface(descriptor);
      String name = data.readString();
      ShareValues values = data.readInt() != 0 ? ShareValues.CREATOR.createFromParcel(data) : null;
      // The mode int is read only after the optional values body, matching the proxy's write
      // order.
      ShareValues loaded = loadValues(name, values, data.readInt());
      reply.writeNoException();
      if (loaded == null)
      {
        reply.writeInt(0);
      }
      else
      {
        reply.writeInt(1);
        // This flag marks the written Parcelable as a return value.
        loaded.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      return true;
    }
    case 2:
    {
      data.enforceInterface(descriptor);
      String name = data.readString();
      ShareValues values = data.readInt() != 0 ? ShareValues.CREATOR.createFromParcel(data) : null;
      // Any nonzero int reads as true, and it must be read before mode.
      boolean commit = data.readInt() != 0;
      boolean submitted = submitValues(name, values, commit, data.readInt());
      reply.writeNoException();
      reply.writeInt(submitted ? 1 : 0);
      return true;
    }
    case 3:
    {
      data.enforceInterface(descriptor);
      boolean ready = isReady();
      reply.writeNoException();
      reply.writeInt(ready ? 1 : 0);
      return true;
    }
    case 4:
    {
      data.enforceInterface(descriptor);
      IBinder service = lookupBinder(data.readString(), data.readString());
      reply.writeNoException();
      reply.writeStrongBinder(service);
      return true;
    }
    // Answers the framework's interface query with the descriptor; no token is checked for this
    // code.
    case INTERFACE_TRANSACTION:
      reply.writeString(descriptor);
      return true;
    default:
      // Unknown codes go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
