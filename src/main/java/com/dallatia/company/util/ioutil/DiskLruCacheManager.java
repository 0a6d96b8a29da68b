/*
 * Picks a cache directory and returns a named subdirectory under it, without creating that
 * subdirectory.
 */
package com.dallatia.company.util.ioutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 磁盘缓存目录：有存储卡时在应用的外部缓存目录下，否则在内部缓存目录下。
 */
public class DiskLruCacheManager {

	/** 缓存目录下名为 uniqueName 的子目录 */
	public File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage is mounted, so this also falls
		// back to the internal cache.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}
}
