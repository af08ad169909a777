/*
 * Declares an ARouter service contract that hands back a Fragment to embed.
 */
package com.branotra.expdriver.common.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeProvider extends IProvider {
    Fragment getMainMeFragment();
}
