/*
 * Supplies a list of area names as plain TextView cells for an AdapterView such as a grid, and
 * highlights one fixed position. The highlighted index is read once, at construction, so showing a
 * different selection means building a new adapter.
 */
package kr.e777.daeriya.jang1309.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1309.R;

public class AreaListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> areas;
    /**
     * getView compares this with each position, so a value such as -1 matches no cell and nothing
     * is highlighted.
     */
    private final int selected;

    public AreaListAdapter(Context context, ArrayList<String> areas, int selected) {
        this.context = context;
        this.areas = areas;
        this.selected = selected;
    }

    @Override
    public int getCount() { return areas.size(); }

    @Override
    public Object getItem(int position) { return areas.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setPadding(24, 24, 24, 24);
        cell.setText(areas.get(position));
        cell.setBackgroundResource(position == selected ? R.color.area_selected : R.color.area_normal);
        return cell;
    }
}
