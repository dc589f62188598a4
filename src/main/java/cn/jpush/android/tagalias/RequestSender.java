package cn.jpush.android.tagalias;

import android.content.Context;
import android.os.Message;

import cn.jiguang.api.SdkType;
import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.push.core.Command;
import cn.jiguang.push.core.ServiceController;
import cn.jpush.android.service.CallbackRegistry;
import cn.jpush.protocol.ActionRequest;

/**
 * Puts tag and alias requests on the push connection; the server's answer goes to the
 * CallbackRegistry under the request's id.
 */
public class RequestSender {
    /** The service controller's message that queues a Command. */
    static final int QUEUE_LAST = 7403;
    private final Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    /** Queues the request; EventDispatcher gives up on it after its own timeout. */
    public void send(final ActionRequest request, int timeout) {
        Command command = new Command(request.toPacket(context), SdkType.JPUSH.name(), new ResultCallback() {
            @Override
            public void onResult(int code) {
                CallbackRegistry.getInstance().onResult(request.rid, code);
            }
        });
        Message.obtain(ServiceController.getInstance().getHandler(), QUEUE_LAST, command).sendToTarget();
    }
}
