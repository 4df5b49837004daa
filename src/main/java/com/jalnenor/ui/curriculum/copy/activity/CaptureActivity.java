/*
 * Scans a QR code from the camera preview and returns its text. onResume starts a decode
 * HandlerThread and opens the camera as soon as the preview surface exists, either right away or
 * later from surfaceCreated. Each preview frame goes to that thread unless the previous one is
 * still decoding, and every outcome is posted back to the main thread. There the first success
 * puts the text in the result Intent and finishes. onPause releases the camera before quitting the
 * thread.
 */
package com.jalnenor.ui.curriculum.copy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.copy.decoding.FinishListener;
import com.jalnenor.ui.curriculum.copy.view.ViewfinderResultPointCallback;
import com.jalnenor.ui.curriculum.copy.view.ViewfinderView;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描课表二维码：打开相机预览，逐帧用 zxing 识别二维码，识别出的文字以 RESULT 放进结果 Intent 返回。
 * 相机打不开时提示后关闭本页。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String TAG = "CaptureActivity";
	/** 结果 Intent 中识别出的文字 */
	public static final String RESULT = "result";

	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it lets onResume open the camera at once
	 * when the surface outlived a pause.
	 */
	private boolean hasSurface;
	private Camera camera;
	private int previewWidth, previewHeight;
	/**
	 * Set up once in onCreate and used only on the decode thread, one frame at a time because of
	 * the decoding flag.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Brings decode results back to the UI thread, the only place where decoding is cleared and
	 * finished is set.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 正在识别一帧时，新到的帧跳过 */
	private volatile boolean decoding;
	/**
	 * Set by the first successful decode, so later frames and results are ignored.
	 */
	private boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_capture);
		back(findViewById(R.id.back_layout));
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Restricting the formats to QR codes keeps each frame's decode short.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		// Lets the reader report candidate points while it works, and the viewfinder draws them as
		// dots.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh thread on every resume, because onPause quits the previous one.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		SurfaceHolder holder = surfaceView.getHolder();
		// If the surface already exists, surfaceCreated will not fire again, so the camera must be
		// opened here.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		if (decodeThread != null) {
			decodeThread.quit();
			decodeThread = null;
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		// onResume and surfaceCreated can both reach this, and a second open is skipped.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// Camera.open() returns null when there is no back camera; turning that into an
			// exception sends every failure down one path.
			if (camera == null) {
				throw new IOException("no camera");
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// The viewfinder needs the frame size to scale result points from frame to view
			// coordinates.
			viewfinderView.setPreviewSize(previewWidth, previewHeight);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			DebugLog.info(TAG, "open camera: " + e);
			closeCamera();
			displayFrameworkBugMessageAndExit();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first so that no frame arrives while the camera is stopped
			// and released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("相机打开出错，请稍后重试");
		// The button and cancelling the dialog use the same listener, so there is no way to
		// dismiss the dialog without it running.
		builder.setPositiveButton("确定", new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	/**
	 * 每一帧预览（NV21，前 width*height 字节为亮度）交给识别线程。
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Frames that arrive during a decode are dropped rather than queued, so the decode thread
		// never falls behind the camera.
		if (decoding || finished || decodeHandler == null || data == null) {
			return;
		}
		decoding = true;
		// Captured now so the runnable does not read the fields from another thread.
		final int width = previewWidth;
		final int height = previewHeight;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				try {
					// The whole frame is the crop area, and only its first width×height luminance
					// bytes are read; a 640×480 preview uses the first 307200 bytes.
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (ReaderException | IllegalArgumentException e) {
					// 这一帧没有识别出二维码
				} finally {
					// Clears the state decodeWithState keeps between calls, so each frame starts
					// fresh whether or not it decoded.
					reader.reset();
				}
				final Result found = result;
				// decoding is cleared on the main thread, so the next frame is accepted only after
				// this result has been handled.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						decoding = false;
						if (found != null) {
							handleDecode(found);
						}
					}
				});
			}
		});
	}

	/**
	 * 识别成功：把文字交回启动本页的页面。
	 */
	public void handleDecode(Result result) {
		// A second result posted before finish takes effect is ignored.
		if (finished) {
			return;
		}
		finished = true;
		DebugLog.info(TAG, result.getText());
		Intent intent = new Intent();
		intent.putExtra(RESULT, result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for a new surfaceCreated before opening the
		// camera.
		hasSurface = false;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
