package com.dallatia.company.activity;

import ab.util.AbFileUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片: shows the picture at the "PATH" extra and, on 确定, saves its centre square as a new
 * JPEG and returns that file's path under "PATH" with RESULT_OK. 取消 and back return no data.
 */
@ContentView(R.layout.activity_crop_image)
public class CropImageActivity extends BaseActivity {
	/** Longest side of the saved picture, in pixels. */
	private static final int MAX_SIZE = 800;

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.crop_image)
	private ImageView mImageView;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTvTitle.setText("裁剪图片");
		mBitmap = decode(getIntent().getStringExtra("PATH"));
		if (mBitmap == null) {
			AbToastUtil.showToast(this, getResources().getString(R.string.notfound_img));
			finish();
			return;
		}
		mImageView.setImageBitmap(mBitmap);
	}

	/** Decodes the file scaled down to about MAX_SIZE, or returns null if it is not a picture. */
	private Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	@OnClick({ R.id.back_action_bar, R.id.crop_cancel, R.id.crop_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_ok:
			String path = saveCrop();
			if (path == null) {
				AbToastUtil.showToast(this, "图片保存失败");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("PATH", path);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/** Writes the centre square of the picture, at most MAX_SIZE wide, and returns its path. */
	private String saveCrop() {
		int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
				(mBitmap.getHeight() - side) / 2, side, side);
		if (side > MAX_SIZE) {
			square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
		}
		File file = new File(AbFileUtil.getImageDownloadDir(this), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void addFragment() {

	}
}
