/*
 * Hands out sequence numbers that continue across process restarts by storing the last one in
 * SharedPreferences. init must run first to open the preferences file; until it does, nextId still
 * returns a value but starts from a fresh random seed on each call and stores nothing. nextId
 * reads the stored id, steps it with advance and commits it back, so every value is 0 or an odd
 * number from 1 to 32765.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Generates sequence numbers that are persisted in shared preferences.
 */
public final class SequenceIdGenerator {

  private static final String[] strings;

  /**
   * Null until init runs; nextId checks it on every call.
   */
  private static SharedPreferences prefs;

  /**
   * Synchronized on the class so that the read-step-write of the stored id is not interleaved
   * between threads of one process.
   */
  public static synchronized long nextId() {
    long id = -1;
    if (prefs != null) {
      id = prefs.getLong(strings[1], -1);
      // -1 means no id is stored yet and sends the call to the random seed below; advance never
      // returns -1, because its results lie from 0 to 32766.
      if (id != -1) {
        id = advance(id);
        prefs.edit().putLong(strings[1], id).commit();
      }
    }

    if (id != -1) {
      return id;
    }

    // nextInt(0x00007FFF) gives 0 to 32766; a seed of 100, for example, becomes 101 after advance.
    int next = Math.abs(new Random().nextInt(0x00007FFF));
    id = advance(next);
    if (prefs != null) {
      prefs.edit().putLong(strings[1], id).commit();
    }

    return id;
  }

  private static long advance(long id) {
    // Even ids step by one and odd ids by two, so the result is odd before the wrap: 10→11 and
    // 11→13. The modulo sends 32765 to 32767 and then to 0, after which 0 gives 1.
    if (id % 2 == 0) {
      id++;
    } else {
      id += 2;
    }

    return id % 32767;
  }

  public static void init(Context context) {
    // Only the first context is used, and later calls keep the existing preferences; MODE_PRIVATE
    // keeps the file to this app.
    if (prefs == null) {
      prefs = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
    }
  }

  // XOR-decodes the string table
  static {
    // Two slots: the default branch fills slot 0, the preferences file name, and state 0 fills
    // slot 1, the stored-id key, and ends the loop.
    final String[] strs = new String[2];
    String encoded = "";
    int state = -1;
    int index = 0;
    while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int decoding;
      if (length != 1) {
        pos = 0;
        decoding = 0;
      } else {
        pos = 0;
        decoding = 1;
      }
      decode:
      while (true) {
        if (decoding != 0) {
          int keyIndex = pos;
          char[] target = chars;
          while (true) {
            char c = target[pos];
            int key;
            switch (keyIndex % 5) {
              case 0:
              case 2:
                key = 59;
                break;
              case 1:
                key = 90;
                break;
              case 3:
                key = 40;
                break;
              default:
                key = 100;
                break;
            }
            target[pos] = (char) (key ^ c);
            pos = keyIndex + 1;
            if (length != 0) {
              decoding = 0;
              continue decode;
            }
            target = chars;
            keyIndex = pos;
            pos = length;
          }
        }
        if (length <= pos) {
          break;
        }
        decoding = 1;
      }
      String decoded = new String(chars).intern();
      switch (state) {
        case 0:
          strs[index] = decoded;
          break;
        default:
          strs[index] = decoded;
          encoded = "";
          index = 1;
          state = 0;
          continue;
      }
      break;
    }
    strings = strs;
  }
}
