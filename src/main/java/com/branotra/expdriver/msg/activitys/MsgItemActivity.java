/*
 * Shows a sectioned message list. initView sets up the title, back button, RecyclerView and header
 * text, and initData starts the list request with the activity itself as the callback. onResponse
 * then rebuilds the row list and hands it to the adapter.
 */
package com.branotra.expdriver.msg.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.msg.R;
import com.branotra.expdriver.msg.adapter.MsgListAdapter;
import com.branotra.expdriver.msg.beans.MsgBean;
import com.branotra.expdriver.msg.beans.SectionBean;
import com.branotra.expdriver.msg.model.MsgListModel;

import java.util.ArrayList;
import java.util.List;

public class MsgItemActivity extends BaseActivity implements Callback {

    private MsgListAdapter msgAdapter;
    private List<SectionBean> datas = new ArrayList<>();
    private TextView titles;
    private TextView msg_head_text;
    private ImageView back;
    private RecyclerView rvList;

    @Override
    public int onBindLayout() {
        return R.layout.activity_msg_item;
    }

    @Override
    public void initView() {
        titles = findViewById(R.id.titles);
        msg_head_text = findViewById(R.id.msg_head_text);
        back = findViewById(R.id.back);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgListAdapter(R.layout.item_msg_list_all, R.layout.msg_list_header,datas);
        rvList.setAdapter(msgAdapter);
        titles.setText("个人消息");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This is the same audit time that MainMsgFragment shows in its msgTime view.
        msg_head_text.setText(UserInfo.getLoginBean().getAuditTime());
    }

    @Override
    public void initData() {
        MsgListModel.getMsgMore(this);
    }


    @Override
    public void onResponse(Response response) {
        if (response != null) {
            // The cast matches because MsgListRequest passes MsgListModel.class to inFlight.
            MsgListModel listModel = (MsgListModel) response;
            List<MsgBean> mList = listModel.data;
            // datas is the list the adapter was built on in initView, so it is cleared first to
            // stop rows piling up over repeated responses.
            datas.clear();
            // Adds one non-header row, with no header name and no object, per message. For
            // example, 3 messages give 3 rows, and a null data list gives none.
            for (int i = 0; mList != null && i < mList.size(); i++) {
                datas.add(new SectionBean(false, null, null));
            }
            msgAdapter.setList(datas);
        }
    }

    /**
     * Failures are ignored, so the list keeps its earlier rows.
     */
    @Override
    public void onFailure(Exception e) {

    }
}
