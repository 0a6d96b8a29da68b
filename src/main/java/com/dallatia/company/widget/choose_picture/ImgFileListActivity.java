/*
 * Image picker that lists every image path from MediaStore, newest first, and shows them in a grid
 * with a check box on each cell. The query runs on the UI thread in onCreate; thumbnails are
 * decoded one at a time on a background thread, cached in an LruCache and handed back to the UI
 * thread through a Handler. Tapping a cell toggles its path in the selection, and the OK button
 * returns the selected paths in the order they were picked.
 */
package com.dallatia.company.widget.choose_picture;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从手机相册（MediaStore）中选多张图片，最多 9 张。点“确定”后以结果码 10 返回，
 * 选中图片的文件路径在 "files"（ArrayList<String>）中。
 */
public class ImgFileListActivity extends BaseActivity implements ImgCallBack {
	private static final int MAX_COUNT = 9;
	/**
	 * A custom result code rather than RESULT_OK, so the caller must check for 10.
	 */
	private static final int RESULT_FILES = 10;
	private final List<String> mImages = new ArrayList<String>();
	private final ArrayList<String> mSelected = new ArrayList<String>();
	/**
	 * A single thread, so decodes run one at a time in the order they are requested.
	 */
	private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
	/**
	 * Created while the activity is being constructed on the main thread, so posted runnables run
	 * on the UI thread.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * sizeOf is not overridden, so each bitmap counts as 1 and the cache holds at most 60
	 * thumbnails of any size.
	 */
	private final LruCache<String, Bitmap> mThumbs = new LruCache<String, Bitmap>(60);
	private TextView mOk;
	private BaseAdapter mAdapter;
	private int mItemSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_file_list);
		// 110 dp is both the cell height and the size thumbnails are sampled down to.
		mItemSize = (int) (110 * getResources().getDisplayMetrics().density);
		mOk = (TextView) findViewById(R.id.img_file_ok);
		GridView grid = (GridView) findViewById(R.id.img_file_grid);
		findViewById(R.id.img_file_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("files", mSelected);
				setResult(RESULT_FILES, data);
				finish();
			}
		});
		loadImages();
		// The empty view shows when the query returned no rows or a null cursor.
		findViewById(R.id.img_file_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter = new ImageAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mImages.get(position);
				// Removing is always allowed; a new path is refused with a toast once 9 are
				// selected.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (mSelected.size() >= MAX_COUNT) {
					AbToastUtil.showToast(ImgFileListActivity.this, "最多只能选" + MAX_COUNT + "张");
				} else {
					mSelected.add(path);
				}
				mOk.setText(mSelected.isEmpty() ? "确定" : "确定(" + mSelected.size() + ")");
				// Redraws the whole grid so every check box reflects the selection.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void addFragment() {
	}

	/** 相册中所有图片的路径，新的在前 */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					mImages.add(path);
				}
			}
		} finally {
			cursor.close();
		}
	}

	/** 在后台解码缩略图，解好后回到界面线程交给 resultImgCall */
	private void loadThumb(final ImageView imageView, final String path) {
		Bitmap cached = mThumbs.get(path);
		// The tag is set before any loading so a recycled ImageView that has moved to another path
		// ignores a late result; a cache miss sets a null bitmap, clearing the old image.
		imageView.setTag(path);
		imageView.setImageBitmap(cached);
		if (cached != null) {
			return;
		}
		mLoader.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Samples by the shorter side: a 4000x3000 photo with a 330 px cell gives 3000 /
				// 330 = 9, which the decoder rounds down to a power of two, 8.
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / mItemSize);
				options.inJustDecodeBounds = false;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null) {
					// A file that cannot be decoded is neither cached nor shown, and the cell
					// stays blank.
					return;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mThumbs.put(path, bitmap);
						// Only applied if the ImageView still shows this path.
						if (path.equals(imageView.getTag())) {
							resultImgCall(imageView, bitmap);
						}
					}
				});
			}
		});
	}

	@Override
	public void resultImgCall(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	protected void onDestroy() {
		// Stops the decode thread and drops decodes still queued.
		mLoader.shutdownNow();
		super.onDestroy();
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is always a FrameLayout built below, with the image at child 0 and the
			// check box at child 1.
			FrameLayout item = (FrameLayout) convertView;
			if (item == null) {
				item = new FrameLayout(ImgFileListActivity.this);
				item.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemSize));
				ImageView image = new ImageView(ImgFileListActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setBackgroundColor(0xFFDDDDDD);
				item.addView(image, new FrameLayout.LayoutParams(-1, -1));
				CheckBox check = new CheckBox(ImgFileListActivity.this);
				// A non-clickable, non-focusable check box lets taps reach the grid's item click
				// listener.
				check.setClickable(false);
				check.setFocusable(false);
				item.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
			}
			String path = mImages.get(position);
			loadThumb((ImageView) item.getChildAt(0), path);
			((CheckBox) item.getChildAt(1)).setChecked(mSelected.contains(path));
			return item;
		}
	}
}
