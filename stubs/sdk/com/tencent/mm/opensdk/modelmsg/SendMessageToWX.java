/* Stand-in for the WeChat open SDK (see WXAPIFactory). */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        /**
         * Only the chat scene; the SDK also has timeline.
         */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
