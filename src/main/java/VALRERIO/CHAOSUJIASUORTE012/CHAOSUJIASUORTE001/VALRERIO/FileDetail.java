/*
 * Plain record of one matched file. FileScanTask fills it on the worker thread for every file that
 * passes its suffix test. It is then passed through publishProgress, so the main thread can copy
 * its name, path and size into a typed bean.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO;

/**
 * 该类的功能描述：FileBean
 */
public final class FileDetail {

    public String name = "";
    public String path = "";
    public long size = 0;



    public FileDetail() {

    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final long getSize() {
        return size;
    }
    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    @Override
    public final String toString() {
        // The prefix is FileBean, shared with the other record classes, so this output alone does
        // not show the type.
        return "FileBean{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                '}';
    }
}
