/*
 * Builds an evaluation screen with three grids: a star-level grid, a grid of rating items fed by a
 * fixed integer list, and a photo grid where the user can attach up to two cropped images. Tapping
 * the add tile opens a sheet to choose the gallery or the camera. Either result goes through
 * onActivityResult to CropImageActivity, and the cropped path comes back and is inserted into the
 * photo grid. The photo list and camIndex are shared state: the add tile sits last in the list,
 * and camIndex must follow its position after every insert or removal.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.adapter.ImageSwAdapter;
import com.dallatia.company.adapter.PriseAdapter;
import com.dallatia.company.adapter.StarLeverAdapter;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.iosdialog.AlertDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.view.NoScrollGridView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppraiseFrag extends BaseFragment {
	@ViewInject(R.id.starlever)
	NoScrollGridView starlever;
	@ViewInject(R.id.photo)
	NoScrollGridView photoGridView;
	@ViewInject(R.id.prise)
	NoScrollGridView priseGridView;
	private ImageSwAdapter mAdapter = null;
	/**
	 * Backing list of the photo grid. It starts with only the add-photo drawable id, as a string,
	 * and cropped photo paths are inserted in front of it.
	 */
	private List<String> mList;
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_WITH_DATA = 3023;
	/* 用来标识请求裁剪图片后的activity */
	private static final int CAMERA_CROP_DATA = 3022;
	/* 拍照的照片存储位置 */
	private File PHOTO_DIR = null;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Name chosen in doTakePhoto and reused when the camera returns, so both sides refer to the
	 * same output file.
	 */
	private String mFileName;
	private int selectIndex = 0;
	/**
	 * Position of the add tile in the photo grid. It starts at 0 because the list holds only that
	 * tile, rises by one per added photo and falls by one per removal.
	 */
	private int camIndex = 0;
	private int maxPhotoNum = 2;// 最大添加图片数量
	/**
	 * Request code for the gallery picker; together with 3023 and 3022 it selects the branch taken
	 * in onActivityResult.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private PriseAdapter priseAdpater;
	private List<Integer> mlist;

	@Override
	protected View initView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.appraise, null);
		// Fills the @ViewInject grid fields from the inflated view; initData relies on them being
		// set.
		ViewUtils.inject(this, rootView);
		setContentShown(true);
		return rootView;
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("评价", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		StarLeverAdapter adapter = new StarLeverAdapter(getActivity());
		starlever.setAdapter(adapter);
		mList = new ArrayList<String>();
		// The add tile is stored as a drawable id turned into a string, in the same list that
		// later holds file paths.
		mList.add(R.drawable.mail_icon_photo + "");
		// 显示gridview
		mAdapter = new ImageSwAdapter(getActivity(), mList, 120, 120);
		photoGridView.setAdapter(mAdapter);
		setPhotoGridViewListen();
		mlist = new ArrayList<Integer>();
		mlist.add(1);
		mlist.add(2);
		mlist.add(3);
		mlist.add(3);
		mlist.add(3);
		priseAdpater = new PriseAdapter(getActivity(), mlist,
				R.layout.prise_item);
		priseGridView.setAdapter(priseAdpater);
	}

	private void setPhotoGridViewListen() {
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				selectIndex = position;
				if (selectIndex == camIndex) {// 点击添加图片，camIndex是添加图片在gridview中的排列位置
					// The count includes the add tile, so count − 1 is the number of photos. With
					// two photos the count is 3, and 3 − 1 = 2 ≥ 2, so the limit dialog is shown
					// instead of the picker.
					if ((mAdapter.getCount() - 1) >= maxPhotoNum) {
						new AlertDialog(getActivity()).builder()
								.setTitle("提示").setMsg("最大上传2张图片！")
								.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();
					} else {
						showIosDialog();
					}
				} else {// 清空点中的
					// Any other position is a photo. Confirming removes it and moves camIndex back
					// by one, because the add tile shifts up one slot.
					new AlertDialog(getActivity()).builder()
							.setTitle("提示")
							.setMsg("是否清除该图片？")
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							})
							.setPositiveButton("确定清除",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mAdapter.removeItem(position);
											camIndex--;
										}
									}).show();
				}
			}
		});
	}

	private void showIosDialog() {
		final IosDialog dialog = new IosDialog(getActivity());
		ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
		listSheetItems.add(new SheetItem("本地相册", 0));
		listSheetItems.add(new SheetItem("相机拍照", 1));
		dialog.setSheetItems(listSheetItems,
				new IosDialog.OnSheetMyItemClickListner() {
					@Override
					public void onClickItem(int which) {
						// Item 0 asks any app that handles ACTION_GET_CONTENT for an image; the
						// catch shows a toast when no such app exists.
						switch (which) {
						case 0:
							try {
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT, null);
								intent.setType("image/*");
								startActivityForResult(intent,
										PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {
								AbToastUtil
										.showToast(getActivity(), "没有找到照片");
							}
							break;
						// Item 1 goes through the storage check before the camera is launched.
						case 1:
							AbDialogUtil.removeDialog(getActivity());
							doPickPhotoAction();
							break;
						}
					}
				});
		dialog.show();
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// The capture file is placed under AbFileUtil's image download directory, so capturing is
		// refused unless external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(getActivity(), "没有可用的存储卡");
		}

	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {

			// The current time in milliseconds gives each capture a new file name.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(
					AbFileUtil.getImageDownloadDir(context), mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT has the camera app write the full image to this file instead of
			// returning it in the result, which is why the CAMERA_WITH_DATA branch reads the file
			// and ignores data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(getActivity(), "未找到系统相机程序");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final Activity activity = getActivity();
		// Cancelled results fall through without effect, leaving the grid and camIndex unchanged.
		if (resultCode == activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				// 选择图库返回的是一个uri:例如：content://media/external/images/media/16607
				// 需要分析出uri中的图片路径
				Uri originalUri = data.getData();
				// getPath returns null when the copy fails, and then only a toast is shown.
				String currentFilePath = getPath(originalUri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					// 启动一个裁切图片的activity
					Intent intent = new Intent(getActivity(),
							CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					AbToastUtil.showToast(getActivity(), "未在存储卡中找到这个文件");
				}
				break;

			case CAMERA_WITH_DATA:
				// Rebuilt from mFileName in the same directory used by doTakePhoto, so it points
				// at the file the camera wrote.
				mCurrentPhotoFile = new File(
						AbFileUtil.getImageDownloadDir(context), mFileName);
				AbLogUtil.d(getActivity(), "将要进行裁剪的图片的路径是 = "
						+ mCurrentPhotoFile.getPath());
				String currentFilePath2 = mCurrentPhotoFile.getPath();
				// 启动一个裁切图片的activity
				Intent intent = new Intent(getActivity(),
						CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath2);
				startActivityForResult(intent, CAMERA_CROP_DATA);
				break;

			case CAMERA_CROP_DATA:
				String path = data.getStringExtra("PATH");
				AbLogUtil.d(getActivity(), "裁剪后得到的图片的路径是 = " + path);
				// Inserting at count − 1 places the photo just before the add tile. With one photo
				// the count is 2, so the new path goes to index 1 and the tile moves to index 2.
				mAdapter.addItem(mAdapter.getCount() - 1, path);
				// Keeps camIndex on the add tile, which has moved one slot later.
				camIndex = camIndex + 1;
				break;

			}
		}

	}

	/**
	 * 通过uri获取文件的绝对路径
	 */
	public String getPath(Uri uri) {
		// First tries the MediaStore DATA column, which holds a filesystem path for media content
		// URIs.
		String[] projection = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(getActivity(), uri, projection,
				null, null, null);
		// Called directly, loadInBackground runs the query on the current thread and returns the
		// cursor.
		Cursor cursor = loader.loadInBackground();
		String path = null;
		if (cursor != null) {
			try {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// The column can be absent (index -1) or the cursor can be empty; in both cases
				// path stays null.
				if (column_index != -1 && cursor.moveToFirst()) {
					path = cursor.getString(column_index);
				}
			} finally {
				cursor.close();
			}
		}

		// 如果是一个虚拟的地址，我们需要进行手工的写入到一个文件
		if (TextUtils.isEmpty(path)) {
			InputStream is = null;
			BufferedOutputStream bos = null;
			try {
				is = getActivity().getContentResolver().openInputStream(uri);
				File file = new File(getActivity().getFilesDir(),
						System.currentTimeMillis() + ".png");
				// The path is set before copying, so the catch blocks reset it to null to signal
				// failure to the caller.
				path = file.getAbsolutePath();
				bos = new BufferedOutputStream(new FileOutputStream(file));
				int len = 0;
				// Copies in 512-byte chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[512];
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
					bos.flush();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = null;
			} catch (IOException e) {
				e.printStackTrace();
				path = null;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}
}
