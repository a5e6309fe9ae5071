/*
 * Carries the package fields of a residual record: packageName doubles as the key into the
 * configured path map, and packages holds a comma-separated id list that is checked against
 * installed apps.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

public class ResidualBeanBase {
    public String packageName;
    public int type;
    public String packages;

    public String getPackageName() {
        return this.packageName;
    }

    public String getPackages() {
        return this.packages;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPackages(String str) {
        this.packages = str;
    }
}
