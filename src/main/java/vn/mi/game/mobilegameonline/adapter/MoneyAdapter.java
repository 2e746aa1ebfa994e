/*
 * Lists top-up options, each row showing a name and a description on two lines beside a logo.
 * setData swaps in both arrays and refreshes the list. getCount follows the name array, and
 * getView picks the logo from the row count and the position.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.utility.Utility;

public class MoneyAdapter extends BaseAdapter {

    private String[] name;
    private String[] descript;
    private Context mContext;

    public MoneyAdapter(Context context) {
        super();
        this.mContext = context;
        this.name = new String[0];
        this.descript = new String[0];
    }

    /**
     * descript needs at least as many entries as name, because getView reads both at the same
     * position.
     */
    public void setData(String[] name, String[] descript) {
        this.name = name;
        this.descript = descript;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return name.length;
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
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.addmoney_row,
                    parent, false);
        }
        ImageView logo = (ImageView) ViewHolder.get(view, R.id.avt);
        TextView content = (TextView) ViewHolder.get(view, R.id.content);
        content.setText(name[position] + "\n" + descript[position]);
        int resId = R.drawable.naptien_150mi;
        // With exactly two rows, every row uses the naptien_150mi logo. Otherwise positions 0 to 2
        // get their own logos, and any later position keeps the naptien_150mi default set above.
        if (getCount() == 2) {
            resId = R.drawable.naptien_150mi;
        } else if (position == 0) {
            resId = R.drawable.naptien_vinafone;
        } else if (position == 1) {
            resId = R.drawable.naptien_mobifone;
        } else if (position == 2) {
            resId = R.drawable.naptien_viettel;
        }
        Utility.loadImage(mContext, logo, resId);
        return view;
    }

}
