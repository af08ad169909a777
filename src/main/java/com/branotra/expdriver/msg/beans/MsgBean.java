/*
 * Element type of MsgListModel.data; it declares no fields.
 */
package com.branotra.expdriver.msg.beans;

public class MsgBean {

}
