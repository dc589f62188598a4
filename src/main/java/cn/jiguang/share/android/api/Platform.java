package cn.jiguang.share.android.api;

/**
 * A platform shared to, by its name, and the package of the app that takes the share.
 */
public class Platform {
    final String name;
    final String packageName;

    Platform(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
