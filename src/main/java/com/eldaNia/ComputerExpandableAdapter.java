/*
 * Supplies an ExpandableListView with three groups: favorites, library and computer disks. The
 * first two groups hold fixed items read from string resources, and the third uses the disk name
 * list handed to the constructor. Group and child rows are inflated only when no recycled view is
 * given, sized from Setting values, and cached in a ViewHolder stored as the view tag. Each bind
 * attaches a new GroupItemClickListener or ChildItemClickListener built from this adapter and the
 * row's positions, and the selection callback set through setOnItemSelectedListener is kept in the
 * listener field.
 */
package com.eldaNia;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobilewindowlib.control.MyImageView;

import java.util.ArrayList;

/**
 * One index is shared throughout: group 0, 1 and 2 line up with groupIcons entries and childIcons
 * rows. Rows 0 and 1 have one icon per fixed item (3 and 5), while row 2 holds only a system-disk
 * and an other-disk icon because its item count varies.
 */
public class ComputerExpandableAdapter implements ExpandableListAdapter {
    View rootView;
    /**
     * 上下文对象
     */
    private Context context;
    private LayoutInflater inflater;
    // 定义组图标资源
    int[] groupIcons = { R.drawable.icon_collection, R.drawable.icon_library, R.drawable.desktop_mycomputer };
    // 定义子列表图标资源
    private int[][] childIcons = {
            { R.drawable.download_file, R.drawable.explorer_apk, R.drawable.desktop_recycleclear },
            { R.drawable.icon_video, R.drawable.icon_picture2, R.drawable.explorer_txt, R.drawable.icon_music,
                    R.drawable.explorer_zip },
            { R.drawable.mycomputer_sysdisk, R.drawable.mycomputer_nosysdisk } };
    /**
     * 定义一级列表类别数据
     */
    private ArrayList<String> groupTitles = new ArrayList<String>();
    /**
     * 定义一级列表内容
     */
    private ArrayList<String> firstGroupItems = new ArrayList<String>();
    /**
     * 定义二级列表内容
     */
    private ArrayList<String> secondGroupItems = new ArrayList<String>();
    /**
     * 定义三级列表内容
     */
    private ArrayList<String> thirdGroupItems = new ArrayList<String>();
    /**
     * 选中事件接口对象
     */
    OnItemSelectedListener listener;
    // 选中的一级列表
    int selectedGroup = 0;
    // 选中的子列表
    int selectedChild = -1;

    /**
     * 初始化方法
     * @param context
     * @param thirdGroupItems
     */
    public ComputerExpandableAdapter(Context context, ArrayList<String> thirdGroupItems) {
        // context must be non-null, since getString is called on it at once. The third list is
        // stored as the caller's own object, so later changes to it change group 2's children.
        this.context = context;
        // 初始化组列表标题
        groupTitles.add(context.getString(R.string.favorite));
        // Insertion order fixes the group index: favorite is 0, library 1, computer 2. That
        // matches groupIcons, the childIcons rows and the position checks in getChildrenCount,
        // getChild and ComputerSelectListener.
        groupTitles.add(context.getString(R.string.library));
        groupTitles.add(context.getString(R.string.Computer));
        // 初始化1级列表
        firstGroupItems.add(context.getString(R.string.download));
        // Child positions are 0 download, 1 apk, 2 recycle bin, the same order
        // ComputerSelectListener branches on.
        firstGroupItems.add(context.getString(R.string.apk));
        firstGroupItems.add(context.getString(R.string.RecycleClear));
        // 初始化2级列表
        secondGroupItems.add(context.getString(R.string.video));
        // Positions 0 to 4 are video, picture, document, music and compression package, in the
        // order childIcons row 1 and ComputerSelectListener expect.
        secondGroupItems.add(context.getString(R.string.picture));
        secondGroupItems.add(context.getString(R.string.document));
        secondGroupItems.add(context.getString(R.string.music));
        secondGroupItems.add(context.getString(R.string.CompressionPackage));
        // 赋值3级列表
        this.thirdGroupItems = thirdGroupItems;
        // 根据加载器包装XML布局
        inflater = LayoutInflater.from(context);
    }

