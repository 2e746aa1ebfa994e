/*
 * Binds one seat's views (group, name and coin text, avatar, ready and owner icons) to a player id
 * and user name, and toggles them from game state. Hiding uses GONE, so hidden views take no
 * layout space. The no-arg constructor leaves every view null, so only instances built with the
 * view constructor can use the setters.
 */
package vn.mi.game.mobilegameonline.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CoTuongPlayer {
	ViewGroup group;
	TextView name;
	TextView coin;
	ImageView avatar;
	ImageView ready;
	ImageView owner;
	public long id = 0;
	public String userName = "unknown";			

	public CoTuongPlayer() {
		
	}
	
	public CoTuongPlayer(ViewGroup group, TextView name, TextView coin, ImageView avatar, ImageView ready, ImageView owner) {
		this.group = group;
		this.name = name;
		this.coin = coin;
		this.avatar = avatar;
		this.ready = ready;
		this.owner = owner;
	}
	
	public long getId() {
		return id;
	}
	
	public void setVisible(boolean isVisible) {
		if(isVisible) {
			group.setVisibility(View.VISIBLE);
		} else {
			group.setVisibility(View.GONE);
		}
	}
	
	public void setName(String name) {
		this.name.setText(name);
	}
	
	/**
	 * Shows the raw number with no grouping, e.g. 1500 displays as "1500".
	 */
	public void setCoin(long cash) {
		coin.setText(cash + "");
	}
	
	public void setReady(boolean isVisible) {
		if(isVisible) {
			ready.setVisibility(View.VISIBLE);
		} else {
			ready.setVisibility(View.GONE);
		}
	}
	
	public void setOwner(boolean isVisible) {
		if(isVisible) {
			owner.setVisibility(View.VISIBLE);
		} else {
			owner.setVisibility(View.GONE);
		}
	}
}
