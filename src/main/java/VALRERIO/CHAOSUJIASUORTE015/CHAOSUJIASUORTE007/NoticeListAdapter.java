/*
 * Renders tree nodes as list rows and recycles row views through a ViewHolder stored in each
 * view's tag. Each bind fills in the node name, a size text formatted from the node's timestamp, a
 * checkbox image chosen from the two resources given at construction, and an optional status icon;
 * root rows get an orange background and a hidden overlay. Tapping the checkbox flips the node's
 * checked state, passes it to setNodeChecked and reports it to clickListener2 when one is set.
 * Tapping the row toggles expansion, and ids queued in pendingItemIds expand their node the next
 * time its row is bound.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE007;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.TreeAdapter;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.TreeNode;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.SystemUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends TreeAdapter {

	/**
	 * Kept for inflating rows and resolving colours in createNodeView.
	 */
	public Context context2;
	public int checkedImageRes;
	public int uncheckedImageRes;
	/**
	 * Node ids as strings; when a row for a listed id is bound, that node is expanded once and its
	 * id is removed.
	 */
	public List<String> pendingItemIds = new ArrayList<String>();
	public NoticeListAdapter(ListView treeView, Context context,
			List<TreeNode> datas, int defaultExpandLevel,int checkedImageRes, int uncheckedImageRes) {
		super(treeView, context, datas, defaultExpandLevel,R.drawable.compress_item_icon,R.drawable.arrows_up);
		this.checkedImageRes=checkedImageRes;
		this.uncheckedImageRes=uncheckedImageRes;
		context2=context;
	}

	/**
	 * Returns null until a caller assigns clickListener2, which the checkbox handler checks before
	 * every call.
	 */
	public static ItemCheckListener getItemCheckListener(NoticeListAdapter adapter) {
		return adapter.clickListener2;
	}

	public class ViewHolder {
		public RelativeLayout rootLayout;
		public ImageView statusIcon;
		public TextView titleView;
		public ImageView checkBox;
		public ImageView badgeView;
		public TextView sizeView;
		public View selectionOverlay;
	}
	@Override
	public View createNodeView(TreeNode node, final int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh = null;
		// Only a fresh row is inflated and wired to a new ViewHolder kept in its tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context2.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
			convertView =inflater.inflate(R.layout.listitem_two_line_storage, null);
			vh = new ViewHolder();
			vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			vh.titleView = (TextView) convertView.findViewById(R.id.file_name);
			vh.statusIcon = (ImageView) convertView.findViewById(R.id.status);
			vh.checkBox = (ImageView) convertView.findViewById(R.id.file_check);
			vh.badgeView = (ImageView) convertView.findViewById(R.id.iv_badge);
			vh.sizeView = (TextView) convertView.findViewById(R.id.file_size);
			vh.selectionOverlay = (View) convertView
					.findViewById(R.id.selection_overlay);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A zero or negative timestamp clears sizeView, so a recycled row does not show the
		// previous node's text.
		if (node.getTimestamp() > 0) {
			String[] sizes = SystemUtils.formatSizeParts(node.getTimestamp(),
					1);
			vh.sizeView.setText(sizes[0] + sizes[1]);
		} else {
			vh.sizeView.setText("");
		}
		// Every bind hides the badge and resets the background and overlay for both root and child
		// rows, so recycled views never keep another node's look.
		vh.badgeView.setVisibility(View.GONE);
		if (node.isRoot()) {
			vh.rootLayout.setBackgroundColor(context2.getResources().getColor(R.color.bright_orange));
			vh.selectionOverlay.setVisibility(View.INVISIBLE);
		} else {
			vh.rootLayout.setBackgroundColor(context2.getResources().getColor(R.color.white));
			vh.selectionOverlay.setVisibility(View.VISIBLE);
		}
		vh.titleView.setText(node.getName());

		if (node.isChecked()) {
			node.setChecked(true);
			vh.checkBox.setImageResource(checkedImageRes);
		} else {
			node.setChecked(false);
			vh.checkBox.setImageResource(uncheckedImageRes);
		}
		final ViewHolder capturedHolder = vh;
		vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node is flipped first so that setNodeChecked, the image and the listener all
                // see the same new state.
                boolean newState = !node.isChecked();
                node.setChecked(newState);
				setNodeChecked(node, newState);

                if (newState) {
                    capturedHolder.checkBox.setImageResource(checkedImageRes);
                } else {
                    capturedHolder.checkBox.setImageResource(uncheckedImageRes);
                }

                // The listener is read at click time, so one assigned after binding still gets the
                // event.
                if (getItemCheckListener(NoticeListAdapter.this) != null) {
                    getItemCheckListener(NoticeListAdapter.this).onItemChecked(position, node, newState);
                }
            }
        });
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleNode(position);
			}
		});

		// Ids are compared as strings, matching how entries are stored in pendingItemIds.
		if (pendingItemIds.contains(node.getId()+"")) {
			expandNodes(position);
			pendingItemIds.remove(node.getId()+"");
		}

		// An icon of -1 means no icon; INVISIBLE rather than GONE keeps the space the icon takes
		// in the row.
		if (node.getIcon() == -1) {
			vh.statusIcon.setVisibility(View.INVISIBLE);
		} else {
			vh.statusIcon.setVisibility(View.VISIBLE);
			vh.statusIcon.setImageResource(node.getIcon());
		}
		return convertView;
	}

	public static interface ItemCheckListener {
		void onItemChecked(int index, TreeNode node, boolean isChecked);
	}

	public ItemCheckListener clickListener2;

}
