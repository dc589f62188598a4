/*
 * Defines seven singleton type tags for shared values, each holding an int code from 0 to 6.
 * fromCode turns a stored code back into its tag, and fromValue picks a tag from a value's runtime
 * class. toString looks up a label in the names array that the static block fills. The static
 * block assigns names before building any tag, so every lookup that needs it finds it ready.
 */
package cn.jiguang.android;

import java.io.Serializable;
import java.util.HashSet;

final class ShareMode
  implements Serializable
{
  private static final String[] names;
  static ShareMode FLOAT;
  static ShareMode LONG;
  static ShareMode STRING;
  static ShareMode STRING_SET;
  static ShareMode BOOLEAN;
  static ShareMode INTEGER;
  static ShareMode UNKNOWN;
  /**
   * Set once by the private constructor; the static block passes only 0 to 6, with 0 for UNKNOWN.
   */
  int code;

  static
  {
    // Decodes the eight name strings one after another with a rotating five-byte XOR key.
    String[] arrayOfString1 = new String[8];
    int i = 0;
    String str = "";
    // k decides which slot the next pass fills. Starting at -1 hits the default case, which stores
    // slot 0. Each later case stores slot i and advances i and k, until case 6 stores slot 7 and
    // leaves the loop.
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
            // The key byte depends on the character's position modulo 5, so position 7 uses the
            // case-2 byte and position 10 wraps back to the case-0 byte.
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
      // Interning lets equal label strings share one instance.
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
    // names is assigned before any instance exists, so toString and the fromCode error message can
    // rely on it.
    names = arrayOfString1;
    STRING = new ShareMode(1);
    INTEGER = new ShareMode(2);
    BOOLEAN = new ShareMode(3);
    LONG = new ShareMode(4);
    FLOAT = new ShareMode(5);
    STRING_SET = new ShareMode(6);
    UNKNOWN = new ShareMode(0);
  }

  private ShareMode(int code)
  {
    this.code = code;
  }

  public static ShareMode fromCode(int code)
  {
    // Codes 0 to 6 map back to the singletons, so for example 4 returns LONG; any other code
    // throws with names[0] as its message.
    switch (code)
    {
    default:
      throw new IllegalArgumentException(names[0]);
    case 0:
      return UNKNOWN;
    case 1:
      return STRING;
    case 2:
      return INTEGER;
    case 3:
      return BOOLEAN;
    case 4:
      return LONG;
    case 5:
      return FLOAT;
    case 6:
      return STRING_SET;
    }
  }

  // Picks the mode matching the runtime type of a stored value.
  static ShareMode fromValue(Serializable value)
  {
    if (value instanceof String)
      return STRING;
    if (value instanceof Integer)
      return INTEGER;
    if (value instanceof Boolean)
      return BOOLEAN;
    if (value instanceof Long)
      return LONG;
    if (value instanceof Float)
      return FLOAT;
    // Only a HashSet matches, not other Set types, and its elements are not checked.
    if (value instanceof HashSet)
      return STRING_SET;
    if (value instanceof ShareMode)
      return (ShareMode)value;
    // A null value fails every instanceof test and ends here.
    return UNKNOWN;
  }

  @Override
  public final String toString()
  {
    // Each code picks a fixed slot, so for example code 4 returns names[1]; a code outside 0 to 6
    // falls back to Object's default text.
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
