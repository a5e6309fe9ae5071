/*
 * Adapts a tree of TreeNode objects to a ListView. The constructor flattens the roots and their
 * children into allNodes, NodeUtils.filterNodes derives visibleNodes from that list, and getCount,
 * getItem and getView read their rows from visibleNodes. A click on a row toggles its expansion
 * and rebuilds the rows before the optional NodeClickListener is called. Check marks move down a
 * node's subtree and up through its ancestors, and subclasses build each row in createNodeView.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeAdapter extends BaseAdapter {
    //根节点的集合
    public List<TreeNode> rootNodes = new ArrayList<>();
    //显示的节点的集合
    public List<TreeNode> visibleNodes = new ArrayList<>();
    /**
     * Holds each root followed by its children; filterNodes keeps this order, so among the visible
     * rows a node's children come right after it.
     */
    public List<TreeNode> allNodes = new ArrayList<>();

    public LayoutInflater layoutInflater;
    //间距
    public int indent = 0;

    public Context context;
    //必须传入一个ListView进来
    public ListView treeView;
    //展开的icon
    public int expandIcon = -1;
    //缩回的icon
    public int collapseIcon = -1;
    public NodeClickListener clickListener;

    /**
     * @param treeView      树视图，必须传入一个ListView进来
     * @param context       上下文
     * @param rootNodes     根节点的集合
     * @param indent        间距
     * @param expandIcon    展开的icon
     * @param collapseIcon  缩回的icon
     */
    public TreeAdapter(ListView treeView,
                       Context context,
                       List<TreeNode> rootNodes,
                       int indent,
                       int expandIcon,
                       int collapseIcon) {
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        this.rootNodes = rootNodes;
        this.indent = indent;
        this.context = context;
        this.treeView = treeView;

        // Runs last because it reads the icons, context and treeView set above.
        buildVisibleNodes();
    }

    public void expandNodes(int... positions) {
        if (positions == null || positions.length <= 0) {
            return;
        }

        for (int position : positions) {
            // Positions index the rows as they were before this call, because the list is rebuilt
            // only after the loop. Positions 0 and 2 therefore name the old rows 0 and 2 even when
            // row 0 expands, and an index out of range throws.
            TreeNode node = visibleNodes.get(position);
            //非叶子节点
            if (node != null && !node.isLeaf()) {
                node.setExpanded(true);
            }
        }
        visibleNodes = NodeUtils.filterNodes(allNodes);
        notifyDataSetChanged();
    }

    /**
     * 切换节点
     */
    public void toggleNode(int position) {
        TreeNode node = visibleNodes.get(position);
        //如果节点不是叶子节点
        if (node != null && !node.isLeaf()) {
            // Collapsing also closes the node's descendants through setExpanded; a leaf is left
            // alone and no refresh happens.
            node.setExpanded(!node.isExpanded());
            visibleNodes = NodeUtils.filterNodes(allNodes);
            notifyDataSetChanged();
        }
    }

    public List<TreeNode> getAllNodes() {
        if (allNodes ==  null) {
            allNodes = new ArrayList<>();
        }
        return allNodes;
    }

    /**
     * 创建显示的节点
     */
    public final void buildVisibleNodes() {
        // With null roots this returns before layoutInflater and the click listener are set.
        if (rootNodes == null) {
            return;
        }
        //遍历出根节点的集合
        for (TreeNode node : rootNodes) {
            node.expandIcon = expandIcon;
            node.collapseIcon = collapseIcon;
            allNodes.add(node);
            //非叶子节点，添加子节点
            if(!node.isLeaf()) {
                // Only direct children are added, so grandchildren never become rows. Each call
                // appends, so a second call would list every node twice.
                allNodes.addAll(node.getChildren());
            }
        }
        // The list is replaced on every rebuild rather than updated, so a reference kept from
        // before a toggle goes stale.
        visibleNodes = NodeUtils.filterNodes(allNodes);
        // 初始化视图
        layoutInflater = LayoutInflater.from(context);
        treeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling first leaves the lookup below correct: the rows that appear or vanish
                // are the toggled node's children, which follow it, so the same node stays at this
                // position.
                toggleNode(position);
                if(clickListener != null){
                    clickListener.onNodeClick(visibleNodes.get(position),position);
                }
            }
        });

    }

    /**
     * 设置节点的勾选状态
     */
    public void setNodeChecked(TreeNode node, boolean checked) {
        // 设置当前节点及其递归的子节点的勾选状态
        node.setChecked(checked);
        setCheckedRecursive(node, checked);

        // 如果当前节点有父节点，则向上递归地更新父节点的勾选状态
        if (node.getParent() != null) {
            updateParentChecked(node.getParent(), checked);
        }
        // 刷新视图
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {

        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when rows above are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);
        // After the subclass builds the row, three pixels of padding on each side replace whatever
        // padding it set.
        View view = createNodeView(node, position, convertView, parent);
        // 设置统一的填充
        view.setPadding(3, 3, 3, 3);
        return view;
    }

    /**
     * 需要子类重写这个方法
     */
    public abstract View createNodeView(TreeNode node, int position, View convertView, ViewGroup parent);


    public <T, B> void setCheckedRecursive(TreeNode<T, B> node, boolean checked) {
        // 如果节点不是叶子节点，则递归地将勾选状态设置到子节点上
        if (!node.isLeaf()) {
            node.setChecked(checked);
            for (Object childObject : node.getChildren()) {
                TreeNode<T, B> child = (TreeNode<T, B>) childObject;
                setCheckedRecursive(child, checked);
            }
        } else {
            // 如果是叶子节点，直接设置勾选状态
            node.setChecked(checked);
        }
    }

    public final void updateParentChecked(TreeNode node, boolean checked) {
        // Checking marks every ancestor up to the root without looking at siblings; unchecking
        // clears a node only when none of its children is still checked.
        if (checked) {
            // 如果当前节点被勾选，向上递归地将勾选状态设置到父节点上
            node.setChecked(checked);
            if (node.getParent() != null) {
                updateParentChecked(node.getParent(), checked);
            }
        } else {
            // 如果当前节点的兄弟节点有一个是勾选状态，则不取消父节点的勾选状态
            boolean hasCheckedChild = false;
            // For example, if parent P has child A checked and child B unchecked, unchecking B
            // leaves P checked because A still is. The walk then goes on to P's parent, which
            // stays checked as long as P is.
            for (Object childObject : node.getChildren()) {
                TreeNode child = (TreeNode) childObject;
                if (child.isChecked()) {
                    hasCheckedChild = true;
                    break;
                }
            }

            if (!hasCheckedChild) {
                // 如果当前节点的兄弟节点都不是勾选状态，则取消父节点的勾选状态
                node.setChecked(checked);
            }

            // 不论是否取消勾选，都向上递归地更新父节点的勾选状态
            if (node.getParent() != null) {
                updateParentChecked(node.getParent(), checked);
            }
        }
    }


}
