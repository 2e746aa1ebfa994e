/*
 * Shows help text as a scrolling list of text views. The text comes from a cached static string,
 * the bundled help.txt asset, or a server help response. onCreate draws the cached text at once,
 * or starts a background read that stores the text in Save.helpContent and then draws it, so later
 * openings skip the read. Text is split into sections on '*' and each section into pieces on '|'.
 * The setupData methods differ only in which sections they draw.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINGetHelpResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.io.IOException;
import java.util.Scanner;
import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;

public class Help extends MyActivity {

	/**
	 * Receives every generated text view; each render clears it first so views from an earlier
	 * render don't pile up.
	 */
	LinearLayout contentGroup;
	Button exit ;
	ScrollView scroll;

	/**
	 * Created only in showWaitProgress and stays null when cached content skips the read, so every
	 * dismissal checks for null first.
	 */
	ProgressDialog progress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		Save.currentPlay = this;
		exit = (Button) findViewById(R.id.helpexit);
		contentGroup = (LinearLayout) findViewById(R.id.helpcontentgroup);
		scroll = (ScrollView) findViewById(R.id.helpscroll);

		setupListener();
		setupUserInfo();			
		// Cached text from an earlier opening or a server response is drawn at once; otherwise the
		// asset is read off the UI thread.
		if (Save.helpContent != null)
			setupDataGame();
		else showWaitProgress();
	}
    public void showWaitProgress() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread, so the dialog can be created and shown here
                // before the background read starts.
                progress = new ProgressDialog(Help.this);
                progress.setMessage("Đang xử lý yêu cầu...");
                progress.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole file as one token.
                    Scanner s = new Scanner(Help.this.getAssets().open("help.txt"),"utf-8").useDelimiter("\\A");
                    Save.helpContent = s.next();
                    s.close();
                } catch (IOException e) {
                    // On a read failure Save.helpContent stays null, and setupDataGame then
                    // returns without changing the views.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the UI thread after the read, which the view updates in setupDataGame
                // need.
                setupDataGame();
            }
        }.execute();
    }

    public void hideWaitProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Splits on any single character found in delimiter, not on the delimiter as a whole string,
     * and drops empty tokens. For example, split("a**b|c", "***") gives ["a", "b|c"], and
     * split("|x||y|", "|") gives ["x", "y"].
     */
    public static String[] split(String splitStr, String delimiter) {  
        StringBuffer token = new StringBuffer();  
        Vector<String> tokens = new Vector<String>();  
        // split  
        char[] chars = splitStr.toCharArray();  
        for (int i = 0; i < chars.length; i++) {  
            if (delimiter.indexOf(chars[i]) != -1) {  
                if (token.length() > 0) {  
                    tokens.addElement(token.toString());  
                    token.setLength(0);  
                }  
            } else {  
                token.append(chars[i]);  
            }  
        }  
        if (token.length() > 0) {  
            tokens.addElement(token.toString());  
        }  
        // convert to array  
        String[] splitArray = new String[tokens.size()];  
        for (int i = 0; i < splitArray.length; i++) {  
            splitArray[i] = (tokens.elementAt(i));  
        }  
        return splitArray;  
    } 
	
	/**
	 * Renders every section: within each, piece 0 is added as a bold heading, piece 1 is skipped,
	 * and later pieces are added in white. With text "T|skip|body*T2|s|b2" the group shows T,
	 * body, T2, b2.
	 */
	public void setupDataGame (){
		if (Save.helpContent != null){
			hideWaitProgress();
			String [] mid = split(Save.helpContent,"***");
			contentGroup.removeAllViews();
			for (int i = 0 ; i < mid.length; i++){
				String [] mid2 = split(mid[i],"|");
				for (int j = 0 ; j < mid2.length; j++){
					TextView content = new TextView(Help.this);
					if (j != 1){
						content.setTextColor(Color.WHITE);
						content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						content.setText(mid2[j]);
						contentGroup.addView(content);
					}
					// Styling after addView still takes effect because it changes the same view
					// object already in the layout.
					if (j == 0) {
						content.setTextColor(0xCC00FF00);
						content.setTypeface(null, Typeface.BOLD);
					}
				}

			}
		}
	}

	/**
	 * Shows only section index 4, the fifth '*'-separated section, skipping its piece 1. With four
	 * or fewer sections the group is left cleared and empty.
	 */
	public void setupDataContact (){
		if (Save.helpContent != null){
			contentGroup.removeAllViews();
			String [] mid = split(Save.helpContent,"***");
			if (mid.length > 4){
				mid = split(mid[4],"|");
				for (int i = 0 ; i < mid.length; i++){
					if (i != 1){
						TextView content = new TextView(Help.this);
						content.setTextColor(Color.WHITE);
						content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						content.setText(mid[i]);
						contentGroup.addView(content);
					}
				}
			}


		}
	}
	/**
	 * Replaces the content with a single white view holding Save.noticeText; it does not depend on
	 * the help text.
	 */
	public void setupDataNotify (){
			contentGroup.removeAllViews();
				TextView content = new TextView(Help.this);
				content.setTextColor(Color.WHITE);
				content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				content.setText(Save.noticeText);
				contentGroup.addView(content);

	}




	/**
	 * Works like setupDataContact but for section index 5, so at least six sections are needed;
	 * otherwise the group stays empty.
	 */
	public void setupDataPoint (){
		if (Save.helpContent != null){
			contentGroup.removeAllViews();
			String [] mid = split(Save.helpContent,"***");
			if (mid.length > 5){
				mid = split(mid[5],"|");
				for (int i = 0 ; i < mid.length; i++){
					if (i != 1){
						TextView content = new TextView(Help.this);
						content.setTextColor(Color.WHITE);
						content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						content.setText(mid[i]);
						contentGroup.addView(content);
					}
				}

			}


		}
	}
	public void setupListener(){


		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Help.this.finish();
			}
		});
	}
	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {
		super.alertFinish(msg);
		// A pending error takes priority over the messages: it is shown once, then cleared so the
		// next callback doesn't show it again.
		if(!TextUtils.isEmpty(Save.msgErro)){
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		}else{
			processMessage(msg);
		}
	}

	/**
	 * Only message ID 1211 is handled; others are ignored. Because the try wraps the loop, a parse
	 * failure stops processing of the remaining messages in the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg){
		try{
			for(PrimitiveMessage binaryRespon : msg) {
				switch(binaryRespon.getMessageID())
				{
					case 1211:
					{
						hideWaitProgress();
						BINGetHelpResponse resHelp = BINGetHelpResponse
								.parseFrom(binaryRespon.getData());

						if (resHelp.hasMessage()) {
							if (progress != null && progress.isShowing()) {
								progress.dismiss();
							}
							// A true code means the message is help text, which replaces the cache
							// and is rendered; otherwise the message is shown as an alert.
							if (resHelp.getCode()) {
								Save.helpContent = resHelp.getMessage();
								setupDataGame();
							} else {
								MiDialog.alert("", resHelp.getMessage(), this);
							}
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both listeners have empty bodies, so either button only closes the dialog.
	 */
	public void alert( String titleAlert, String message, Activity activity, boolean isCancel){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);   
		builder.setTitle(titleAlert);        
		builder.setMessage(message);   
		OKListenerCurrent pl1 = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý",pl1);
		if(isCancel){
			CancelListenerCurrent pl2 = new CancelListenerCurrent();		
			builder.setNegativeButton("Hủy bỏ",pl2);		
		} 
		AlertDialog ad = builder.create();   
		ad.show(); 
		// getButton returns the dialog's buttons only after show(), so these calls must follow it.
		ad.getButton(AlertDialog.BUTTON_POSITIVE).setDrawingCacheEnabled(true);
		ad.getButton(AlertDialog.BUTTON_NEGATIVE).setDrawingCacheEnabled(true);
	}
	@Override
	public Activity getActivity() {
		return this;
	}

	public class CancelListenerCurrent implements android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {

		}
	}

	public class OKListenerCurrent implements android.content.DialogInterface.OnClickListener {

		public void onClick(DialogInterface v, int buttonId) {

		}
	}

	@Override
	public void setFinish() {
		finish();
	}
	@Override
	public void readTimeOut() {
		// The isFinishing check skips dismissing the dialog while the activity is already closing.
		if(progress!=null && progress.isShowing() && !isFinishing()){
			progress.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();	
	}
}