    /**
     * 添加选择事件事件
     * @param listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // A later call replaces the earlier listener; only one is kept.
        this.listener = listener;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // The constructor adds three titles, so this returns 3 once built.
        return groupTitles == null ? 0 : groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions outside 0 to 2 get 0 children, and a null disk list gives group 2 no children.
        int size = 0;
        if (groupPosition == 0) {
            if (firstGroupItems != null) {
                size = firstGroupItems.size();
            }
        } else if (groupPosition == 1) {
            if (secondGroupItems != null) {
                size = secondGroupItems.size();
            }
        } else if (groupPosition == 2) {
            if (thirdGroupItems != null) {
                size = thirdGroupItems.size();
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int i) {
        // A position past the three titles throws IndexOutOfBoundsException from ArrayList.get.
        return groupTitles.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group position other than 0 to 2 yields an empty string instead of throwing. An
        // out-of-range child index inside a valid group still throws.
        return groupPosition == 0 ? firstGroupItems.get(childPosition)
                : groupPosition == 1 ? secondGroupItems.get(childPosition) : groupPosition == 2 ? thirdGroupItems
                        .get(childPosition) : "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups: child 0 of every group has
        // id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取当前组视图
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder comes either from a fresh inflate or from the recycled view's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the XML root's layout params, which is why
            // AbsListView.LayoutParams are set by hand below.
            convertView = inflater.inflate(R.layout.mycomputer_group_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_text);
            holder.icon = (MyImageView) convertView.findViewById(R.id.item_image);
            holder.icon2 = (MyImageView) convertView.findViewById(R.id.item_image2);
            holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.re_group);
            holder.label.setTextSize(Setting.getFontSize(12));

            // The casts assume label and icons are direct children of a RelativeLayout in the row
            // layout; any other parent makes the cast throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.label.getLayoutParams();
            layoutParams.leftMargin = Setting.itemMargin;
            holder.label.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            // Icon sizes come from the com.mobilewindowcenter Setting, while margins, heights and
            // font size come from this package's Setting.
            layoutParams2.width = com.mobilewindowcenter.Setting.expandIconSize;
            layoutParams2.height = com.mobilewindowcenter.Setting.expandIconSize;
            layoutParams2.leftMargin = Setting.itemMargin;
            holder.icon.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
            layoutParams3.width = com.mobilewindowcenter.Setting.itemIconSize;
            layoutParams3.height = com.mobilewindowcenter.Setting.itemIconSize;
            layoutParams3.leftMargin = Setting.groupIconMargin;
            holder.icon2.setLayoutParams(layoutParams3);
            convertView.setLayoutParams(
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.groupItemHeight));
            convertView.setPadding(0, Setting.itemSpacing, 0, 0);

            // Sizing happens only here, so a recycled view keeps the sizes it got when first
            // inflated.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置一级列表标签
        holder.label.setText(getGroup(groupPosition).toString());
        // groupIcons has three entries, so a group position above 2 throws
        // ArrayIndexOutOfBoundsException.
        holder.icon2.setBackgroundResource(groupIcons[groupPosition]);
        holder.icon.setVisibility(View.VISIBLE);

        // A collapsed group shows qqmainright, an expanded one menu_open.
        if (!isExpanded) {
            holder.icon.setBackgroundResource(R.drawable.qqmainright);
        } else {
            holder.icon.setBackgroundResource(R.drawable.menu_open);
        }
        // A new listener is set on every bind because a recycled view may now show a different
        // group. It goes on groupLayout, not the whole row.
        holder.groupLayout.setOnClickListener(new GroupItemClickListener(this, groupPosition));
        return convertView;
    }

    /**
     * 获取子视图
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Same holder pattern as the group row; groupLayout stays unset for child rows.
            convertView = inflater.inflate(R.layout.mycomputer_child_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_text);
            holder.icon2 = (MyImageView) convertView.findViewById(R.id.item_image2);
            holder.icon = (MyImageView) convertView.findViewById(R.id.item_image);
            holder.label.setTextSize(Setting.getFontSize(12));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            layoutParams.width = com.mobilewindowcenter.Setting.expandIconSize;
            layoutParams.height = com.mobilewindowcenter.Setting.expandIconSize;
            layoutParams.leftMargin = Setting.itemSpacing;
            holder.icon.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
            layoutParams2.width = com.mobilewindowcenter.Setting.itemIconSize;
            layoutParams2.height = com.mobilewindowcenter.Setting.itemIconSize;
            layoutParams2.leftMargin = Setting.childIconMargin;
            holder.icon2.setLayoutParams(layoutParams2);
            convertView.setLayoutParams(
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.childItemHeight));
            convertView.setPadding(0, Setting.childPaddingTop, 0, 0);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(getChild(groupPosition, childPosition).toString());

        // Disk children reuse two icons: child 0 gets childIcons[2][0], and every later child gets
        // childIcons[2][1], e.g. child 3 uses [2][1].
        if (groupPosition == 2) {
            holder.icon2.setBackgroundResource(childIcons[groupPosition][childPosition == 0 ? 0 : 1]);
        } else {
            // For groups 0 and 1 the child index must stay within the row's 3 or 5 icons, which
            // matches the fixed item lists.
            holder.icon2.setBackgroundResource(childIcons[groupPosition][childPosition]);
        }

        // The whole row is clickable here, unlike group rows, where only groupLayout is.
        convertView.setOnClickListener(new ChildItemClickListener(this, groupPosition, childPosition));

        return convertView;
    }

    // 是否选中子菜单项
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * groupLayout is filled only by getGroupView; in child holders it stays null.
     */
    private class ViewHolder {
        private TextView label;
        private MyImageView icon;
        private MyImageView icon2;
        private RelativeLayout groupLayout;
    }

    /**
     * ComputerSelectListener treats a negative childPosition as a tap on the group header.
     */
    public static interface OnItemSelectedListener {
        public void onItemSelected(int groupPosition, int childPosition);
    }
}
