package cn.jiguang.android;

import java.io.Serializable;
import java.util.HashSet;

final class ShareMode
  implements Serializable
{
  private static final String[] names;
  static ShareMode MODE_FIVE;
  static ShareMode MODE_FOUR;
  static ShareMode MODE_ONE;
  static ShareMode MODE_SIX;
  static ShareMode MODE_THREE;
  static ShareMode MODE_TWO;
  static ShareMode MODE_ZERO;
  int code;

  static
  {
    // Decodes the eight name strings one after another with a rotating five-byte XOR key.
    String[] arrayOfString1 = new String[8];
    int i = 0;
    String str = "";
    int k = -1;
    while (true)
    {
      char[] arrayOfChar = str.toCharArray();
      int i5 = arrayOfChar.length;
      int i2 = 0;
      boolean bool = i5 == 1;
      decode: while (true)
      {
        if (bool)
        {
          int i4 = i2;
          while (true)
          {
            char c1 = arrayOfChar[i2];
            char c4;
            switch (i4 % 5)
            {
            case 0:
              c4 = 'K';
              break;
            case 1:
              c4 = '\037';
              break;
            case 2:
              c4 = '~';
              break;
            case 3:
              c4 = 'H';
              break;
            default:
              c4 = '*';
              break;
            }
            arrayOfChar[i2] = ((char)(c1 ^ c4));
            i2 = i4 + 1;
            if (i5 != 0)
            {
              bool = false;
              continue decode;
            }
            i4 = i2;
            i2 = i5;
          }
        }
        if (i5 <= i2)
          break;
        bool = true;
      }
      String str2 = new String(arrayOfChar).intern();
      switch (k)
      {
      case 0:
        arrayOfString1[i] = str2;
        i = 2;
        str = "";
        k = 1;
        continue;
      case 1:
        arrayOfString1[i] = str2;
        i = 3;
        str = "";
        k = 2;
        continue;
      case 2:
        arrayOfString1[i] = str2;
        i = 4;
        str = "";
        k = 3;
        continue;
      case 3:
        arrayOfString1[i] = str2;
        i = 5;
        str = "";
        k = 4;
        continue;
      case 4:
        arrayOfString1[i] = str2;
        i = 6;
        str = "";
        k = 5;
        continue;
      case 5:
        arrayOfString1[i] = str2;
        i = 7;
        str = "";
        k = 6;
        continue;
      case 6:
        arrayOfString1[i] = str2;
        break;
      default:
        arrayOfString1[i] = str2;
        i = 1;
        str = "";
        k = 0;
        continue;
      }
      break;
    }
    names = arrayOfString1;
    MODE_ONE = new ShareMode(1);
    MODE_TWO = new ShareMode(2);
    MODE_THREE = new ShareMode(3);
    MODE_FOUR = new ShareMode(4);
    MODE_FIVE = new ShareMode(5);
    MODE_SIX = new ShareMode(6);
    MODE_ZERO = new ShareMode(0);
  }

  private ShareMode(int paramInt)
  {
    this.code = paramInt;
  }

  public static ShareMode fromCode(int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw new IllegalArgumentException(names[0]);
    case 0:
      return MODE_ZERO;
    case 1:
      return MODE_ONE;
    case 2:
      return MODE_TWO;
    case 3:
      return MODE_THREE;
    case 4:
      return MODE_FOUR;
    case 5:
      return MODE_FIVE;
    case 6:
      return MODE_SIX;
    }
  }

  // Picks the mode matching the runtime type of a stored value.
  static ShareMode fromValue(Serializable paramSerializable)
  {
    if (paramSerializable instanceof String)
      return MODE_ONE;
    if (paramSerializable instanceof Integer)
      return MODE_TWO;
    if (paramSerializable instanceof Boolean)
      return MODE_THREE;
    if (paramSerializable instanceof Long)
      return MODE_FOUR;
    if (paramSerializable instanceof Float)
      return MODE_FIVE;
    if (paramSerializable instanceof HashSet)
      return MODE_SIX;
    if (paramSerializable instanceof ShareMode)
      return (ShareMode)paramSerializable;
    return MODE_ZERO;
  }

  @Override
  public final String toString()
  {
    switch (this.code)
    {
    default:
      return super.toString();
    case 0:
      return names[2];
    case 1:
      return names[6];
    case 2:
      return names[7];
    case 3:
      return names[3];
    case 4:
      return names[1];
    case 5:
      return names[5];
    case 6:
      return names[4];
    }
  }
}
