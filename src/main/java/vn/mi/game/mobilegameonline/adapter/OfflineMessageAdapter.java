/*
 * Shows offline messages as rows of "name: message" with the date below, building each row's views
 * in code instead of from a layout file. getView creates the row tree on first use. When a row is
 * recycled, it finds the two text views again by child index and then fills them from the entry at
 * that position.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.MessageInfo;

public class OfflineMessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's Vector itself, not a copy, so changes made by the caller appear once
     * notifyDataSetChanged is called on this adapter.
     */
    private Vector<MessageInfo> list;

    public OfflineMessageAdapter(Context mContext, Vector<MessageInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView content;
        TextView date;
        LinearLayout mLayout;
        if (view == null) {
            content = new TextView(mContext);
            date = new TextView(mContext);
            LinearLayout mTxtLayout = new LinearLayout(mContext);
            mLayout = new LinearLayout(mContext);
            // Row height is 50 dp scaled by Config.DENSITY; a density of 2.0 gives 100 pixels.
            // AbsListView params are used because the row is placed directly in a list.
            mLayout.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.FILL_PARENT, (int) (50 * Config.DENSITY)));
            mLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            textParam.gravity = Gravity.TOP;
            mTxtLayout.setLayoutParams(textParam);
            mTxtLayout.setPadding((int) (5 * Config.DENSITY), 0, 0, 0);
            mTxtLayout.setOrientation(LinearLayout.VERTICAL);
            mTxtLayout.setGravity(Gravity.CENTER_VERTICAL);

            content.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            content.setSingleLine(true);
            content.setEllipsize(TruncateAt.MARQUEE);
            // With a repeat limit of -1 the marquee repeats without end once it runs, scrolling a
            // line too long for the single-line view.
            content.setMarqueeRepeatLimit(-1);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setTextColor(Color.WHITE);
            content.setPadding(0, 0, 0, (int) (5 * Config.DENSITY));

            date.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.FILL_PARENT));
            date.setTextColor(Color.WHITE);
            date.setLines(2);

            mTxtLayout.addView(content);
            mTxtLayout.addView(date);

            mLayout.addView(mTxtLayout);

            mTxtLayout.setVisibility(View.VISIBLE);

        } else {

            // Depends on the tree built above: the outer layout's first child is the text layout,
            // and its children 0 and 1 are the content and date views. Changing that order breaks
            // this lookup.
            mLayout = (LinearLayout) view;
            LinearLayout mTxtLayout = (LinearLayout) mLayout.getChildAt(0);
            content = (TextView) mTxtLayout.getChildAt(0);
            date = (TextView) mTxtLayout.getChildAt(1);

        }
        // Set again on every bind so that reused rows carry the same colours as newly created
        // ones.
        content.setTextColor(Color.WHITE);
        date.setTextColor(Color.WHITE);

        content.setText(list.elementAt(position).name + ": "
                + list.elementAt(position).message);
        date.setText(list.elementAt(position).date);
        return mLayout;
    }
}
