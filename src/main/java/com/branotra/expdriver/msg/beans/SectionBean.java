/*
 * Row item for MsgListAdapter. isHeader() returns the flag given to the constructor, headerName
 * feeds the header text, and a BaseBean is carried and returned by getBaseBean.
 */
package com.branotra.expdriver.msg.beans;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.branotra.expdriver.common.network.BaseBean;

public class SectionBean extends JSectionEntity {

    private boolean isHeader;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    private String headerName;
    private BaseBean object;

    public SectionBean(boolean isHeader, String headerName, BaseBean object) {
        this.isHeader = isHeader;
        this.headerName = headerName;
        this.object = object;
    }

    public BaseBean getBaseBean() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
