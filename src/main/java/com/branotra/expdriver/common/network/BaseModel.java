package com.branotra.expdriver.common.network;

/**
 * 网络访问接口的基类
 */
public class BaseModel {

    String tokenId; /*必填 用于标识用户身份*/
    String accessToken;
    String secretKey;
    String timeStamp; /* shijian */
    String sign;
    Object data; /*请求参数 真正的数据*/

}
