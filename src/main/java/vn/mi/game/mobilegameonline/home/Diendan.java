/*
 * Shows the game forum in a WebView. It logs the player in by loading a URL that carries the
 * stored user name, URL-encoded, and an MD5 hash of the stored password. Links keep opening inside
 * the same view, and the exit button or the back key closes the screen.
 */
package vn.mi.game.mobilegameonline.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Diendan extends MyActivity{
    private WebView webview;
    public Button exit;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diendan);
        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new MyWebViewClient());
        String url = "http://forum.gameportal.example/login/gameLogin?username="+ Uri.encode(Save.user)+"&password="+Utility.md5(Save.passWord);
        webview.loadUrl(url);
        exit = (Button)findViewById(R.id.diendanexit);
        setupListener();
    }

    @Override
    public void onBackPressed(){
        showPreActivity();
    }
    public void setupListener(){
        exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showPreActivity();
            }
        });
    }
    /**
     * Loads every link in this same WebView and returns true, so navigation never leaves for an
     * outside browser.
     */
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
    /**
     * Calls the superclass back handler directly, because this class's onBackPressed calls back
     * here and would loop, and then finishes the activity.
     */
    public void showPreActivity(){
        super.onBackPressed();
        this.finish();
    }
}
