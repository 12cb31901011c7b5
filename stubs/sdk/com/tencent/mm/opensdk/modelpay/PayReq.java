/* Stand-in for the WeChat SDK's pay request. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Only two fields here; the WeChat SDK's PayReq also has partnerId, nonceStr, timeStamp,
 * packageValue and sign.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
}
