/*
 * Builds a black FrameLayout that holds a full-size VideoView and a square close button in its
 * top-right corner, and forwards playback control to the VideoView. Both the end of playback and
 * playback errors go through notifyCompleted to the one listener set by setOnCompletionListener,
 * with isError telling them apart. The close button's listener is set separately. release stops
 * playback and drops both listeners.
 */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.ui.DeviceScreenSize;

/**
 * The video offer's player: a full-screen video with a close button in its corner; tells its
 * listener when the video ends or fails.
 */
public class CustomVideoViewLayout extends FrameLayout {

	/** Told when the video has played to its end (isError false) or could not be played. */
	public interface OnVideoCompleted {
		void videoCompleted(MediaPlayer mp, boolean isError);
	}

	private VideoView videoView;
	private Button closeButton;
	private OnVideoCompleted completionListener;

	public CustomVideoViewLayout(Context context, DeviceScreenSize screenSize) {
		super(context);
		setBackgroundColor(Color.BLACK);

		videoView = new VideoView(context);
		addView(videoView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				notifyCompleted(mp, false);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				notifyCompleted(mp, true);
				// Returning true marks the error handled, so VideoView shows no error dialog of
				// its own and the completion listener is not also called. The listener therefore
				// hears videoCompleted once, with isError true.
				return true;
			}
		});

		// A getDensity() of 1.5 gives 40 * 1.5 = 60 pixels square. The cast truncates fractions,
		// so 1.33 gives 53.
		int buttonSize = (int) (40 * screenSize.getDensity());
		closeButton = new Button(context);
		closeButton.setText("X");
		closeButton.setBackgroundDrawable(new ImageService().getDrawableImage(context, "close_button.png"));
		addView(closeButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.RIGHT));
	}

	private void notifyCompleted(MediaPlayer mp, boolean isError) {
		// With no listener set, or after release, the event is dropped.
		if (completionListener != null) {
			completionListener.videoCompleted(mp, isError);
		}
	}

	public void setOnCompletionListener(OnVideoCompleted listener) {
		completionListener = listener;
	}

	public void setOnCloseListener(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setVideoSource(String url) {
		videoView.setVideoURI(Uri.parse(url));
	}

	public void start() {
		videoView.start();
	}

	public void replay() {
		// Seeks to the start before starting, so replay works even after the video has ended.
		videoView.seekTo(0);
		videoView.start();
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public void seekTo(int position) {
		videoView.seekTo(position);
	}

	public void release() {
		videoView.stopPlayback();
		closeButton.setOnClickListener(null);
		completionListener = null;
	}
}
