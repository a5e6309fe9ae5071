/*
 * Picks which tree nodes are shown as list rows, keeping their input order, and sets each shown
 * node's icon from its children and expanded state.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import java.util.ArrayList;
import java.util.List;

public class NodeUtils {
    /**
     * 过滤
     */
    public static List<TreeNode> filterNodes(List<TreeNode> allNodes) {
        List<TreeNode> visableNodes = new ArrayList<>();
        // A node stays if it is a root or its direct parent is expanded; checking only the direct
        // parent is enough because collapsing a node also collapses everything under it.
        for (TreeNode node : allNodes) {

            //如果节点是根节点，或者是父节点展开状态
            if (node.isRoot() || node.isParentExpanded()) {
                //更新节点图标
                updateIcon(node);
                //添加显示的节点到visableNodes中
                visableNodes.add(node);
            }
        }
        return visableNodes;
    }

    /**
     * 修改图标
     */
    public static void updateIcon(TreeNode node) {
        if (node.getChildren().size() > 0 && node.isExpanded()) {
            node.setIcon(node.expandIcon);
        } else if (node.getChildren().size() > 0 && !node.isExpanded()) {
            node.setIcon(node.collapseIcon);
        } else {
            // Leaves get -1, the value TreeNode starts icon with.
            node.setIcon(-1);
        }
    }
}
