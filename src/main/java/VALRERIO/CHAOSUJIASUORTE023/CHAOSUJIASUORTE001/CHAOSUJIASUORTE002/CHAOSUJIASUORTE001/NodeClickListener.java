/*
 * Receives the tree node behind a tapped row and that row's position.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

public interface NodeClickListener {

    void onNodeClick(TreeNode node, int position);
}
