/*
 * Lists the directArrayList entries whose service_type equals the "type" extra, under the heading
 * passed in the "title" extra. init reads both extras and adds row dividers before getData builds
 * the rows. The same type string is also handed to MainCallListAdapter.
 */
package kr.e777.daeriya.jang1309.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.adapter.MainCallListAdapter;
import kr.e777.daeriya.jang1309.databinding.ActivityMainCallListBinding;
import kr.e777.daeriya.jang1309.util.Utils;
import kr.e777.daeriya.jang1309.vo.MainCallListVO;

/*
 * 콜리스트
 * */
public class MainCallListActivity extends BaseActivity {

    private ActivityMainCallListBinding binding;

    private String title;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_call_list);
        binding.setActivity(this);

        init();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        binding.mainCallListTitle.setText(title);

        // A throwaway LinearLayoutManager supplies its default vertical orientation for the
        // divider lines.
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getApplicationContext(), new LinearLayoutManager(this).getOrientation());
        binding.mainCallList.addItemDecoration(itemDecoration);

        getData();
    }

    /**
     * Each matching entry becomes one row holding its name and its hyphenated phone behind a
     * prefix string. Entries of other types are left out, and rows keep the order of
     * directArrayList.
     */
    private void getData() {
        MainCallListVO mainCallListVO = new MainCallListVO();

        for (int i = 0; i < directArrayList.size(); i++) {
            if (directArrayList.get(i).get("service_type").equals(type)) {
                MainCallListVO.ListVO listVO = new MainCallListVO.ListVO();

                listVO.name = directArrayList.get(i).get("name");
                listVO.phone = getString(R.string.main_call_list_item_number) + Utils.phoneNumberHyphenAdd(directArrayList.get(i).get("phone"));

                mainCallListVO.list.add(listVO);
            }
        }

        MainCallListAdapter mainCallListAdapter = new MainCallListAdapter(mCtx, mainCallListVO.list, type);
        binding.mainCallList.setAdapter(mainCallListAdapter);
    }
}
