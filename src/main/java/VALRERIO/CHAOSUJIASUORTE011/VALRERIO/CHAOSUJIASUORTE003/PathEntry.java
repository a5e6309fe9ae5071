package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003;

import java.util.Comparator;

/**
 * Orders entries by path. Comparing an entry whose path is null throws.
 */
public class PathEntry implements Comparator<PathEntry>
{
    /** 序号 */
    public int sequenceId = sequence; 
    /** 文件名 full-path */
    public String path;
    /** 最后修改时间 */
    public long modified = -1;
    /** 文件大小 */
    public long size = -1;
    /** 类型 */
    public byte kind = defaultKind;

    public PathEntry() {}

    public PathEntry(String path)
    {
        this.path = path;
    }
    
    /** 默认的序号 */
    public static int sequence = 0;
    /** 默认的类型 */
    public static byte defaultKind = 0;

    @Override
    public int compare(PathEntry a, PathEntry b)
    {
        return a.path.compareTo(b.path);
    }
}
