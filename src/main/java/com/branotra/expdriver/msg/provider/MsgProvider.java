/*
 * Router-registered IMsgProvider at /msg/msgpage. init does nothing, and getMainMsgFragment
 * returns a new MainMsgFragment on every call.
 */
package com.branotra.expdriver.msg.provider;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.branotra.expdriver.common.provider.IMsgProvider;
import com.branotra.expdriver.msg.fragment.MainMsgFragment;

@Route(path = "/msg/msgpage")
public class MsgProvider implements IMsgProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getMainMsgFragment() {
        return MainMsgFragment.newInstance();
    }
}
