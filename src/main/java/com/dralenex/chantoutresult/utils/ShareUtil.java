/*
 * getImg renders a laid-out View into an ARGB bitmap, and shareImg writes that bitmap as share.png
 * in the app's external cache and opens a send chooser with its file Uri. The Activity passed in
 * supplies both the cache directory and the startActivity call.
 */
package com.dralenex.chantoutresult.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把界面画成图片并调用系统分享
 */
public class ShareUtil {

	private Activity activity;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 把已经布局好的View画到Bitmap上
	 */
	public Bitmap getImg(View view) {
		// The view must already have a size, because zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 保存为PNG文件后打开系统分享
	 */
	public void shareImg(Bitmap bitmap) {
		// The file name is fixed, so each share overwrites the previous image.
		File file = new File(activity.getExternalCacheDir(), "share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// A failed write logs and returns before any Intent is built, so no chooser appears.
			LogUtils.e("分享图片保存失败" + e.getMessage());
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
