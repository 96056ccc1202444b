/*
 * Opens the back camera while the screen is visible, shows its preview on the surface and feeds
 * each preview frame to a zxing QR reader until one decodes. The camera and the surface can arrive
 * in either order, so onResume and surfaceCreated each start the preview only when the other is
 * ready. onPause releases any open camera, and the done flag keeps onResume from reopening it once
 * a code has been read.
 */
package com.telvovex.pridenix.qr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvovex.pridenix.activity.AbstractActivity;
import com.yuncai.pridenix.R;

import java.io.IOException;

/**
 * 扫一扫: reads a QR code from the camera's preview frames (zxing). A web address read opens in the
 * browser; any other text is shown below the preview.
 */
public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera camera;
	private int width;
	private int height;
	private SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; startPreview needs a live surface to
	 * attach the camera to.
	 */
	private boolean hasSurface;
	/**
	 * Set once a code has been read and never cleared, so later resumes leave the camera closed
	 * and the result on screen.
	 */
	private boolean done;
	private TextView result;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		titleView.setText(R.string.capture_title);
		result = (TextView) findViewById(R.id.capture_result);
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
		// Asked once; the screen comes back to onResume when the user has answered.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without the permission no camera is opened, until a later resume finds it granted.
		if (done || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			// Camera.open throws when the camera is busy or unavailable and returns null when
			// there is no back-facing camera; both cases end with the no-camera message.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			result.setText(R.string.capture_no_camera);
			return;
		}
		// The preview size is the size of each frame passed to onPreviewFrame, so it is kept for
		// decoding.
		Camera.Size size = camera.getParameters().getPreviewSize();
		width = size.width;
		height = size.height;
		// Turns only the on-screen preview to portrait; the frames keep the camera's own
		// orientation.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			result.setText(R.string.capture_no_camera);
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed first so that no frame reaches onPreviewFrame after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		String text;
		try {
			// the frame's first width * height bytes are its brightness (NV21)
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
		} catch (ReaderException e) {
			// No code was found in this frame, so the next frame is tried.
			return;
		} finally {
			reader.reset();
		}
		// Frames arrive on the main thread here, because callbacks go to the thread that opened
		// the camera, so the views can be changed directly.
		done = true;
		closeCamera();
		Uri uri = Uri.parse(text);
		if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			finish();
		} else {
			result.setText(text);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}
}
