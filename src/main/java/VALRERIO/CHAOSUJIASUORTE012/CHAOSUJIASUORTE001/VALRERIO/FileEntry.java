/*
 * Record for a scanned file whose name ends in .tmp. FileScanTask builds it on the main thread
 * from a published FileDetail and hands it to TaskCallback.onFileEntry. Fields default to empty
 * strings and zero size.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO;

/**
 * 该类的功能描述：FileBean
 */
public class FileEntry {

    public String name = "";
    public String path = "";
    public long size = 0;



    public FileEntry() {

    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "FileBean{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                '}';
    }
}
