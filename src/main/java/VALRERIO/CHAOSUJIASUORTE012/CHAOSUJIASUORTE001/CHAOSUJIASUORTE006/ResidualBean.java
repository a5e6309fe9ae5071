/*
 * Holds one residual record from the scan: a description, a filesystem path, a size in bytes and a
 * group, on top of the package fields in ResidualBeanBase.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

public class ResidualBean extends ResidualBeanBase {
    public String desc;
    /**
     * Path and size keep these defaults until ResidualScanTask fills them, and size stays 0 when
     * the file does not exist.
     */
    public String path = "";
    public long size = 0;
    public int group;

    public String getDesc() {
        return desc;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "ResidualBean{desc='" + this.desc + '\'' + ", path='" + this.path + '\'' + ", size=" + this.size + '}';
    }
}
