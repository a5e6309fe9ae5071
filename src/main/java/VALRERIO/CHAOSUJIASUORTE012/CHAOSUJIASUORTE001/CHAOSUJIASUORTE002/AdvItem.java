/*
 * Result item for one residual folder found by AdvLoadTask: path keeps a trailing slash, size
 * holds its byte total, name the label or row title.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

public class AdvItem extends ItemBase {
	public String path = "";	//广告文件对应的残留文件夹路径
	public long size = 0;		
	public String name = "";	//广告文件对应的残留描述

	public String getName() { return name; }
	public String getPath() { return path; }
	public long getSize() { return size; }
	@Override
	public String toString() {
		return "AdvBean{" +
				"path='" + path + '\'' +
				", size=" + size +
				", name='" + name + '\'' +
				'}';
	}

	public void setName(String name) { this.name = name; }
	public void setPath(String path) { this.path = path; }
	public void setSize(long size) { this.size = size; }
}
