/*
 * Static helpers for files on external storage: creating a file together with its parent
 * directories, testing existence, locating the external cache directory, and writing a Bitmap as
 * JPEG. saveBitmap builds on isFileExists and createFile. createFile in turn uses getParentPath
 * and createDirs, so the parent folders exist before the output stream opens.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings({ "resource", "deprecation" })
public class FileUtil
{
	private static final String TAG = FileUtil.class.getSimpleName();

	public static final String SEPARATOR = File.separator;

	public static final String SD_PATH = Environment
			.getExternalStorageDirectory() + SEPARATOR;

	// Throwing instead of returning makes even reflective construction fail; the class is used
	// only through its static members.
	private FileUtil()
	{
		/*
		 * cannot be instantiated
		 */
		throw new Error("\uffe3\ufe4f\uffe3");
	}

	/**
	 * 创建文件，先判断父目录，如没有，则创建父目录树
	 * 
	 * @param file
	 *            目标文件
	 * @return 是否创建成功
	 */
	public static boolean createFile(File file)
	{
		if (file == null)
		{
			return false;
		}
		// Parent directories are made first; a file directly under the root, such as "/x", gives
		// an empty parent, which createDirs rejects, so this returns false.
		if (!createDirs(getParentPath(file.getAbsolutePath())))
		{
			return false;
		}
		if (!file.exists())
		{
			try
			{
				return file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		// Also reached when the file already exists, so false does not mean the file is missing.
		return false;
	}

	/**
	 * 获取一个文件的父目录
	 * 
	 * @param path
	 *            文件的绝对路径
	 * @return 返回父目录
	 */
	public static String getParentPath(String path)
	{
		if (TextUtils.isEmpty(path))
		{
			return path;
		}
		int lastIndex = path.lastIndexOf(File.separator);
		// For example "/sdcard/a/b.jpg" gives "/sdcard/a", and a path with no separator gives an
		// empty string.
		return (lastIndex == -1) ? "" : path.substring(0, lastIndex);
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 *            目标路径
	 * @return 是否存在
	 */
	public static boolean isFileExists(String path)
	{
		if (TextUtils.isEmpty(path))
		{
			return false;
		}
		File f = new File(path);
		// A directory at this path gives false; only an existing regular file counts.
		return (f.exists() ? f.isFile() : false);
	}

	/**
	 * 创建一个文件夹
	 * 
	 * @param path
	 *            文件夹路径
	 * @return 是否创建成功
	 */
	public static boolean createDirs(String path)
	{
		if (TextUtils.isEmpty(path))
		{
			return false;
		}
		File file = new File(path);
		// True at once if the directory is already there; otherwise mkdirs builds the whole
		// missing chain, and it fails if a plain file occupies the path.
		return (file.exists() && file.isDirectory() ? true : file.mkdirs());
	}

	public static final String getCachePath(Context context)
	{
		// The result ends with a separator, so callers can append a file name directly.
		return (context.getExternalCacheDir().getAbsolutePath() + File.separator);
	}

	public static String saveBitmap(String path, String fileName,
			Bitmap bitmapImage)
	{
		if (bitmapImage == null)
		{
			return null;
		}
		if (path == null)
		{
			return null;
		}
		File file = new File(path, fileName);
		// createFile's result is not checked; FileOutputStream creates the file itself when its
		// parent directory exists.
		if (!FileUtil.isFileExists(file.getPath()))
		{
			FileUtil.createFile(file);
		}
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// JPEG at quality 90 out of 100; try-with-resources closes the stream even when
			// writing throws.
			bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}
}
