package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * Plain holder with public fields; no value is checked or defaulted, so name and path may be null.
 */
public class BigFile {
    public String name;
    public String path;
    public long size;
    public int type;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "BigFile{type=" + type + ", name='" + name + "', path='" + path + "', size=" + size + "}";
    }
}
