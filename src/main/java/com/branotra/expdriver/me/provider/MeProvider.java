/*
 * A router-registered service that hands the host a new "me" tab fragment each time it is asked;
 * init needs no setup.
 */
package com.branotra.expdriver.me.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.branotra.expdriver.common.provider.IMeProvider;
import com.branotra.expdriver.me.fragment.MainMeFragment;

/**
 * 提供"我的"页
 */
@Route(path = "/mine/minepage")
public class MeProvider implements IMeProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getMainMeFragment() {
        return MainMeFragment.newInstance();
    }
}
