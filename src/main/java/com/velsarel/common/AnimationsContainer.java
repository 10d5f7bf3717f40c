package com.velsarel.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Steps an ImageView through drawable frames at a given rate, looping, on the main thread.
 */
public class AnimationsContainer {

	private final int frames[];
	private final int delay;

	private AnimationsContainer(int frames[], int fps) {
		this.frames = frames;
		delay = 1000 / fps;
	}

	public static AnimationsContainer getInstance(int frames[], int fps) {
		return new AnimationsContainer(frames, fps);
	}

	public FramesSequenceAnimation createSplashAnim(ImageView imageView) {
		return new FramesSequenceAnimation(imageView);
	}

	public class FramesSequenceAnimation implements Runnable {

		private final ImageView imageView;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private int index;

		FramesSequenceAnimation(ImageView imageView) {
			this.imageView = imageView;
		}

		/**
		 * Shows the first frame now, then the next one every 1000 / fps milliseconds.
		 */
		public void start() {
			handler.removeCallbacks(this);
			index = 0;
			run();
		}

		public void stop() {
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			imageView.setImageResource(frames[index]);
			index = (index + 1) % frames.length;
			handler.postDelayed(this, delay);
		}
	}
}
