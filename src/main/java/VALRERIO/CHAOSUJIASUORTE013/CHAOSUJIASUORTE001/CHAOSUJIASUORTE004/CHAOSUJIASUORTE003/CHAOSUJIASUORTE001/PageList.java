package VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001;

/**
 * 字符串条目列表抽象。
 */
public interface PageList extends Iterable<String> {

    /**
     * 返回当前列表中的元素数量。
     *
     * @return 列表大小
     */
    int size();

    /**
     * 根据索引返回对应的条目。
     *
     * @param index 条目索引
     * @return 指定位置的条目
     */
    String get(int index);

    /**
     * 截断列表，只保留前 size 个条目。
     *
     * @param size 保留的条目数
     */
    void truncate(int size);

    /**
     * 释放列表，之后不可再用。
     */
    void release();

    /**
     * 替换指定索引的条目。
     *
     * @param index 条目索引
     * @param item 条目内容
     */
    void set(int index, String item);
}
