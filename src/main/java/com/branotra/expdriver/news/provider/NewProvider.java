/*
 * Registers under the "/home/homepage" route and returns a new home page fragment on each
 * getMainNewsFragment call; init ignores its context and keeps no state.
 */
package com.branotra.expdriver.news.provider;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.branotra.expdriver.common.provider.INewsProvider;
import com.branotra.expdriver.news.HomePageFragment;

/**
 * NewProvider  实现INewsProvider
 *
 */
@Route(path = "/home/homepage")
public class NewProvider implements INewsProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getMainNewsFragment() {
        return HomePageFragment.Companion.newInstance();
    }
}
