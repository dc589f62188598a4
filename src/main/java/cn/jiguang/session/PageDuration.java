package cn.jiguang.session;

/**
 * How long a page was open, in seconds.
 */
final class PageDuration {
    final String name;
    final long duration;

    PageDuration(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
