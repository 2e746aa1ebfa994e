/*
 * Puts a countdown arc on screen by filling a layout with a RecFArcProgressView. The constructor
 * clears the given layout and gives it a transparent background. It then adds one full-size green
 * view with a 4 dp stroke, set to the given maximum time. start and cancel forward to the view's
 * startProgress and stopProgress.
 */
package vn.mi.game.mobilegameonline.object;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.mi.game.mobilegameonline.RecFArcProgressView;

public class ArcCounDownTimer {
	private RecFArcProgressView squareProgressBar;
	
	public ArcCounDownTimer(Context mContext, LinearLayout parent, long maxtime){
		// Removing earlier children means building a timer again on the same layout leaves only
		// the new view.
		parent.removeAllViews();
		parent.setBackgroundColor(Color.TRANSPARENT);
		// Create square progress bar
		squareProgressBar = new RecFArcProgressView(mContext);
		squareProgressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		squareProgressBar.setWidthInDp(4);
		squareProgressBar.setColor(Color.GREEN);
		squareProgressBar.setTimeProgress(maxtime);
		parent.addView(squareProgressBar);
	}
	
	public void start() {
		if(squareProgressBar!=null) {
			squareProgressBar.startProgress();
		}
	}
	
	public void cancel() {
		if (squareProgressBar != null) {

			squareProgressBar.stopProgress();
		}
	}
}
