/*
 * Binds topic replies to rows from item_solution_topic_reply, with load animation turned off.
 * convert fills the author, content, time, liked state and reply-type badge, wires the like area
 * to report the toggled state, then calls showTopicSubReplyListIfHas. That method clears the
 * nested container and inflates up to two sub-replies into it through addOneTopicSubReplyInfo.
 * When more than two are listed, it also shows a divider and a count label that asks for all
 * comments. Clicks go to the TopicReplyItemListener set through setReplyItemListener, which is
 * read at click time. The three public helpers find a view inside a given container and set its
 * text or make it visible.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.TopicReplyItemEntity;
import ai.syrezo.duling.entity.TopicSubReplyListEntity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolutionTopicReplyAdapter extends BaseQuickAdapter<TopicReplyItemEntity,BaseViewHolder> {


    /**
     * onLikeClick receives the state being requested, the opposite of the item's current liked
     * flag. onClickViewAllComment receives the parent reply whose sub-replies were cut off.
     */
    public interface TopicReplyItemListener {

        void onLikeClick(boolean like, TopicReplyItemEntity entity);

        void onClickViewAllComment(TopicReplyItemEntity entity);
    }

    TopicReplyItemListener replyItemListener;

    public SolutionTopicReplyAdapter(){
        super(R.layout.item_solution_topic_reply);
        closeLoadAnimation();
    }


    /**
     * ********* TopicSubReply
     */
    private void addOneTopicSubReplyInfo(BaseViewHolder helper, LinearLayout subContainer,TopicReplyItemEntity item) {
        // Each sub-reply gets a newly inflated view, so fields such as the reply arrow start from
        // their layout defaults and need no reset when data is absent.
        LayoutInflater inflater = LayoutInflater.from(App.getContext());
        View childView = inflater.inflate(R.layout.item_topic_sub_reply, null);
        if(childView==null) return ;

        if(item.getUser()!=null) {
            setTextToTextView(R.id.tv_reply_user_nick,childView,item.getUser().getNickname());
            GlideManager.loadCircleImg(item.getUser().getAvatar(),(ImageView) childView.findViewById(R.id.iv_reply_user_avatar));
        }

        // The arrow and the target nickname are made visible only when the sub-reply answers
        // another user.
        if(item.getReplyToUser()!=null) {
            setViewVisi(R.id.iv_reply_arrow,childView);
            setTextToTextViewVisi(R.id.tv_to_reply_user_nick,childView, item.getReplyToUser().getNickname());
        }

        setTextToTextView( R.id.tv_reply_content,childView, item.getContent());
        setTextToTextView( R.id.tv_reply_time_str,childView, item.getCreateTimeStr());


        //将布局添加进LinearLayout子容器内
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the layout's root params, so they are supplied here:
        // full width, with height fitting the content.
        subContainer.addView(childView, layoutParams);
    }

    private void showTopicSubReplyListIfHas(BaseViewHolder helper, TopicReplyItemEntity item) {

        LinearLayout subContainer = helper.getView(R.id.ll_topic_sub_reply_list);
        if(subContainer==null) return ;
        // Clearing the container and hiding the divider and counter on every bind stops a recycled
        // row from showing the previous reply's sub-replies.
        subContainer.removeAllViews();
        helper.getView(R.id.v_sub_fengexian).setVisibility(View.GONE);
        helper.getView(R.id.tv_topic_sub_reply_count).setVisibility(View.GONE);

        if(helper==null||item==null || item.getSubReply() ==null) return ;

        TopicSubReplyListEntity reply = item.getSubReply();
        List<TopicReplyItemEntity> subRepList = reply.getList();
        if(subRepList!=null && subRepList.size() > 0) {
            // Only the first two sub-replies are drawn. For a list of five, entries 0 and 1 appear
            // and the counter below is shown; for a list of two, no counter appears.
            for (int m = 0; (m < subRepList.size()) && (m<2); m++) {
                addOneTopicSubReplyInfo(helper, subContainer, subRepList.get(m));
            }

            // The counter shows reply.getTotal(), not the list size. It is made visible here and
            // hidden above, so a recycled row does not keep a stale counter.
            if(2 < subRepList.size()){
                LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_topic_sub_reply_container);
                // The divider and counter are found through the outer container, and setViewVisi
                // only ever makes them visible; the reset earlier in this method hides them.
                setViewVisi(R.id.v_sub_fengexian,linearLayout);

                String labelLook = App.getContext().getResources().getString(R.string.label_reply_comment_count);

                TextView tv_look_count = (TextView) linearLayout.findViewById(R.id.tv_topic_sub_reply_count);
                // The label is used as a format string, filled with the total from the sub-reply
                // list entity.
                tv_look_count.setText(String.format(labelLook,reply.getTotal()));
                tv_look_count.setVisibility(View.VISIBLE);

                if (!tv_look_count.isClickable()) {
                    tv_look_count.setClickable(true);
                }

                // A new handler on every bind keeps the callback tied to this row's current item.
                tv_look_count.setOnClickListener(v -> {
                    if(replyItemListener != null){
                        replyItemListener.onClickViewAllComment(item);
                    }
                });
            }
        }
    }


    /************************************************* 外层 ******************************************* */
    @Override
    protected void convert(BaseViewHolder helper, TopicReplyItemEntity item) {

        if(item.getUser()!=null) {
            helper.setText(R.id.tv_reply_user_nick,item.getUser().getNickname());
            GlideManager.loadCircleImg(item.getUser().getAvatar(),(ImageView) helper.getView(R.id.iv_reply_user_avatar));
        }

        helper.setText( R.id.tv_reply_content, item.getContent());
        helper.setText( R.id.tv_reply_time_str, item.getCreateTimeStr());

        TextView tv_liked_count = (TextView) helper.getView(R.id.tv_reply_liked_count);
        // The liked count is formatted into a fixed label with %d. The icon and colour below both
        // follow getLiked and are set in both branches.
        tv_liked_count.setText(String.format("有用·%d",item.getLikedCount()));

        if (item.getLiked()) {
            helper.setImageResource(R.id.iv_reply_liked,R.drawable.ic_liked_select);
            tv_liked_count.setTextColor(ContextCompat.getColor(App.getContext(),R.color.colorZmText14));
        }else{
            helper.setImageResource(R.id.iv_reply_liked,R.drawable.ic_liked_unselect);
            tv_liked_count.setTextColor(ContextCompat.getColor(App.getContext(),R.color.colorZmText3));
        }

        //根据类型显示专业(1)或有知(2)内容的icon
        ImageView img = helper.getView(R.id.iv_reply_type_icon);
        // Any type other than 1 or 2 hides the badge with GONE, so it frees its space.
        if(item.getType()==1){//0正常评论 1专业回复 2有知回复
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.ic_topic_zhuanye);
        }else if(item.getType()==2){
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.ic_topic_youzhi);
        }else{
            img.setVisibility(View.GONE);
        }

        View checkView = helper.getView(R.id.ll_reply_liked_view);
        if(checkView != null){
            // The callback gets the negation of the liked flag at click time; for example, an item
            // not yet liked reports true. The item is not changed here, so the caller must update
            // it and rebind for the icon to change.
            checkView.setOnClickListener(v -> {
                if(replyItemListener != null){
                    replyItemListener.onLikeClick(!item.getLiked(),item);
                }
            });
        }

        //subReply
        showTopicSubReplyListIfHas(helper,item);
    }

    public void setReplyItemListener(TopicReplyItemListener replyItemListener) {
        this.replyItemListener = replyItemListener;
    }

    /**
     * Looks the id up inside the given container rather than the holder, so it also works on
     * sub-reply views that are not part of the holder.
     */
    public void setTextToTextView(@IdRes int id, View container, String chs) {
        TextView v = container.findViewById(id);
        v.setText(chs);
    }

    public void setTextToTextViewVisi(@IdRes int id, View container, String chs) {
        TextView v = container.findViewById(id);
        v.setText(chs);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Only ever sets VISIBLE; hiding a view is done elsewhere.
     */
    public void setViewVisi(@IdRes int id,View container){
        View v = container.findViewById(id);
        v.setVisibility(View.VISIBLE);
    }

}
