/*
 * Runs internal messages on the given Looper's thread and routes each by msg.what to the owning
 * ServiceController, the EventDispatcher singleton or other helpers. A message whose bundle
 * carries a non-empty target tag other than JpushConfig.targetTag goes to ConfigStore instead and
 * skips the switch. Connection callbacks receive a long read from the message bundle, and queue
 * codes hand payloads or Command objects to the dispatcher. Codes 1006 and 1007 only post delayed
 * 1011 (start) and 1010 (stop) back to this handler, so start and stop requests are spaced out
 * through its own queue. Any Exception in dispatch is caught and logged with the code.
 */
package cn.jiguang.push.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.analytics.core.ReportHelper;
import cn.jiguang.log.Logger2;
import cn.jiguang.core.JpushConfig;
import cn.jiguang.sdkstate.ConfigStore;
import cn.jiguang.sdkstate.ConnectionHelper;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.util.PushUtils;
import cn.jiguang.util.StringUtils;

/**
 * 内部消息Handler
 */
final class MessageHandler extends Handler {

    /**
     * Restored once at class load; index 7 is the log tag in every case, index 0 the target-tag
     * key, 1 the name key, 9 the key of the long passed to connection callbacks, 11 and 13 the
     * command and body keys.
     */
    private final static String [] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Service Owner
     */
    final ServiceController owner;

    /**
     * Every case runs serially on the looper's thread; owner must be non-null because most cases
     * read owner.context.
     */
    public MessageHandler(ServiceController serviceController, final Looper looper) {
        super(looper);
        owner = serviceController;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        Logger2.verbose(strings[7], strings[4] + msg.toString());
        try{
            String target = "";
            final Bundle bundle = msg.getData();
            // With no bundle the target stays empty and the message goes through the local switch.
            if(bundle != null){
                target = bundle.getString(strings[0]);
            }
            // Only a non-empty tag that differs from the local one reroutes; an empty or matching
            // tag is handled here.
            if(!StringUtils.isEmpty(target)&& !target.equals(JpushConfig.targetTag)) {
                ConfigStore.handleMessage(owner.context, target, bundle);
                return;
            }

            switch (msg.what) {

                case 1002:
                    ReportHelper.report(owner.context);
                    break;

                // 1001 reschedules the alarm first and then initialises the connection helper with
                // the default key.
                case 1001:

                    Logger2.debug(strings[7], strings[14]);

                    PushUtils.scheduleAlarm(owner.context.getApplicationContext());

                    ConnectionHelper.init(owner.context, ConnectionConfig.defaultKey);

                    break;

                // 1004 and 1005 both send a heartbeat and differ only in the flag passed, true for
                // 1004 and false for 1005.
                case 1004:
                    ServiceController.sendHeartbeat(owner, true);
                    break;

                case 1005:
                    ServiceController.sendHeartbeat(owner, false);
                    break;

                case 1003:
                    owner.startConnection();
                    break;

                // Pending start and stop messages are removed before a new start is queued, so
                // repeated 1006s collapse: 1006 at t=0 and again at t=2000 ms leave a single 1011
                // at t=5000 ms.
                case 1006: {//3秒后执行
                    removeMessages(1011);
                    removeMessages(1010);
                    sendEmptyMessageDelayed(1011, 3000);
                    break;
                }

                // Earlier pending stops are not removed, so each 1007 queues its own 1010; a later
                // 1006 cancels any that have not yet run.
                case 1007: {//200ms后执行
                    sendEmptyMessageDelayed(1010, 200);
                    break;
                }

                case 1011:
                    owner.startConnection();
                    break;

                // Missing entries reach send as defaults: 0 for cmd and null for the body and
                // name.
                case 7401:
                {
                    Bundle data = msg.getData();
                    if (data != null) {
                        int cmd = data.getInt(strings[11]);
                        byte[] body = data.getByteArray(strings[13]);
                        String name = data.getString(strings[1]);
                        EventDispatcher.getInstance().send(body, name, cmd);
                    } else {
                        Logger2.error(strings[7], strings[8]);
                    }
                    break;
                }

                case 7402:
                {
                    Bundle data = msg.getData();
                    if (data != null) {
                        String name = data.getString(strings[1]);
                        // msg.obj is passed through untyped; only the dispatcher decides what it
                        // must hold.
                        EventDispatcher.getInstance().sendHighPriority(msg.getData().getLong(strings[9]), name, msg.obj);
                    } else {
                        Logger2.error(strings[7], strings[12]);
                    }
                    break;
                }

                // 7404 and 7403 accept only Command objects, logging and dropping anything else;
                // 7404 goes to addFirst, 7403 to addLast.
                case 7404:
                    if (msg.obj == null) {
                        Logger2.warn(strings[7], strings[2]);
                    } else if (!(msg.obj instanceof Command)) {
                        Logger2.warn(strings[7], strings[10]);
                    } else {
                        EventDispatcher.getInstance().addFirst((Command) msg.obj);
                    }
                    break;

                case 7403:
                    if (msg.obj == null) {
                        Logger2.warn(strings[7], strings[6]);
                    } else if (!(msg.obj instanceof Command)) {
                        Logger2.warn(strings[7], strings[5]);
                    } else {
                        EventDispatcher.getInstance().addLast((Command) msg.obj);
                    }
                    break;

                case 1022:
                    ServiceController.onHeartbeatTimeout(owner);
                    break;

                case 1031:
                    PushUtils.scheduleAlarm(owner.context.getApplicationContext());
                    break;

                case 1032:
                    SdkStateReporter.getInstance().reportSdkStates(owner.context);
                    break;

                // The codes below read the long stored under strings[9], which is 0 when absent;
                // 7306 also forwards msg.arg2.
                case 7301:
                    ServiceController.onDisconnected(owner, msg.getData().getLong(strings[9]));
                    break;
                case 7303:
                    ServiceController.onHeartbeatResponse(owner, msg.getData().getLong(strings[9]));
                    break;
                case 7304:
                    ServiceController.onLoginSuccess(owner, msg.getData().getLong(strings[9]));
                    break;
                case 7306:
                    ServiceController.onLoginFailed(owner, msg.getData().getLong(strings[9]), msg.arg2);
                    break;
                case 7307:
                    // Clears the closing flag shared through PushConnection's static field.
                    PushConnection.closing.set(false);
                    break;

                // Stops the current connection; nothing happens when none exists yet.
                case 1010:
                    if (owner.connection != null) {
                        owner.connection.stop();
                    }
                    break;

                // Unknown codes are only logged, with the code appended to the text.
                default:
                    Logger2.warn(strings[7], strings[3] + msg.what);
                    break;
            }
        }catch(Exception e){
            // Catching here keeps one failing message from ending handleMessage, and the log names
            // which code failed.
            Logger2.logException(strings[7], "message " + msg.what + " failed", e);
        }
    }

    /**
     * 还原内置的加密字符串
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            // Same five-step XOR cycle as elsewhere but with its own keys, e.g. index 3 uses key
            // 124.
            switch (index % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }

}
