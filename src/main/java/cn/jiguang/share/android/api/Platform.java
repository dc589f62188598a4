package cn.jiguang.share.android.api;

/**
 * A platform shared to: the package of the app that takes the share.
 */
public class Platform {
    final String packageName;

    Platform(String packageName) {
        this.packageName = packageName;
    }
}
