package kr.e777.daeriya.jang1309.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.vo.MainCallListVO;

/*
 * 콜리스트 항목: 이름, 번호
 * */
public class MainCallListAdapter extends RecyclerView.Adapter<MainCallListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MainCallListVO.ListVO> list;

    public MainCallListAdapter(Context context, ArrayList<MainCallListVO.ListVO> list, String type) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_call_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).name);
        holder.phone.setText(list.get(position).phone);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            phone = itemView.findViewById(R.id.item_phone);
        }
    }
}
