package cn.jiguang.cellinfo;

/**
 * The caller of a CellInfoCollector: reset() tells it that a collection ended, and the cells
 * found are then in the collector's getCells().
 */
public interface ReportManager {
    void reset();
}
