package cn.jiguang.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class a_2 {
    private static final String[] z;
    private static volatile a_2 b;
    private static final Object c;
    private File d_2 = null;
    private HashMap<String, Long> a = null;

    // Decodes the string table.
    static {
        String[] strings = new String[9];
        int index = 0;
        String encoded = "";
        int step = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decoding;
            if (length != 1) {
                decoding = 0;
            } else {
                decoding = 1;
            }
            decode: while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 29;
                                break;
                            case 2:
                                key = 1;
                                break;
                            case 3:
                                key = 39;
                                break;
                            default:
                                key = 26;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            decoding = 0;
                            continue decode;
                        }
                        buffer = chars;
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
            switch (step) {
                case 0:
                    strings[index] = decoded;
                    index = 2;
                    encoded = "";
                    step = 1;
                    continue;
                case 1:
                    strings[index] = decoded;
                    index = 3;
                    encoded = "";
                    step = 2;
                    continue;
                case 2:
                    strings[index] = decoded;
                    index = 4;
                    encoded = "";
                    step = 3;
                    continue;
                case 3:
                    strings[index] = decoded;
                    index = 5;
                    encoded = "";
                    step = 4;
                    continue;
                case 4:
                    strings[index] = decoded;
                    index = 6;
                    encoded = "";
                    step = 5;
                    continue;
                case 5:
                    strings[index] = decoded;
                    index = 7;
                    encoded = "";
                    step = 6;
                    continue;
                case 6:
                    strings[index] = decoded;
                    index = 8;
                    encoded = "";
                    step = 7;
                    continue;
                case 7:
                    strings[index] = decoded;
                    z = strings;
                    b = null;
                    c = new Object();
                    break;
                default:
                    strings[index] = decoded;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue;
            }
            break;
        }
    }

    private a_2() {
    }

    public static long a(Context context) {
        return cn.jiguang.a.b.a_2.e(context);
    }

    public static a_2 a() {
        if (b == null) {
            synchronized (c) {
                if (b == null) {
                    b = new a_2();
                }
            }
        }
        return b;
    }

    // Loads the stored timestamps from the cache directory.
    private void b(Context context) {
        if (this.a == null) {
            this.a = new HashMap<>();
        }
        if (this.d_2 == null && context != null) {
            this.d_2 = new File(context.getCacheDir(), z[1]);
            try {
                if (this.d_2 != null && this.a != null) {
                    if (this.d_2.exists()) {
                        try (FileInputStream fis = new FileInputStream(this.d_2); ObjectInputStream obj = new ObjectInputStream(fis)) {
                            this.a = (HashMap) obj.readObject();
                        }
                    }
                }
            } catch (Exception e) {
                cn.jiguang.c.d.i(z[2], z[0] + e.toString());
            }
        }
    }

    public final void a(Context ctx, String tag) {
        b(ctx);
        String tagStr;
        if (!TextUtils.isEmpty(tag)) {
            tagStr = cn.jiguang.e.a_2.a(tag);
            this.a.put(tagStr, System.currentTimeMillis());
            try {
                if (this.d_2 != null && this.a != null) {
                    try (FileOutputStream fis = new FileOutputStream(this.d_2); ObjectOutputStream obj = new ObjectOutputStream(fis)) {
                        obj.writeObject(this.a);
                        obj.flush();
                    }
                }
            } catch (Exception e) {
                cn.jiguang.c.d.i(z[2], z[3] + e.toString());
            }
        }
    }

    // True for an empty or unrecorded tag, or when a non-zero interval has passed since the recorded time.
    public final boolean b(Context context, String tag) {
        b(context);
        if (!TextUtils.isEmpty(tag)) {
            String tagStr = cn.jiguang.e.a_2.a(tag);
            Long lastTimestamp = this.a.get(tagStr);
            if (lastTimestamp != null) {
                long now = System.currentTimeMillis();
                long last = lastTimestamp.longValue();
                long timeout = cn.jiguang.a.b.a_2.e(context);
                cn.jiguang.c.d.c(z[2], (z[7] + tagStr + z[8] + now) + z[4] + last + z[6] + timeout);
                return timeout != 0 && now - last > timeout;
            } else {
                cn.jiguang.c.d.c(z[2], z[7] + tagStr + z[5]);
                return true;
            }
        }
        return true;
    }
}
