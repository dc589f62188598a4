package cn.jpush.android.huawei;

/**
 * Channel type 1. Its vendor's client isn't part of this app, so it is a plain PushChannel.
 */
final class PrimaryChannel extends PushChannel {
}
