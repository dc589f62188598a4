package cn.jiguang.util;

import cn.jiguang.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {

    /**
     * 将数据流按行读成list
     */
    public static ArrayList<String> readLines(InputStream inputStream) {
        ArrayList<String> result = new ArrayList<String>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, strings[2]);
            String line;
            BufferedReader reader = new BufferedReader(inputStreamReader, 2048);
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!"".equals(line)) {
                    result.add(line);
                }
            }
            reader.close();
        } catch (Exception e) {
            Logger2.info(strings[3], e.getMessage());
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 压缩文件
     */
    private static void addFileToZip(File file, ZipOutputStream zip, String relativePath) throws IOException {
        String fullPath = relativePath + (relativePath.trim().length() == 0 ? "" : File.separator)+ file.getName();
        String entryPath = new String(fullPath.getBytes(strings[1]), strings[0]);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File sub : files) {
                    addFileToZip(sub, zip, entryPath);
                }
            }
        } else {
            byte[] buffer = new byte[1024 * 1024];
            try (BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file), buffer.length)) {
                zip.putNextEntry(new ZipEntry(entryPath));
                int bytesNumber = -1;
                while ((bytesNumber = reader.read(buffer)) != -1) {
                    zip.write(buffer, 0, bytesNumber);
                }
            }
            zip.flush();
            zip.closeEntry();
        }
    }

    /**
     * 压缩文件
     * @param files 文件集合
     * @param zipFile 压缩文件
     */
    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024))) {
            for (File file : files) {
                addFileToZip(file, zip, "");
            }
        }
    }

    private final static String[] strings = new String[] { ")\u0018\tIJ\u0003\u0015\u0001\u0004\u000b\u001bJD\u0014IM\u001e\u000fF\u001e\u000b\u001dT\u0018\u0010TF\u000b\u0016\u001b\u0018\u0006JJ", "z}0rukj`eypjolby", "\rO*87O18\u000e", "\u0000I1;;2\u0017;+=,*\u004087.)~,3?((p$?5u" };
}
