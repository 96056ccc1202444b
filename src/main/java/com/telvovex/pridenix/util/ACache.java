package com.telvovex.pridenix.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存: each key is one file of the serialized object under the app's cache folder, so what is
 * kept outlives the process.
 */
public class ACache {
	private static ACache instance;
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		if (instance == null) {
			instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
		}
		return instance;
	}

	/** Keeps VALUE under KEY; null forgets the key. */
	public synchronized void put(String key, Serializable value) {
		File file = new File(dir, String.valueOf(key.hashCode()));
		if (value == null) {
			file.delete();
			return;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}

	/** What was kept under KEY, or null. */
	public synchronized Object getAsObject(String key) {
		File file = new File(dir, String.valueOf(key.hashCode()));
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
