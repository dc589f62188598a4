/*
 * Wraps SQLiteOpenHelper so that callers share one writable and one read-only SQLiteDatabase, each
 * kept open while acquire calls outnumber release calls. acquire opens the handle through
 * getWritableDatabase or getReadableDatabase and raises the matching counter under that handle's
 * lock; release lowers the counter and closes the handle when it reaches zero. The read handle is
 * opened from the database file by path, after the writable path has had a chance to create or
 * upgrade the file. The helper's own close does nothing, so handles are closed only by release.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Provides reference-counted access to a SQLite database.
 */
public abstract class ReferenceCountedDbHelper extends SQLiteOpenHelper {

  /**
   * Pieces of the version-mismatch message, filled by the static initializer.
   */
  private static final String[] strings;

  private final Context context;
  private final String databaseName;
  private final SQLiteDatabase.CursorFactory cursorFactory;
  private final int version;

  /**
   * The shared writable handle. It is volatile so that getWritableDatabase can test it without
   * taking writeLock, and it is changed only while writeLock is held.
   */
  private volatile SQLiteDatabase writeDb;
  /**
   * Number of acquire(true) calls not yet released; it is reset to 0 whenever the handle is
   * reopened.
   */
  private volatile int writeRefCount = 0;

  private final Object writeLock = new Object();

  /**
   * The shared read-only handle, tested without the lock and changed under readLock, mirroring
   * writeDb.
   */
  private volatile SQLiteDatabase readDb;
  private volatile int readRefCount = 0;

  private final Object readLock = new Object();

  public ReferenceCountedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, null, 1);

    this.context = context;
    this.databaseName = name;
    this.cursorFactory = null;
    this.version = 1;
  }

  /**
   * Returns false if opening fails; the counter is then left unchanged, so a failed acquire must
   * not be paired with a release.
   */
  public final boolean acquire(boolean writable) {
    try {
      if (writable) {
        synchronized (writeLock) {
          getWritableDatabase();
          // Incremented after opening, because getWritableDatabase resets the counter to 0 when it
          // reopens; a handle reopened after an outside close therefore counts from this call.
          writeRefCount++;
        }
      } else {
        synchronized (readLock) {
          getReadableDatabase();
          readRefCount++;
        }
      }

      return true;
    } catch (Exception ignored) {
    }

    return false;
  }

  public final void release(boolean writable) {
    if (!writable) {
      synchronized (readLock) {
        // The order of the checks matters. When the handle is missing or closed, the counter is
        // not decremented but forced to 0. Otherwise it is decremented; for example, two acquires
        // followed by two releases go 2→1 (kept open) and then 1→0 (closed).
        if (readDb == null || !readDb.isOpen() || --readRefCount <= 0) {
          readRefCount = 0;
          if (readDb != null) {
            readDb.close();
          }
          readDb = null;
        }
      }
    } else {
      synchronized (writeLock) {
        if (writeDb == null || !writeDb.isOpen() || --writeRefCount <= 0) {
          writeRefCount = 0;
          if (writeDb != null) {
            writeDb.close();
          }
          writeDb = null;
        }
      }
    }
  }

  @Override
  public SQLiteDatabase getReadableDatabase() {
    // Double-checked locking: the unlocked test skips the lock when a handle is already open, and
    // the locked test stops two threads from opening it twice.
    if (readDb == null || !readDb.isOpen()) {
      synchronized (readLock) {
        if (readDb == null || !readDb.isOpen()) {
          try {
            // Opening the writable handle first lets SQLiteOpenHelper create or upgrade the file.
            // An SQLiteException is ignored so that a read-only open can still be tried on an
            // existing file.
            getWritableDatabase();
          } catch (SQLiteException ignored) {
          }
          String path = context.getDatabasePath(databaseName).getPath();
          readDb = SQLiteDatabase.openDatabase(path, cursorFactory, SQLiteDatabase.OPEN_READONLY);
          if (readDb.getVersion() != version) {
            throw new SQLiteException(strings[2] + readDb.getVersion() + strings[0] + version + strings[1] + path);
          }
          // A newly opened handle starts with no holders, and onOpen runs as it would for a
          // database the helper opened itself.
          readRefCount = 0;
          onOpen(readDb);
        }
      }
    }
    return readDb;
  }

  @Override
  public SQLiteDatabase getWritableDatabase() {
    if (writeDb == null || !writeDb.isOpen()) {
      synchronized (writeLock) {
        if (writeDb == null || !writeDb.isOpen()) {
          writeRefCount = 0;
          writeDb = super.getWritableDatabase();

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Write-ahead logging lets the separate read-only connection read while writes are in
            // progress; this call exists only from Honeycomb onward.
            writeDb.enableWriteAheadLogging();
          }
        }
      }
    }

    return writeDb;
  }

  @Deprecated
  @Override
  public void close() {
    //no-op
  }

  // XOR-decodes the string table
  static {
    // Uses the same scheme as the other string tables but with its own five-key cycle: the default
    // branch fills slot 0, state 0 fills slot 1, and state 1 fills slot 2 and ends the loop.
    final String[] strs = new String[3];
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
                key = 14;
                break;
              case 1:
                key = 115;
                break;
              case 2:
                key = 105;
                break;
              case 3:
                key = 43;
                break;
              default:
                key = 42;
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
          index = 2;
          encoded = "";
          state = 1;
          continue;
        case 1:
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
