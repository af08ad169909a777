package com.branotra.expdriver.common.event;

/**
 * 消息事件基类
 */
public class MessageEvent {

}
