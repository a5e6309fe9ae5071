package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import java.util.ArrayList;

/**
 * Plain holder of one package query result; every field is public and mutable, so callers fill and
 * read it directly with no checks.
 */
public final class CachePkgQueryData {
    public boolean isCallback = false;
    public String pkgNameMd5;
    public long pkgNameMd5High64Bit;
    public ArrayList<Object> queryPathItems;
    public ArrayList<Object> queryPathItems2;

    @Override
    public final String toString() {
        // The label says CachePkgQueryInnerData and the field names carry an m prefix, so log text
        // will not match this class or its field names.
        StringBuilder sb = new StringBuilder("CachePkgQueryInnerData{mIsCallback=");
        sb.append(this.isCallback);
        sb.append(", mPkgNameMd5='");
        sb.append(this.pkgNameMd5);
        sb.append('\'');
        sb.append(", mPkgNameMd5High64Bit=");
        sb.append(this.pkgNameMd5High64Bit);
        sb.append(", mPkgQueryPathItems=");
        sb.append(this.queryPathItems);
        sb.append(", mPkgQueryPathItems2=");
        sb.append(this.queryPathItems2);
        sb.append('}');
        return sb.toString();
    }
}
