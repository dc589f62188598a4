package cn.jiguang.a.a.a;

public final class b {
    private static final String[] z;
    private String a;
    private String b;
    private String c;
    private String d;

    // Decodes the string table.
    static {
        String[] strings = new String[4];
        String encoded = "";
        int step = -1;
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
            decode: while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 105;
                                break;
                            case 1:
                                key = 1;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 78;
                                break;
                            default:
                                key = 36;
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
                    encoded = "";
                    index = 2;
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
                    z = strings;
                    break;
                default:
                    strings[index] = decoded;
                    encoded = "";
                    index = 1;
                    step = 0;
                    continue;
            }
            break;
        }
    }

    public final String a() {
        return this.a;
    }

    public final void a(String str) {
        this.a = str;
    }

    public final String b() {
        return this.c;
    }

    public final void b(String str) {
        this.b = str;
    }

    public final String c() {
        return this.d;
    }

    public final void c(String str) {
        this.c = str;
    }

    public final void d(String str) {
        this.d = str;
    }

    @Override
    public final String toString() {
        return z[0] + this.a + '\'' + z[3] + this.b + '\'' + z[2] + this.c + '\'' + z[1] + this.d + '\'' + '}';
    }
}
