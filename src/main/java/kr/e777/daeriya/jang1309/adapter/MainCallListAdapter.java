/*
 * Binds each name and phone entry of a call list into an inflated item_main_call_list row for a
 * RecyclerView. The adapter reads the list it was given directly, so later changes to that list
 * appear only after the owner notifies the adapter.
 */
package kr.e777.daeriya.jang1309.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.vo.MainCallListVO;

public class MainCallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<MainCallListVO.ListVO> list;

    public MainCallListAdapter(Context context, ArrayList<MainCallListVO.ListVO> list, String type) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder subclass is enough because binding looks up the row's views by
        // id on itemView each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_call_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(list.get(position).name);
        ((TextView) holder.itemView.findViewById(R.id.item_phone)).setText(list.get(position).phone);
    }

    @Override
    public int getItemCount() { return list.size(); }
}
