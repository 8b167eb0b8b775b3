package kr.e777.daeriya.jang1309.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1309.R;

/*
 * 지역 선택 바둑판: 선택된 지역은 색으로 표시, 빈 이름은 빈 칸
 * */
public class AreaListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> areas;
    private final int selected;

    public AreaListAdapter(Context context, ArrayList<String> areas, int selected) {
        this.context = context;
        this.areas = areas;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 32, 0, 32);
        cell.setTextColor(0xFF000000);
        cell.setText(areas.get(position));
        cell.setBackgroundResource(position == selected ? R.color.area_selected : R.color.area_normal);
        return cell;
    }
}
