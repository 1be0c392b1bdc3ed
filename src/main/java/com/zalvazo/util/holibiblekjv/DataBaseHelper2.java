package com.zalvazo.util.holibiblekjv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Opens one of the prebuilt SQLite files shipped in assets. On first use the file is copied to
 * the app's database path; one helper is kept per copied file, and the screens call it from
 * worker threads.
 */
public class DataBaseHelper2 {
	// Keyed by the database path, so a new data folder gets a new copy and a new helper.
	private static final HashMap<String, DataBaseHelper2> instances = new HashMap<String, DataBaseHelper2>();
	private final SQLiteDatabase database;

	private DataBaseHelper2(Context context, String fileName, File file) {
		if (!file.exists()) {
			copyAsset(context, fileName, file);
		}
		database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public static synchronized DataBaseHelper2 getInstance(Context context, String fileName) {
		File file = context.getDatabasePath(fileName);
		DataBaseHelper2 helper = instances.get(file.getPath());
		if (helper == null) {
			helper = new DataBaseHelper2(context, fileName, file);
			instances.put(file.getPath(), helper);
		}
		return helper;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	private static void copyAsset(Context context, String fileName, File file) {
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(fileName);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot copy " + fileName, e);
		}
	}
}
