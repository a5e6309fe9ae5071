/*
 * Mutable holder for an APK found by FileScanTask. Name, path and size are copied from the scanned
 * FileDetail, and icon and label are then loaded from the archive's own resources. Strings default
 * to empty, size to 0 and icon to null until the setters run.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO;

import android.graphics.drawable.Drawable;

/**
 * 该类的功能描述：FileBean
 */
public class AppFileBean {

    public String name = "";
    public String path = "";
    public long size = 0;

    public Drawable icon = null;
    public String label = "";


    public AppFileBean() {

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
    public void setIcon(Drawable icon){
        this.icon=icon;
    }
    public void setLabel(String label){
        this.label=label;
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
        // The output omits icon and label and uses the prefix FileBean, not this class name.
        return "FileBean{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                '}';
    }

}
