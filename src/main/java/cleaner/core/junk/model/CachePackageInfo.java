package cleaner.core.junk.model;

public class CachePackageInfo {
    public int type;
    public String packageName;
    public String displayName;
}
