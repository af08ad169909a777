/*
 * An ARouter service contract taking one boolean through updateData; implementations decide its
 * effect.
 */
package com.branotra.expdriver.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISingleMessageProvider extends IProvider {
     void updateData(boolean show);
}
