/*
 * Draws a countdown border as four straight sides and four filled quarter-circle corners, erasing
 * them one piece at a time. The counters x1 to x5 and y1 to y4 record how much of each piece is
 * gone. onDraw advances exactly one counter per frame, chosen by its nested checks, redraws what
 * remains and schedules the next frame. Nothing moves until startProgress is called; stopProgress
 * zeroes every counter and redraws. The paints turn orange midway along the bottom side and red
 * from the top-right corner on.
 */
package vn.mi.game.mobilegameonline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * A border that empties around the view's rounded outline over about timeProgress ms. Each onDraw
 * advances one step and asks for the next frame delays ms later.
 */
public class RecFArcProgressView extends View {
	/**
	 * Corner radius and visible line thickness in pixels. The painted stroke is twice this,
	 * centred on the view edge, so half of it falls outside the view. Until setWidthInDp is called
	 * it is 0, and the corners and inset vanish.
	 */
	private int strokewidth = 0;
	/**
	 * Frame interval in ms, computed on the first running frame and then kept. stopProgress does
	 * not clear it, so later setTimeProgress calls or size changes leave the interval unchanged.
	 */
	private long delays = 0;
	private float x1, y1, x2, y2, x3, y3, x4, y4, x5;
	private Paint arcPaint, progressBarPaint;
	private final int ORANGE = Color.parseColor("#FF7F03");
	private boolean startProgress;
	
	//Time for progress
	private long timeProgress = 40000;

	public RecFArcProgressView(Context context) {
		super(context);
		init();
	}

