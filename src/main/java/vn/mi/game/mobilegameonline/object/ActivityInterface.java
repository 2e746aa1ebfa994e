/*
 * Contract for a screen that exposes its Android Activity and accepts requests to refresh money
 * and user info, handle read time-outs and finish.
 */
package vn.mi.game.mobilegameonline.object;

import android.app.Activity;

import java.util.Vector;

import vn.mi.game.mobilegameonline.network.PrimitiveMessage;

public interface ActivityInterface {
	Activity getActivity();	
	void updateGameMoneyView();
	void readTimeOut();
	void alertFinish(Vector<PrimitiveMessage> list);
	void setFinish();
	void setupUserInfo();
}
