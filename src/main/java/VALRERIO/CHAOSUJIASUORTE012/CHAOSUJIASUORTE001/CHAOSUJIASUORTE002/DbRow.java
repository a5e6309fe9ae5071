/*
 * One row of table a, filled by AdvLoadTask.queryRows from columns _id, d, b and c.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

public final class DbRow {
    public int rowId;          // 记录列Id
    public String key;         // 记录所在key文件名的Key
    public int altId;          // 记录所备用名称的ID（可用于从语言文件中读取对应的语言）
    public String title;       // 备用名称（该广告对应残留文件的名称）
}
