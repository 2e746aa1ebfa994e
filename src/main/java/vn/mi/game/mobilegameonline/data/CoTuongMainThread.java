package vn.mi.game.mobilegameonline.data;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import vn.mi.game.mobilegameonline.play.CoTuongMainGame;

public class CoTuongMainThread extends Thread {

	private static final String TAG = CoTuongMainThread.class.getSimpleName();

	private SurfaceHolder surfaceHolder;
	private CoTuongMainGame gamePanel;
	private volatile boolean running;

	public void setRunning(boolean running) {
		this.running = running;
	}

	public CoTuongMainThread(SurfaceHolder surfaceHolder, CoTuongMainGame gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	int tickPeriod = 0;

	/**
	 * Each pass sleeps, advances the game by 10 ms, then draws one frame. The loop ends only when
	 * setRunning(false) is seen.
	 */
	@Override
	public void run() {
		Canvas canvas;
		Log.d(TAG, "Starting game loop");

		while (running) {
			canvas = null;

			// try locking the canvas for exclusive pixel editing on the surface
			try {

				try {
					// An interrupted sleep is only logged, and the tick still runs.
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gamePanel.onTick(10);
				// Reset on every pass, so it never accumulates across frames.
				tickPeriod = 0;

				canvas = this.surfaceHolder.lockCanvas();
				try {

					// Limits drawing to the board width and the game height plus YOFF above and
					// below.
					canvas.clipRect(0, 0, CoTuongMainGame.mWidth,
							CoTuongMainGame.GAMEHEIGHT + CoTuongMainGame.YOFF * 2);

				} catch (Exception e) {
					// clipping failures are ignored
				}

				// Code synchronizing on the same holder cannot run while this frame draws.
				synchronized (surfaceHolder) {
					gamePanel.onDraw(canvas);
				}
			} finally {
				// in case of an exception the surface is not left in
				// an inconsistent state
				if (canvas != null) {
					// Runs only for a canvas that was locked, even when drawing throws.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			} // end finally

		}
	}
}
