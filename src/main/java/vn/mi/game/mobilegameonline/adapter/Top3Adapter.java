/*
 * Shows up to the first three users of a held list. Each row shows name, cash, a title looked up
 * in Save.tuocVi by level, an avatar and a rank icon chosen by position. Data enters only through
 * addAll, which replaces the held contents and refreshes; rows are recycled through convertView.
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

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Top3Adapter extends BaseAdapter {


    private Context mContext;
    /**
     * The adapter's own Vector, created empty, so getCount is 0 until addAll receives a non-empty
     * list.
     */
    private Vector<UserInfo> list;

    public Top3Adapter(Context mContext) {
        this.mContext = mContext;
        list = new Vector<>();
    }

    /**
     * Null or empty input is ignored, so the rows already shown stay. Otherwise the elements are
     * copied into the adapter's Vector, and later changes to addlist's membership do not change
     * the rows.
     */
    public void addAll(Vector<UserInfo> addlist) {
        if (addlist != null && addlist.size() > 0) {
            list.clear();
            list.addAll(addlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // At most three rows appear; with three or fewer entries held, every entry is shown.
        if (list.size() <= 3) {
            return list.size();
        } else
            return 3;
    }

    @Override
    public UserInfo getItem(int i) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the held
        // size.
        return list.elementAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.top3_row, viewGroup, false);
        }
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView level = (TextView) ViewHolder.get(convertView, R.id.level);
        TextView cash = (TextView) ViewHolder.get(convertView, R.id.cash);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.avt);
        ImageView top = (ImageView) ViewHolder.get(convertView, R.id.icontop);
        final UserInfo localData = list.get(i);
        name.setText(localData.name);
        cash.setText(Utility.standardMoney(localData.cash) + Config.coinText);
        // level is used directly as an index into Save.tuocVi, so it must lie within that array's
        // bounds.
        level.setText(Save.tuocVi[localData.level]);
        // Position 0 gets icon_top1, 1 gets icon_top2, and any other position gets icon_top3.
        // Since getCount caps at three, that other position is 2.
        Utility.loadImage(mContext, top, i == 0 ? R.drawable.icon_top1 : (i == 1 ? R.drawable.icon_top2 : R.drawable.icon_top3));
        Utility.loadImageDefault(mContext, imageView, localData.getIconUrl(), R.drawable.avatardefault);
        return convertView;
    }

}
