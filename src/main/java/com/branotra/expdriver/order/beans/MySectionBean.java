/*
 * A section-list entry that is either a header carrying headerName or an item wrapping a BaseBean;
 * the adapter library calls isHeader to tell the two apart.
 */
package com.branotra.expdriver.order.beans;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.branotra.expdriver.common.network.BaseBean;

public class MySectionBean extends JSectionEntity {

    private boolean isHeader;

    private String headerName;

    private BaseBean object;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    /**
     * Nothing is checked here: a header entry keeps any bean it is given and an item keeps any
     * header name.
     */
    public MySectionBean(boolean isHeader, String headerName, BaseBean object) {
        this.isHeader = isHeader;
        this.headerName = headerName;
        this.object = object;
    }

    public BaseBean getBaseBean(){
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
