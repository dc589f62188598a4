/*
 * Creates one fixed-name directory inside the app's internal files directory on its own thread, so
 * the disk work stays off the caller's thread; the name is restored once by decode.
 */
package cn.jiguang.push.core;

import android.content.Context;

import java.io.File;

/**
 * 目录创建器
 */
final class FilesDirCreator extends Thread {

    /**
     * 待创建的目录名
     */
    private static final String dirName = decode("");

    /**
     * 上下文
     */
    final Context context;

    FilesDirCreator(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        //查看目录状态
        final File dir = context.getFilesDir();
        // When no files directory is available the thread ends without creating anything.
        if (dir != null) {

            final File checkFile = new File(dir, dirName);
            // An entry that already exists at this path is left alone; mkdirs also creates any
            // missing parent directories.
            if (!checkFile.exists()) {
                checkFile.mkdirs();
            }
        }
    }

    /**
     * 还原内置的加密字符串
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            // The key cycles through five values by character index, e.g. index 7 gives 7 % 5 = 2
            // and key 55; XOR with the same key turns each character back.
            switch (index % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }
}
