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
    int count();

    /**
     * 根据索引返回对应的条目。
     *
     * @param index 条目索引
     * @return 指定位置的条目
     */
    String get(int index);

    /**
     * 移除指定索引的条目。
     *
     * @param index 条目索引
     */
    void removeAt(int index);

    /**
     * 清空列表。
     */
    void clear();

    /**
     * 在指定索引插入条目。
     *
     * @param index 插入位置
     * @param item 条目内容
     */
    void insert(int index, String item);
}
