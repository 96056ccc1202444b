/*
 * Stores interface replies as UTF-8 text files in a folder under the JVM temp dir. getFileName
 * turns an interface name and its parameters into a file name. saveFile writes under that name,
 * and readFileCache reads it back. isValidCache judges freshness by the file's modification time
 * and rebuilds the name itself, so callers must pass the same name and parameters to it as to
 * getFileName.
 */
package com.telvovex.pridenix.dao.file;

import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口返回数据的文件缓存（应用的临时目录下），有效期 Constants.CACHE_TIME 分钟
 */
public class FileLocalCache {

	private static File dir() {
		// mkdirs runs on every call so the folder reappears if the temp dir is cleared. Its result
		// is ignored, so a failure only shows up later as a read or write error.
		File dir = new File(System.getProperty("java.io.tmpdir"), "interface_cache");
		dir.mkdirs();
		return dir;
	}

	public static String getFileName(String interfaceName, Map<String, Object> params) {
		// The TreeMap sorts params by key, so {b=2, a=1} and {a=1, b=2} both give "{a=1, b=2}".
		// Null params add nothing to the key.
		String key = interfaceName + (params == null ? "" : new TreeMap<String, Object>(params).toString());
		// Only the 32-bit hash of the key is kept, so different keys can map to one file. For
		// example, a hash of -1 becomes "cache_ffffffff".
		return "cache_" + Integer.toHexString(key.hashCode());
	}

	/** 读取缓存，没有时返回 "" */
	public static String readFileCache(String fileName) {
		File file = new File(dir(), fileName);
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from the file length. The loop fills it because a single read
			// may return fewer bytes than asked.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				// If the end of the file comes early, only the bytes read so far are used.
				if (n < 0) break;
				read += n;
			}
			in.close();
			// Decodes just the bytes actually read, as UTF-8, to match saveFile.
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			// Any read failure is logged and returned as "", the same as a missing file, so
			// callers cannot tell the two apart.
			LogUtil.e("读取缓存失败:" + e);
			return "";
		}
	}

	public static boolean isValidCache(String interfaceName, Map<String, Object> params) {
		File file = new File(dir(), getFileName(interfaceName, params));
		// Fresh means modified less than CACHE_TIME minutes ago. With CACHE_TIME 5 the limit is
		// 300000 ms, so a file written 299 s ago is valid and one written 301 s ago is not.
		return file.exists()
				&& System.currentTimeMillis() - file.lastModified() < Constants.CACHE_TIME * 60 * 1000L;
	}

	public static void saveFile(String fileName, String content) {
		try {
			// Overwrites any earlier file of that name, which also resets its modification time
			// and restarts the validity window.
			FileOutputStream out = new FileOutputStream(new File(dir(), fileName));
			// Null content throws here, and the exception is only logged.
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// Write failures are logged and swallowed, and the method returns normally.
			LogUtil.e("写入缓存失败:" + e);
		}
	}
}
