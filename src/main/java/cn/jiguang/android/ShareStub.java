package cn.jiguang.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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
    attachInterface(this, descriptor);
  }

  public static ShareInterface asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface(descriptor);
    if ((localIInterface != null) && ((localIInterface instanceof ShareInterface)))
      return (ShareInterface)localIInterface;
    return new ShareProxy(paramIBinder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    case 1:
    {
      paramParcel1.enforceInterface(descriptor);
      String str3 = paramParcel1.readString();
      ShareValues localShareValues2 = paramParcel1.readInt() != 0 ? (ShareValues)ShareValues.CREATOR.createFromParcel(paramParcel1) : null;
      ShareValues localShareValues3 = loadValues(str3, localShareValues2, paramParcel1.readInt());
      paramParcel2.writeNoException();
      if (localShareValues3 == null)
      {
        paramParcel2.writeInt(0);
      }
      else
      {
        paramParcel2.writeInt(1);
        localShareValues3.writeToParcel(paramParcel2, 1);
      }
      return true;
    }
    case 2:
    {
      paramParcel1.enforceInterface(descriptor);
      String str2 = paramParcel1.readString();
      ShareValues localShareValues1 = paramParcel1.readInt() != 0 ? (ShareValues)ShareValues.CREATOR.createFromParcel(paramParcel1) : null;
      boolean bool2 = paramParcel1.readInt() != 0;
      boolean bool1 = submitValues(str2, localShareValues1, bool2, paramParcel1.readInt());
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool1 ? 1 : 0);
      return true;
    }
    case 3:
    {
      paramParcel1.enforceInterface(descriptor);
      boolean bool3 = isReady();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool3 ? 1 : 0);
      return true;
    }
    case 4:
    {
      paramParcel1.enforceInterface(descriptor);
      IBinder localIBinder = lookupBinder(paramParcel1.readString(), paramParcel1.readString());
      paramParcel2.writeNoException();
      paramParcel2.writeStrongBinder(localIBinder);
      return true;
    }
    case 1598968902:
      paramParcel2.writeString(descriptor);
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
