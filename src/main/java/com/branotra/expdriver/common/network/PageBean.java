/*
 * A generic page of list results carrying the page number, the page size, the total count and the
 * records on this page.
 */
package com.branotra.expdriver.common.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**************************************
 * 功    能 : 分页
 *
 **************************************/

public class PageBean<T> implements Serializable {
    private int current;//当前页码
    private int size;//每页数据条数
    private int total;//数据总条数
    private List<T> records;//返回数据集合

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRecords() {
        // Missing records give a new empty list, so callers can iterate safely, but items added to
        // that list are not kept.
        if (records == null) {
            return new ArrayList<>();
        }
        return records;
    }
}
