/*
 * Shows a dialog in which the user picks one skin status from a grid and toggles any number of
 * tags, then reports the choice through OnSkinStatusFlagFinishListener when the finish button is
 * pressed. HintBuilder.create builds the dialog, inflates its layout and calls
 * initStatusDialogView, which stores the inputs in fields, fills both grids, preselects entries
 * whose ids match the previous status and tags, and wires the click handlers. The handlers update
 * shared state (selectedIndex, each tag view's selected flag and syncFlag), which isSameOldValue,
 * getSelectedTagList and updateSyncView read back. statusCellViews and tagViews are filled in the
 * same order as getSkinStatus() and getTags(), so a view's position is its entity's index.
 * initStatusDialogView must run before any other helper, because finishButton, tagViews and the
 * sync views stay null until it does.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinStatusEntity;
import ai.syrezo.duling.entity.SkinStatusTagsListEntity;
import ai.syrezo.duling.entity.TagsEntity;
import ai.syrezo.duling.widget.MyAutoWarpLinearLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.widget.BasisDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class SkinStatusDialog extends BasisDialog<SkinStatusDialog>{
    SkinStatusTagsListEntity statusTagsList;
    TextView finishButton;
    /**
     * Index into getSkinStatus() of the chosen cell, or -1 while none is chosen; the finish button
     * is enabled only when it is 0 or more.
     */
    int selectedIndex = -1;
    /**
     * Value 1 or 0 handed to the listener; written by updateSyncView and by the sync icon click.
     */
    int syncFlag = 0;
    /**
     * The previous status and tags are used both to preselect views and, in isSameOldValue, to
     * detect an unchanged choice; they are matched only by getId.
     */
    SkinStatusEntity oldStatus;
    List<TagsEntity> oldTags;
    boolean syncEnabled;
    /**
     * Compared against 0.8 in updateSyncView; at or below it syncing is forced off.
     */
    float sharpness;
    LinearLayout syncView;
    ImageView syncIcon;
    TextView syncText;
    SmartRefreshLayout refreshLayout;
    NestedScrollView scrollView;

    /**
     * Both lists are index-aligned with the entity lists, which lets a view's position be used
     * directly as an entity index.
     */
    List<View> statusCellViews;
    List<View> tagViews;

    public SkinStatusDialog(Context context){
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Walks tagViews and collects the entity at each position whose view is selected, e.g. views 0
     * and 2 selected gives [tags[0], tags[2]]; returns null when there is no entity or no tag
     * list, and an empty list when nothing is selected.
     */
    private List<TagsEntity> getSelectedTagList(){
        if(statusTagsList == null)
            return null;
        List<TagsEntity> allTagList = statusTagsList.getTags();
        if(allTagList == null)
            return null;
        List<TagsEntity> selectedTagList = new ArrayList<>();
        for(int i = 0; i < tagViews.size(); i++){
            View vTag = tagViews.get(i);
            if(!vTag.isSelected())
                continue;
            TagsEntity tag = allTagList.get(i);
            selectedTagList.add(tag);
        }
        return selectedTagList;
    }

    /**
     * Membership is decided by getId alone; a null tag or null oldTags yields false.
     */
    private boolean isInOldTags(TagsEntity aTag){
        if(aTag == null)
            return false;
        if(oldTags == null)
            return false;
        for(int i = 0; i < oldTags.size(); i++){
            TagsEntity oldTag = oldTags.get(i);
            if(aTag.getId() ==  oldTag.getId()){
                return true;
            }
        }
        return false;
    }

    /**
     * First compares status: both absent passes, only one absent fails, otherwise the ids must
     * match. Then tags: with no old tags any selected tag fails; otherwise the counts must match
     * and every selected tag's id must be in oldTags, e.g. old ids {3,5} with selected {5,3} gives
     * true, while selected {5} fails on size. When getSelectedTagList returns null, the tag check
     * is skipped and the result is true.
     */
    private boolean isSameOldValue(){
        if(oldStatus == null) {
            if(selectedIndex < 0) {
                //all old values is null
            }
            else{
                return false;
            }
        }
        else{
            if(selectedIndex < 0)
                return false;
            // selectedIndex was taken from a cell position, so it lies within the status list
            // built from this same list.
            SkinStatusEntity st = statusTagsList.getSkinStatus().get(selectedIndex);
            if(st.getId() == oldStatus.getId()){
                //old status is same with now
            }
            else
                return false;
        }
        if(oldTags == null){
            for(int i = 0; i < tagViews.size(); i++){
                if(tagViews.get(i).isSelected()) {
                    //old tags is null and tags related is selected,not same
                    return false;
                }
            }
        }else{
            List<TagsEntity> selectedTagList = getSelectedTagList();
            if(selectedTagList != null){
                if(oldTags.size() == selectedTagList.size()){
                    for(int i = 0; i < selectedTagList.size(); i++){
                        if(isInOldTags(selectedTagList.get(i))){

                        }
                        else
                            return false;
                    }
                }
                else
                    return false;
            }
        }
        //both is same so return true
        return true;
    }

    /**
     * When the tag's id appears in oldTags, restyles its text as selected and returns true so the
     * caller marks the view selected; otherwise leaves the layout's default look and returns
     * false.
     */
    private boolean setDefualtValueIfNeed(TagsEntity tag,TextView vText) {
        if(tag == null)
            return false;
        if(oldTags == null){
        }
        else{
            boolean isSame = false;
            for(int i = 0; i < oldTags.size(); i++){
                if(oldTags.get(i).getId() == tag.getId()){
                    isSame = true;
                    break;
                }
            }
            if(isSame){
                vText.setBackgroundResource(R.drawable.bg_tag_select);
                vText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText5));
                return true;
            }
        }
        return false;
    }

    /**
     * Only the status choice decides this; tags are optional.
     */
    private void setFinishViewEnabledIfNeed(){
        if(selectedIndex < 0){
            finishButton.setEnabled(false);
            finishButton.setBackgroundResource(R.drawable.bg_bt_disable);
        }
        else{
            finishButton.setEnabled(true);
            finishButton.setBackgroundResource(R.drawable.bg_button_text_2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Receives the isSameOldValue result, the status at selectedIndex, the current syncFlag and
     * the selected tags.
     */
    public interface OnSkinStatusFlagFinishListener {
        void OnSkinStatusFlagFinish(boolean isSameOld, SkinStatusEntity skinStatusEntity, int syncFlag, List<TagsEntity> tags);
    }


    public void initStatusDialogView(View contentView,SkinStatusEntity oldStatus,List<TagsEntity> oldTags,
                                     SkinStatusTagsListEntity statusTagsList,boolean blurEnabled,
                                     boolean syncEnabled,float sharpness, int partResultCount,
                                     @Nullable OnSkinStatusFlagFinishListener selectAction)
    {
        // The fields are stored first because updateSyncView and setDefualtValueIfNeed read them
        // while the grids are being built.
        this.syncEnabled = syncEnabled;
        this.sharpness = sharpness;
        this.oldStatus = oldStatus;
        this.oldTags = oldTags;
        this.statusTagsList = statusTagsList;
        LinearLayout lanmu_1 = (LinearLayout)contentView.findViewById(R.id.skin_status_lanmu_1);
        TextView lanmu_name_1 = (TextView)lanmu_1.findViewById(R.id.tv_lanmu_name);
        lanmu_name_1.setText(R.string.skin_status_lanmu_1);
        LinearLayout lanmu_2 = (LinearLayout)contentView.findViewById(R.id.skin_status_lanmu_2);
        TextView lanmu_name_2 = (TextView)lanmu_2.findViewById(R.id.tv_lanmu_name);
        lanmu_name_2.setText(R.string.skin_status_lanmu_2);
        LinearLayout lanmu_sync = (LinearLayout)contentView.findViewById(R.id.skin_status_lanmu_sync);
        TextView lanmu_name_sync = (TextView)lanmu_sync.findViewById(R.id.tv_lanmu_name);
        lanmu_name_sync.setText("同步");

        syncView = (LinearLayout)contentView.findViewById(R.id.ll_report_sync_view);
        syncIcon = syncView.findViewById(R.id.iv_report_sync_icon);
        syncText = syncView.findViewById(R.id.iv_report_sync_text);

        refreshLayout = contentView.findViewById(R.id.tag_status_smartLayout);
        scrollView = contentView.findViewById(R.id.tag_status_scrollview);

        // Refresh is turned off and pure scroll mode on, so the layout only adds overscroll bounce
        // and drag around the scroll view.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // syncFlag starts at 1, and updateSyncView may lower it; at this point selectedIndex is
        // still -1, so only the sharpness check can change it here.
        if(syncEnabled){
            syncFlag = 1;
            updateSyncView();
        }
        else{
            syncView.setVisibility(View.GONE);
        }

        // The manual toggle is wired only for more than one part result and flips syncFlag between
        // 1 and 0 with a matching icon. Any later status tap calls updateSyncView, which may
        // overwrite this choice.
        if(partResultCount > 1) {
            syncIcon.setClickable(true);
            syncIcon.setOnClickListener(v -> {
                ZMStatManager.getInstance().set_kEventId_trace_popup_sync_click();
                if(syncFlag == 0) {
                    syncFlag = 1;
                    syncIcon.setVisibility(View.VISIBLE);
                    syncIcon.setImageResource(R.drawable.ic_report_sync);
                    syncText.setText("同步本次测肤数据到肤质追踪");
                }
                else{
                    syncFlag = 0;
                    syncIcon.setVisibility(View.VISIBLE);
                    syncIcon.setImageResource(R.drawable.ic_report_sync_unselect);
                    syncText.setText("同步本次测肤数据到肤质追踪");
                }
            });
        }
        MyAutoWarpLinearLayout skin_status_lanmu_1_tableview = (MyAutoWarpLinearLayout)contentView.findViewById(R.id.skin_status_lanmu_1_tableview);
        List<SkinStatusEntity> statusList = statusTagsList.getSkinStatus();
        List<TagsEntity> tagList = statusTagsList.getTags();
        statusCellViews = new ArrayList<>();
        TextView skinStatusTip = (TextView)contentView.findViewById(R.id.tv_skin_status_tip);
        // This default tip stays until a status is chosen, either by preselection or by a tap.
        skinStatusTip.setText(getContext().getString(R.string.skin_status_tip_2));
        for(int iStatus = 0; iStatus < statusList.size(); iStatus++){
            View viewStatusCell = LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_status_cell,null);
            skin_status_lanmu_1_tableview.addView(viewStatusCell);
            statusCellViews.add(viewStatusCell);
            SkinStatusEntity skinStatus = statusList.get(iStatus);
            ImageView statusIcon = (ImageView)(viewStatusCell.findViewById(R.id.skin_status_zm_tag));
            String iconUrl = skinStatus.getIconUrl();
            GlideManager.loadRoundImg(iconUrl, statusIcon, 6);

            TextView skinTagName = viewStatusCell.findViewById(R.id.skin_status_zm_tag_text);
            skinTagName.setText(statusList.get(iStatus).getName());
            // A cell whose id equals oldStatus's is highlighted and becomes selectedIndex; if
            // several match, the last one wins.
            if(oldStatus == null) {

            }
            else {
                if(oldStatus.getId() == skinStatus.getId()){
                    selectedIndex = iStatus;
                    View vSelectedBg = viewStatusCell.findViewById(R.id.skin_status_zm_tag_bg);
                    vSelectedBg.setVisibility(View.VISIBLE);
                    skinTagName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText4));
                    skinStatusTip.setText(skinStatus.getTip());
                }
            }
            // Finds the tapped cell by view identity in statusCellViews, highlights it and greys
            // the rest, so exactly one cell stays highlighted; the tip changes only when the
            // status list is non-null and holds that index.
            viewStatusCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int i = 0; i < statusCellViews.size(); i++){
                        View viewCell = statusCellViews.get(i);
                        View vSelectedBg = viewCell.findViewById(R.id.skin_status_zm_tag_bg);
                        TextView skinTagName = viewCell.findViewById(R.id.skin_status_zm_tag_text);
                        if(viewCell == v){
                            selectedIndex = i;
                            vSelectedBg.setVisibility(View.VISIBLE);
                            skinTagName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText4));
                            List<SkinStatusEntity> localStatusList = statusTagsList.getSkinStatus();
                            if(localStatusList != null) {
                                if(i < localStatusList.size()) {
                                    SkinStatusEntity skinStatus = localStatusList.get(i);
                                    skinStatusTip.setText(skinStatus.getTip());
                                }
                            }
                        }
                        else {
                            vSelectedBg.setVisibility(View.GONE);
                            skinTagName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText3));
                        }
                        vSelectedBg.invalidate();
                    }
                    // Both depend on selectedIndex, so they run after it changes.
                    setFinishViewEnabledIfNeed();
                    updateSyncView();
                }
            });
        }
        // Runs again after preselection so the sync row reflects the index matched from oldStatus.
        updateSyncView();
        MyAutoWarpLinearLayout skin_status_lanmu_2_tableview = (MyAutoWarpLinearLayout)contentView.findViewById(R.id.skin_status_lanmu_2_tableview);
        tagViews = new ArrayList<>();
        // The selected flag on each tag view is the only record of tag choice and is read by
        // getSelectedTagList and isSameOldValue.
        for(int iTag = 0; iTag < tagList.size(); iTag++){
            View viewTag = LayoutInflater.from(getContext()).inflate(R.layout.layout_self_tag_item,null);
            TextView tv = viewTag.findViewById(R.id.tv_self_tag_name);
            tv.setText(tagList.get(iTag).getName());
            skin_status_lanmu_2_tableview.addView(viewTag);
            tagViews.add(viewTag);
            boolean isDefaultSelected = setDefualtValueIfNeed(tagList.get(iTag),tv);
            viewTag.setSelected(isDefaultSelected);
            viewTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView nameView = view.findViewById(R.id.tv_self_tag_name);
                    // Tapping toggles the selected state and its style; the finish state is
                    // recomputed, though it depends only on the status.
                    if(view.isSelected()){
                        view.setSelected(false);
                        nameView.setBackgroundResource(R.drawable.bg_tag_normal);
                        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText3));
                    }
                    else{
                        view.setSelected(true);
                        nameView.setBackgroundResource(R.drawable.bg_tag_select);
                        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText5));
                    }
                    nameView.invalidate();
                    setFinishViewEnabledIfNeed();
                }
            });
        }
        finishButton = (TextView)contentView.findViewById(R.id.tv_button_finish);
        // Sets the initial state: enabled only when oldStatus matched a cell.
        setFinishViewEnabledIfNeed();
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the listener is then called only when the button
                // is enabled and a listener was given.
                SkinStatusDialog.this.dismiss();
                if (!finishButton.isEnabled()) {

                } else {
                    if (selectAction != null) {
                        boolean isSameOldValue = isSameOldValue();
                        SkinStatusEntity selectedStatus = statusTagsList.getSkinStatus().get(selectedIndex);
                        selectAction.OnSkinStatusFlagFinish(isSameOldValue, selectedStatus,syncFlag,getSelectedTagList());
                    }
                }
            }
        });

    }
    /**
     * Builds a SkinStatusDialog whose content is the skin status layout wrapped in a white,
     * rounded, vertical container.
     */
    public static class HintBuilder extends BasisDialog.BasisBuilder<HintBuilder> {

        public HintBuilder(Context context) {
            super(context);
        }

        /**
         * Relies on create having assigned d before calling it, since d is cast to
         * SkinStatusDialog here and given the inflated layout.
         */
        private View createContentView(SkinStatusEntity old,List<TagsEntity> oldTags,
                                       SkinStatusTagsListEntity statusTagsList,
                                       boolean blurEnabled,boolean syncEnabled,float sharpness,
                                       int partResultCount,
                                       @Nullable OnSkinStatusFlagFinishListener selectAction) {
            e = new LinearLayout(b);
            ViewGroup.LayoutParams e_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            e.setLayoutParams(e_params);
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);
            setBackground(new ColorDrawable(Color.WHITE));
            setBackgroundRadius(SizeUtil.dp2px(10));
            SkinStatusDialog dlg = (SkinStatusDialog)(d);
            d();

            View view = LayoutInflater.from(b).inflate(R.layout.dialog_skin_status_flag, null);
            // The content is fixed at 295 by 562 dp, converted to pixels, and centred
            // horizontally.
            LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(SizeUtil.dp2px(295),SizeUtil.dp2px(562));
            cp_params.gravity = Gravity.CENTER_HORIZONTAL;
            e.addView(view, cp_params);

            dlg.initStatusDialogView(view,old,oldTags,statusTagsList,blurEnabled,syncEnabled,sharpness,partResultCount,selectAction);
            e.setPadding(0, 0, 0, 0);
            return e;
        }
        /**
         * Creates the dialog, builds and sets its content (which runs initStatusDialogView), and
         * then applies the cancel rules: with blurEnabled true, the back key and outside touches
         * close it; otherwise neither does.
         */
        public SkinStatusDialog create(SkinStatusEntity old,List<TagsEntity> oldTags,
                                       SkinStatusTagsListEntity statusTagsList,
                                       boolean blurEnabled,boolean syncEnabled,float sharpness,
                                       int partResultCount, @Nullable OnSkinStatusFlagFinishListener selectAction) {
            d = new SkinStatusDialog(b);
            d.setContentView(createContentView(old,oldTags,statusTagsList,blurEnabled,syncEnabled,sharpness,partResultCount,selectAction));
            if(blurEnabled) {
                d.setCanceledOnTouchOutside(true);
                d.setCancelable(true);
            }
            else{
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);
            }
            d.setGravity(Gravity.CENTER);
            d.create();
            return (SkinStatusDialog) d;
        }
    }
    /**
     * Does nothing unless syncEnabled. At sharpness 0.8 or below (0.8 itself included), it forces
     * syncFlag to 0 and shows the warning icon whatever the status. Above that, index 0 or 1 sets
     * syncFlag to 1 with the sync icon; -1 hides the icon and shows a prompt, leaving syncFlag
     * unchanged; 2 or more sets syncFlag to 0 and hides the icon.
     */
    void updateSyncView(){
        if(syncEnabled == false)
            return;
        syncView.setVisibility(View.VISIBLE);
        if(sharpness > 0.8){

        }
        else{
            syncFlag = 0;
            syncIcon.setImageResource(R.drawable.ic_report_sync_warn);
            syncText.setText("照片过于模糊无法同步此次数据到肤质追踪");
            return;
        }
        switch (selectedIndex){
            case 0:
            case 1:
                syncIcon.setVisibility(View.VISIBLE);
                syncIcon.setImageResource(R.drawable.ic_report_sync);
                syncText.setText("同步本次测肤数据到肤质追踪");
                syncFlag = 1;
                break;
            default:
                if(selectedIndex < 0){
                    syncIcon.setVisibility(View.GONE);
                    syncText.setText("请选择测肤状态以便更好地帮你追踪肤质");
                }
                else{
                    syncFlag = 0;
                    syncIcon.setVisibility(View.GONE);
                    syncIcon.setImageResource(R.drawable.ic_report_sync);
                    syncText.setText("本次测肤数据将不会同步到肤质追踪");
                }
                break;
        }
    }
}
