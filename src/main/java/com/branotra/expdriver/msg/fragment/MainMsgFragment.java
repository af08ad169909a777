/*
 * Lists MsgBean rows with MsgAdapter and shows an entry view, orderView, that opens
 * MsgItemActivity when tapped. In initView, orderView is shown with the audit time only for a
 * logged-in user whose audit status is 2. setUserVisibleHint shows or hides it as the fragment
 * becomes visible or hidden. initData loads nothing.
 */
package com.branotra.expdriver.msg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotra.expdriver.common.base.BaseFragment;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.msg.R;
import com.branotra.expdriver.msg.activitys.MsgItemActivity;
import com.branotra.expdriver.msg.adapter.MsgAdapter;

public class MainMsgFragment extends BaseFragment {
    public static final String TAG = MainMsgFragment.class.getSimpleName();

    private RecyclerView rvList;
    private MsgAdapter msgAdapter;
    private TextView msgTime;
    private ConstraintLayout orderView;

    /**
     * Returns a new instance on each call, with no arguments set.
     */
    public static MainMsgFragment newInstance() {
        return new MainMsgFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can run before initView, so orderView may still be null. When
            // visible, it is shown for any logged-in user, without the audit-status check made in
            // initView.
            if (orderView != null && UserInfo.hasLogin()) {
                orderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderView != null) {
                orderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_msg_main;
    }

    @Override
    public void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        orderView = view.findViewById(R.id.orderView);
        msgTime = view.findViewById(R.id.msgTime);

        rvList.setLayoutManager(new LinearLayoutManager(activity.get()));
        msgAdapter = new MsgAdapter();
        rvList.setAdapter(msgAdapter);

        msgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });

        // For a user who is not logged in, the visibility is left as the layout sets it.
        if (UserInfo.hasLogin()) {
            // Status 2 shows the entry with the audit time; any other status hides it.
            if (UserInfo.getLoginBean().getAuditStatus() == 2) {
                orderView.setVisibility(View.VISIBLE);
                msgTime.setText(UserInfo.getLoginBean().getAuditTime());
            } else {
                orderView.setVisibility(View.GONE);
            }
        }

        orderView.setOnClickListener((v) -> {
            startActivity(new Intent(activity.get(), MsgItemActivity.class));
        });

    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
    }
}
