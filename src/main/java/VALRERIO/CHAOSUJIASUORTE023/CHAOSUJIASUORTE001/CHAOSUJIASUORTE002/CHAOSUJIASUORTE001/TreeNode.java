/*
 * Holds one node of a tree: its own id and its parent's id of type T, a display name, an optional
 * payload of type B, links to its parent and children, and view state such as expansion, check
 * mark and icon. The parent link and the children list are separate fields that nothing here keeps
 * in step, so code that builds a tree must set both. isRoot reads only the parent and isLeaf reads
 * only the children.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode<T, B> implements Serializable {
    public T id;//自己的ID
    public T parentId;//父节点的ID
    public String name;//节点名字
    public List<TreeNode> children = new ArrayList<>();//子节点的集合
    public TreeNode parent;//父节点
    public int depth;//深度
    public int icon = -1;//图片
    public boolean expanded = false;//是否展开
    public boolean checked; // 是否勾选
    public boolean newAdd=true;//是否是新添加的
    public int count;
    public int expandIcon=-1;
    public int collapseIcon=-1;
    public long timestamp;
    public B bean;
    public int level;
    public String path;
    public int people;

    public void setPath(String path) {
        this.path = path;
    }

    public void setParentId(T parentId) {
        this.parentId = parentId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public int getIcon() {
        return icon;
    }

    public T getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TreeNode getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isParentExpanded() {
        if(parent==null)
            return false;
        // A root has no parent and counts as not being under an expanded parent.
        return parent.isExpanded();
    }

    public boolean isRoot() {
        return parent == null;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Collapsing spreads down the whole subtree, while expanding changes only this node.
        // Collapsing root R also closes its child A, so reopening R shows A's row with A still
        // closed.
        if (!expanded)
            for (TreeNode node : children)
                node.setExpanded(expanded);
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setId(T id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // The parent is printed through its own toString, which climbs up to the root; children
        // are left out, so the recursion ends.
        return "Node{" +
                "bean=" + bean +
                ", id=" + id +
                ", pId=" + parentId +
                ", name='" + name +
                ", level=" + level +
                ", icon=" + icon +
                ", parent=" + parent +
                ", isChecked=" + checked +
                ", isNewAdd=" + newAdd +
                ", count=" + count +
                ", isPeople=" + people +
                ", path=" + path +
                '}';
    }


}
