/*
 * Shows a modal dialog holding a caller-supplied view. Its window is 84% of the screen width,
 * centred, and touches outside it do not dismiss it.
 */
package com.dralenex.chantoutresult.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LogInDiaLog extends Dialog {
	private static int default_width = 160; // 默认宽度
	private static int default_height = 120;// 默认高度

	public LogInDiaLog(Context context, View layout, int style) {
		this(context, default_width, default_height, layout, style);
	}

	public LogInDiaLog(Context context, int width, int height, View layout,
			int style) {
		super(context, style);

		// set content
		setContentView(layout);
		// set window params
		Window window = getWindow();
		// set width by screen width and gravity
		WindowManager wm = (WindowManager) LogInDiaLog.this.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = window.getAttributes();
		// The width comes from the display: a 1080-pixel-wide screen gives (int)(1080 * 0.84) =
		// 907 pixels. The height keeps the window's current value.
		params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.84);// 窗口比例设置
		params.gravity = Gravity.CENTER;

		// Changes to the attributes object take effect only once they are written back here.
		window.setAttributes(params);
		// 设置点击屏幕Dialog不消失
		this.setCanceledOnTouchOutside(false);
	}

}
