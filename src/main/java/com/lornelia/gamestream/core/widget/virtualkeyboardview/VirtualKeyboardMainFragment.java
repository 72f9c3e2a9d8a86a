/*
 * Hosts a two-page chooser for virtual keyboard configurations: a ViewPager fed by
 * VirtualKeyboardMainVPAdapter, two tab labels kept in step with it, and buttons to create, edit,
 * use or leave. Tab taps and page swipes both end in updateTabStyle, which sets tabIndex, and
 * tabIndex decides which page's selection syncSelection reads. Edit and use pull that selection
 * and pass it, with tabIndex and an action code, to the KeyboardActionListener, then ask it to
 * exit. One-time tip dialogs are gated by boolean flags stored through SPController.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigMineFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainVPAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.EditTipDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.UseTipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主键盘
 */


public class VirtualKeyboardMainFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Inflated once and kept across view recreation, so the bound views and their listeners last
     * as long as this fragment instance.
     */
    private View contentView;
    private TextView myConfigTab;
    private TextView configListTab;
    private View myConfigIndicator;
    private View configListIndicator;
    private ViewPager viewPager;
    private RelativeLayout courseLayout;
    /**
     * Holds -1 until syncSelection copies a real selection from the active page; edit and use both
     * refuse to continue while it is -1.
     */
    private int selectedPosition = -1;
    private Object selectedObj;
    private KeyboardActionListener actionListener;
    private List<String> titles;
    private VirtualKeyboardMainVPAdapter pagerAdapter;
    /**
     * 0 for the list page and 1 for the personal page; only updateTabStyle changes it after setup,
     * and it is passed to the listener as the type argument.
     */
    private int tabIndex;
    /**
     * Filled from the adapter on the first syncSelection call and not refreshed afterwards.
     */
    private List<Fragment> fragments;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("BY000","[VirtualKeyboardMainFragment--onCreatView]");
        // On a repeat call the kept view is detached from its old parent first, because Android
        // throws when a view that already has a parent is added to another.
        if (contentView==null){
            contentView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, null);
            bindViews(contentView);
        }else {
            ViewGroup parent= (ViewGroup) contentView.getParent();
            if (parent!=null){
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onResume() {
        Log.d("BY000","[MainFragment] onResume");

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("BY000","[MainFragment] setUserVisibleHint: "+isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void bindViews(View contentView) {
        configListTab = contentView.findViewById(R.id.dl_dialog_virtual_main_configlist);
        myConfigTab = contentView.findViewById(R.id.dl_dialog_virtual_main_myconfig);
        configListIndicator =  contentView.findViewById(R.id.dl_dialog_virtual_main_configlist_indicator);
        myConfigIndicator = contentView.findViewById(R.id.dl_dialog_virtual_main_myconfig_indicator);
        viewPager = contentView.findViewById(R.id.dl_dialog_virtual_main_viewpager);
        courseLayout = contentView.findViewById(R.id.dl_gkeyboard_course_use_1);

        //给tab选项 和顶部的退出按钮 设置监听
        myConfigTab.setOnClickListener(this);
        configListTab.setOnClickListener(this);
        contentView.findViewById(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_dialog_virtual_main_create).setOnClickListener(this);
        contentView.findViewById(R.id.dl_dialog_virtual_main_edit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_dialog_virtual_main_use).setOnClickListener(this);
        contentView.findViewById(R.id.dl_gkeyboard_use_step_1).setOnClickListener(this);
        // Returning true consumes every touch on the background view, so taps there do not fall
        // through to what lies beneath.
        contentView.findViewById(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //默认选中第一个Tab
        configListTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));
        // Only the first tab's text was highlighted above; its indicator stays as the layout
        // defines it until updateTabStyle runs.
        tabIndex=0;

        // The adapter gets getFragmentManager(), the manager that holds this fragment, rather than
        // a child manager.
        pagerAdapter = new VirtualKeyboardMainVPAdapter(getContext(),getFragmentManager());
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.dl_virtual_keyboard_configlist));
        titles.add(getResources().getString(R.string.dl_virtual_keyboard_mine));
        pagerAdapter.setData(titles);

        viewPager.addOnPageChangeListener(this);

        //设置适配器
        viewPager.setCurrentItem(0);
        // Attaching the adapter shows page 0, the list page, which matches tabIndex 0 set above.
        viewPager.setAdapter(pagerAdapter);
    }




    @Override
    public void onClick(View v) {
        //根据ID选择并设置相应动作
        int id = v.getId();


        if (id==R.id.dl_dialog_virtual_main_exit){//退出按钮
            //回调监听事件
            if(actionListener!=null){
                actionListener.exit();
            }

        }else if (id==R.id.dl_dialog_virtual_main_configlist){//第一个Tab（配置列表）
            viewPager.setCurrentItem(0);
            // The style is set directly here; onPageSelected may also call updateTabStyle when the
            // page really changes, which writes the same state again.
            pagerAdapter.notifyDataSetChanged();
            updateTabStyle(0);

        }else if(id==R.id.dl_dialog_virtual_main_myconfig){//第二个Tab（我的配置）
            viewPager.setCurrentItem(1);
            pagerAdapter.notifyDataSetChanged();
            updateTabStyle(1);
        }else if (id==R.id.dl_dialog_virtual_main_create){//创建配置
            //从SP中取是否首次编辑的标志
            if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true)){
                //如果 true 弹出编辑提示弹窗
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard",false);
                // Create and edit share key_is_first_edit_gkeyboard, so whichever runs first shows
                // the tip and clears the flag for both.
                new EditTipDialog(getContext()).show();
            }

            //回调监听事件
            if(actionListener!=null){
                // Create needs no selection, so it skips syncSelection and goes straight to the
                // listener.
                actionListener.onCreateCustom();
                //隐藏dialog
                actionListener.exit();
            }

        }else if (id==R.id.dl_dialog_virtual_main_edit){//编辑配置
            // The list tab refuses editing whatever is selected; only tab 1 reaches the selection
            // check.
            if (tabIndex==0){//第一个Tab（默认config列表）
                //弹出默认配置不能被编辑
                ToastUtil.getInstance().show("默认配置列表不允许编辑");
            }else{//第二个Tab（我的config列表）
                Log.d("BY000", "[MainFragment--edit] position = " + selectedPosition +" , OBJ = "+ (selectedObj==null?null:selectedObj));
                //回调监听事件
                if(actionListener!=null){
                    // The selection is read only when a listener is set; without one, edit on the
                    // personal tab does nothing at all.
                    syncSelection();
                    //如果position==-1，则没有选择默认配置 toast:请先选择配置
                    if (selectedPosition==-1){
                        ToastUtil.getInstance().show(getString(R.string.dl_gkeyboard_select_keyboard_first));
                    }else{
                        if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true)){
                            //如果 true 弹出编辑提示弹窗
                            SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard",false);
                            new EditTipDialog(getContext()).show();
                        }
                        // from = 2 marks an edit; type is tabIndex, which is always 1 on this
                        // branch.
                        actionListener.onClicked(selectedObj,selectedPosition,tabIndex,2);
                        actionListener.exit();
                    }

                }
            }
        }else if (id==R.id.dl_dialog_virtual_main_use){//使用配置
            //同步当前选中的配置
            syncSelection();

            //如果position==-1，则没有选择默认配置 toast:请选择虚拟键盘
            if (selectedPosition==-1){
                // Unlike edit, use works on either tab and reads the selection even when no
                // listener is set.
                ToastUtil.getInstance().show(getString(R.string.dl_gkeyboard_select_keyboard_first));
            }else{//如果有选择文件的position
                //从SP中取是否首次使用的标志
                if(SPController.getInstance().getBooleanValue("key_is_first_use_gkeyboard",true)){
                    //如果 true
                    SPController.getInstance().setBooleanValue("key_is_first_use_gkeyboard",false);
                    // On the first use the tip dialog shows and the listener gets from = 3 at
                    // once; on later uses the help panel appears instead and the call waits for
                    // its button.
                    new UseTipDialog(getContext()).show();
                    //回调监听事件
                    if(actionListener!=null){
                        actionListener.onClicked(selectedObj,selectedPosition,tabIndex,3);
                        actionListener.exit();
                    }
                }else{ //如果 false 显示 第一步 第二步 第三步操作帮助
                    courseLayout.setVisibility(View.VISIBLE);
                }

            }
        }else if (id==R.id.dl_gkeyboard_use_step_1){//第一步操作帮助弹窗上的 使用按钮
            // Completes the deferred use: the panel is hidden and the selection stored by the last
            // syncSelection is sent with from = 3.
            courseLayout.setVisibility(View.GONE);
            //回调监听事件
            if(actionListener!=null){
                actionListener.onClicked(selectedObj,selectedPosition,tabIndex,3);
                actionListener.exit();
            }

        }
    }


    /**
     * 同步
     */
    private void syncSelection() {
        // Example: on tab 1 with a ConfigMineFragment at position 2, selectedPosition becomes 2;
        // if no fragment of the tab's class is in the list, the earlier selection stays as it was.
        if (fragments==null){
            fragments = pagerAdapter.getFragments();
        }


        // Every fragment is checked, so if more than one matches the current tab the last one
        // wins.
        for (Fragment f:
             fragments) {
            if (tabIndex==0&&f instanceof ConfigListFragment){
                selectedPosition = ((ConfigListFragment) f).getSelectedPosition();
                selectedObj = ((ConfigListFragment) f).getSelectedObj();
            }else if(tabIndex==1&&f instanceof ConfigMineFragment){
                selectedPosition = ((ConfigMineFragment) f).getSelectedPosition();
                selectedObj = ((ConfigMineFragment) f).getSelectedObj();
            }
        }


    }




    /**
     * Does nothing before onCreateView has bound the pager; tab styling follows through
     * onPageSelected when the page changes.
     */
    public void setCurrentPage(int position){
        if (viewPager!=null){
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Positions other than 0 and 1 change nothing, and tabIndex keeps its earlier value.
     */
    private void updateTabStyle(int position) {
        //根据选择的tab下标，设置tab颜色
        if (position==0){//配置列表
            configListIndicator.setVisibility(View.VISIBLE);
            myConfigIndicator.setVisibility(View.GONE);
            configListTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));
            myConfigTab.setTextColor(getResources().getColor(R.color.dl_white));
            tabIndex = 0;
        }else if (position==1){//我的配置
            configListIndicator.setVisibility(View.GONE);
            myConfigIndicator.setVisibility(View.VISIBLE);
            tabIndex = 1;
            configListTab.setTextColor(getResources().getColor(R.color.dl_white));
            myConfigTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));

        }
    }



    /**
     * 置顶事件监听，用来监听当前应该编辑或添加的是哪个
     */
    public void setOnPositionClickedListener(KeyboardActionListener actionListener) {
        // Every call site checks this for null, so without a listener clicks only affect this
        // fragment's own views, toasts and dialogs.
        this.actionListener = actionListener;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for swipes and for setCurrentItem calls that change the page, keeping tabIndex in step
     * with the page on screen.
     */
    @Override
    public void onPageSelected(int position) {
        //滑动的时候，将对应ViewPager的indicator设为选中状态，其他的设为普通状态
        updateTabStyle(position);
        Log.d("BY000","onPageSelected : "+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("BY000","onPageScrollStateChanged");

    }

    /**
     * type carries the tab index (0 list, 1 personal); from is 2 for edit and 3 for use.
     */
    public interface KeyboardActionListener{
        void onCreateCustom();
        void onClicked(Object obj, int selectedPosition,int type,int from);
        void exit();
    }
}
