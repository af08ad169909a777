/*
 * Declares an ARouter service contract returning one Fragment for hosting elsewhere.
 */
package com.branotra.expdriver.common.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INewsProvider extends IProvider {
    Fragment getMainNewsFragment();
}
