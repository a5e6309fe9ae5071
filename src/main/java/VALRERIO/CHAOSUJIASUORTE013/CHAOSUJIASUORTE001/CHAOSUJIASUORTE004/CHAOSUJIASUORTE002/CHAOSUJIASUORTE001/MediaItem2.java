/*
 * Abstract node for cleaner items, holding tree links, size, selection state and a group index
 * chosen from the clean category. The category constructor picks the group, setSize records both
 * the size and the fact that it is known, and subclasses supply the ordering through compareTo.
 */
package VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;

import java.util.List;

/**
 * Abstract base item for the cleaner's media models.
 */
public abstract class MediaItem2 implements Comparable<MediaItem2> {

    // 文件类型：未知、目录、文件
    public enum FileKind { Unknown, Dir, File };
    // 分组索引，由清理类别决定
    public int group;
    // 排序索引，默认 -1
    public int sortIndex = -1;
    // 状态值，默认0
    public int state = 0;
    // 文件类型
    public FileKind kind = FileKind.Unknown;
    // 父节点ID，默认 -1
    public int parentId = -1;
    // 父节点引用
    public MediaItem2 parent = null;
    // 子项列表
    public List<MediaItem> children = null;
    // 层级深度
    public int depth = 0;
    // 大小
    public long size = 0;
    // 顺序索引，默认 -1
    public int order = -1;
    // 选中状态（默认选中）
    public boolean selected = true;
    // 标识大小是否已通过 setSize 设置
    public boolean sizeKnown = false;
    // 展开标记
    public boolean expanded = false;
    // 是否已扫描
    public boolean scanned = false;

    /**
     * Set by the category constructor; the int constructor always leaves it UNKNOWN.
     */
    public MediaItemType cleanCategory = MediaItemType.UNKNOWN;

    /**
     * Takes the group index directly instead of deriving it from a category.
     */
    public MediaItem2(int group) {
        this.group = group;
        this.cleanCategory = MediaItemType.UNKNOWN;
    }

    public MediaItemType getCleanCategory() {
        return cleanCategory;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Any call, including one with 0, flags the size as known; assigning the size field directly
     * does not set the flag.
     */
    public void setSize(long size) {
        this.sizeKnown = true;
        this.size = size;
    }

    /**
     * Derives group from the category: the four cache types map to 1; leftover, temp folder, big
     * file, advertisement and thumbnail types map to 0; APKFILE maps to 2 and MYVIDEO to 5.
     */
    public MediaItem2(MediaItemType type) {
        this.cleanCategory = type;
        // Categories not listed, UNKNOWN among them, keep the int default group of 0; a null type
        // throws NullPointerException at this switch.
        switch (type) {
            case SYSCACHE:
            case SDCACHE:
            case SYSFIXEDCACHE:
            case ROOTCACHE:
                this.group = 1;
                break;
            case APPLEFTOVER:
            case TEMPFOLDER:
            case BIGFILE:
            case ADVERTISEMENT:
            case USELESSTHUMBNAIL:
                this.group = 0;
                break;
            case APKFILE:
                this.group = 2;
                break;
            case MYVIDEO:
                this.group = 5;
                break;
        }
    }

    // 实现 Comparable.compareTo：子类需根据自身特性实现排序
    @Override
    public abstract int compareTo(MediaItem2 other);

}