	public RecFArcProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecFArcProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.FILL);
		arcPaint.setColor(Color.GREEN);
		arcPaint.setDither(true);

		progressBarPaint = new Paint();
		progressBarPaint.setColor(Color.GREEN);
		progressBarPaint.setStrokeWidth(Utility.convertDpToPx(4f, getContext()));
		progressBarPaint.setAntiAlias(true);
		progressBarPaint.setDither(true);
		progressBarPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Draw all line progress and arc
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (startProgress) {
			if (delays == 0) {
				// The divisor approximates the frame count: roughly one frame per pixel along the
				// sides plus an allowance for the arcs. Example: W=400, H=100, strokewidth=20
				// gives 800+200-80+180=1100, so 40000/1100=36 ms, and at density 2 this becomes
				// 36/1.3, i.e. 27 ms. Integer division gives 0 when the divisor exceeds
				// timeProgress, and then the value is recomputed on every frame.
				delays = timeProgress
						/ (getMeasuredWidth() * 2 + getMeasuredHeight() * 2
								- strokewidth * 4 + 180);
				// Densities strictly between 1.5 and 2 get no adjustment. Below 1 the division
				// lengthens the delay.
				if (Config.DENSITY < 1) {
					delays = (long) (delays / Config.DENSITY);
				} else if (Config.DENSITY >= 1 && Config.DENSITY <= 1.5) {
					delays = (long) (delays / (Config.DENSITY - 0.3f));
				} else if (Config.DENSITY >= 2) {
					delays = (long) (delays / (1.3f));
				}
			}
			// Pieces are consumed in the order top-left half of the top edge, top-left arc, left
			// side, bottom-left arc, bottom side, bottom-right arc, right side, top-right arc,
			// then the top-right half of the top edge. Each check becomes true once its piece is
			// used up, so the first unfinished piece advances, by 1 px for a side or 3 degrees for
			// an arc. The flags passed below draw only the pieces still left.
			if (getMeasuredWidth() / 2 - x1 < strokewidth) {
				if (90 - y1 < 0) {
					if (y2 > getMeasuredHeight() - strokewidth * 2) {
						if (90 - x2 < 0) {
							if (x3 > getMeasuredWidth() - strokewidth * 2) {
								if (90 - y3 < 0) {
									if (getMeasuredHeight() - y4 < strokewidth * 2) {
										if (90 - x4 < 0) {
											if (x5 > getMeasuredWidth() / 2
													- strokewidth) {
												// Once the last piece is gone, returning here skips
												// postInvalidateDelayed. Frames stop and nothing is
												// drawn until the progress is started again.
												return;
											} else {
												++x5;
												progressBarPaint
														.setColor(Color.RED);
												drawRectF(canvas, false, true,
														false, false, false);
											}
										} else {
											x4 += 3;
											progressBarPaint
													.setColor(Color.RED);
											arcPaint.setColor(Color.RED);
											drawRectF(canvas, false, true,
													false, false, false);
											drawArcF(canvas, false, false, false,
													true);
										}
									} else {
										++y4;
										drawRectF(canvas, false, true, false,
												false, true);
										drawArcF(canvas, false, false, false,
												true);
									}
								} else {
									y3 += 3;
									drawRectF(canvas, false, true, false, false,
											true);
									drawArcF(canvas, false, false, true, true);
								}
							} else {
								++x3;
								// The switch to orange happens once x3 passes the middle of the
								// bottom side. The colours are not restored by stopProgress, only
								// by setColor.
								if (x3 >= getMeasuredWidth() / 2 - strokewidth
										* 2) {
									progressBarPaint.setColor(ORANGE); 
									arcPaint.setColor(ORANGE);
								}
								drawRectF(canvas, false, true, false, true, true);
								drawArcF(canvas, false, false, true, true);
							}
						} else {
							x2 += 3;
							drawRectF(canvas, false, true, false, true, true);
							drawArcF(canvas, false, true, true, true);
						}
					} else {
						++y2;
						drawRectF(canvas, false, true, true, true, true);
						drawArcF(canvas, false, true, true, true);
					}
				} else {
					y1 += 3;
					drawRectF(canvas, false, true, true, true, true);
					drawArcF(canvas, true, true, true, true);
				}
			} else {
				++x1;
				drawRectF(canvas, true, true, true, true, true);
				drawArcF(canvas, true, true, true, true);
			}
			postInvalidateDelayed(delays);
		}
	}

	/**
	 * Draw line progress
	 */
	private synchronized void drawRectF(Canvas canvas, boolean drawFirstHalfTop,
			boolean drawSecondHalfTop, boolean drawLeft, boolean drawBottom, boolean drawRight) {
		// The top edge is split at the centre into two independent segments, so the countdown can
		// start and finish at the top middle. Each side shrinks toward the corner that is consumed
		// next, e.g. the left side loses pixels at its top end as y2 grows.
		Path path = new Path();
		if (drawFirstHalfTop) {
			path.reset();
			path.moveTo(strokewidth, 0);
			path.lineTo(getMeasuredWidth() / 2 - x1, 0);
			canvas.drawPath(path, progressBarPaint);
		}
		if (drawSecondHalfTop) {
			path.reset();
			path.moveTo(getMeasuredWidth()/2, 0);
			path.lineTo(getMeasuredWidth() - strokewidth - x5,0);
			canvas.drawPath(path, progressBarPaint);
		}
		if (drawLeft) {
			path.reset();
			path.moveTo(0, getMeasuredHeight() - strokewidth);
			path.lineTo(0, strokewidth + y2 -1);
			canvas.drawPath(path, progressBarPaint);
		}
		if (drawBottom) {
			path.reset();
			path.moveTo(getMeasuredWidth() - strokewidth, getMeasuredHeight());
			path.lineTo(strokewidth + x3 -1 , getMeasuredHeight());
			canvas.drawPath(path, progressBarPaint);
		}
		if (drawRight) {
			path.reset();
			path.moveTo(getMeasuredWidth(), strokewidth);
			path.lineTo(getMeasuredWidth(), getMeasuredHeight() - strokewidth - y4);
			canvas.drawPath(path, progressBarPaint);
		}
	}

	/**
	 * Draw Arc
	 */
	private synchronized void drawArcF(Canvas canvas, boolean arcTopLeft,
			boolean arcBottomLeft, boolean arcBottomRight, boolean arcTopRight) {
		if (arcTopLeft) {
			// Arcs use useCenter with the FILL style, so they draw as pie wedges. Each sweep
			// starts at 90 degrees and loses 3 per frame from its clockwise end. After the sweep
			// turns negative, the flag for that arc is no longer passed.
			canvas.drawArc(new RectF(0, 0, strokewidth * 2, strokewidth * 2),
					180, 90 - y1, true, arcPaint);
		}
		if (arcBottomLeft) {
			canvas.drawArc(
					new RectF(0, getMeasuredHeight() - strokewidth * 2, strokewidth * 2,
							getMeasuredHeight()), 90, 90 - x2, true, arcPaint);
		}
		if (arcBottomRight) {
			canvas.drawArc(
					new RectF(getMeasuredWidth() - strokewidth * 2, getMeasuredHeight()
							- strokewidth * 2, getMeasuredWidth(),
							getMeasuredHeight()), 0, 90 - y3, true, arcPaint);
		}
		if (arcTopRight) {
			canvas.drawArc(
					new RectF(getMeasuredWidth() - strokewidth * 2, 0, getMeasuredWidth(),
							strokewidth * 2), 270, 90 - x4, true, arcPaint);
		}
	}

	/**
	 * set color progress
	 */
	public void setColor(int color) {
		progressBarPaint.setColor(color);
		arcPaint.setColor(color);
	}

	/**
	 * set width progress
	 * 
	 * @param width
	 */
	public void setWidthInDp(int width) {
		// Only the line paint is widened. The arcs scale through strokewidth because their
		// bounding squares are 2 * strokewidth on a side.
		strokewidth = Utility.convertDpToPx(width, getContext());
		progressBarPaint.setStrokeWidth(strokewidth * 2);
	}
	
	/**
	 * Set time progress
	 */
	public void setTimeProgress(long maxtime) {
		this.timeProgress =maxtime;
	}

	/**
	 * start progress
	 */
	public void startProgress() {
		startProgress = true;
		// Triggers the first onDraw, which then keeps scheduling itself through
		// postInvalidateDelayed.
		invalidate();
	}

	/**
	 * stop progress
	 */
	public void stopProgress() {
		startProgress = false;
		x5 = 0;
		x4 = 0;
		x3 = 0;
		x2 = 0;
		x1 = 0;
		y4 = 0;
		y3 = 0;
		y2 = 0;
		y1 = 0;
		invalidate();
	}

}
