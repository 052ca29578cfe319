/*
 * Binds each SkinHisPartItemEntity to a history row from item_skin_history_part, with load
 * animation turned off. convert sets the part name and flag text, then picks one of three flag
 * icons from the sign of the score. It then branches on getHisPartType. Type 0 rows hide the part
 * icon and the score and use 14sp flag text. Every other type shows the part icon and a score
 * badge whose text, background and colour follow the score's sign. A zero score leaves the badge
 * invisible in both branches.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinHisPartItemEntity;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SkinHisPartListAdapter extends BaseQuickAdapter<SkinHisPartItemEntity,BaseViewHolder> {

    public static final String TAG = "SkinHisPartListAdapter";

    public interface Listener {
    }

    public SkinHisPartListAdapter(){
        super(R.layout.item_skin_history_part);
        closeLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinHisPartItemEntity item) {
        if(helper==null||item==null)
            return ;

        helper.setText(R.id.tv_his_part_name,item.getHisPartName());

        TextView tv_score = helper.getView(R.id.tv_his_part_score);
        TextView tv_flag_name = helper.getView(R.id.tv_his_part_flag_name);

        //according part type logic dispatcher
        tv_flag_name.setText(item.getName());

        // Positive, negative and zero scores each get their own icon, so every bind overwrites the
        // icon left by a recycled row.
        if(item.getScore()>0)
            helper.setImageResource(R.id.iv_his_part_flag_icon,R.drawable.ic_flag_tigao);
        else if(item.getScore()<0)
            helper.setImageResource(R.id.iv_his_part_flag_icon,R.drawable.ic_flag_tuibu);
        else
            helper.setImageResource(R.id.iv_his_part_flag_icon,R.drawable.ic_flag_chiping);

        // Type 0 hides the part icon with GONE, so it takes no space, but hides the score with
        // INVISIBLE, so the score keeps its place.
        if(item.getHisPartType()==0) {//top
            helper.setGone(R.id.iv_his_part_icon,false);
            tv_score.setVisibility(View.INVISIBLE);
            tv_flag_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else {//part
            helper.setGone(R.id.iv_his_part_icon,true);
            helper.setImageResource(R.id.iv_his_part_icon,item.getHisPartIconResId());
            tv_score.setVisibility(View.VISIBLE);
            if(item.getScore()>0){
                // The raw int score, sign included, is passed to the format string; for example a
                // score of 3 formats the up string with 3.
                tv_score.setText(String.format(mContext.getString(R.string.skin_his_part_score_up),item.getScore()));
                tv_score.setBackgroundResource(R.drawable.bg_his_part_score_down);
                tv_score.setTextColor(ContextCompat.getColor(mContext,R.color.colorZmText14));
            }else if(item.getScore()<0){
                tv_score.setText(String.format(mContext.getString(R.string.skin_his_part_score_down),item.getScore()));
                tv_score.setBackgroundResource(R.drawable.bg_his_part_score_up);
                tv_score.setTextColor(ContextCompat.getColor(mContext,R.color.colorZmText15));
            }
            else
                tv_score.setVisibility(View.INVISIBLE);

        }


        // When hidden, the divider uses INVISIBLE rather than GONE, so the row height is the same
        // with or without it.
        helper.setVisible(R.id.v_part_fengexian,item.isShowButtomFengexian());

    }

    public void setListener(SkinHisPartListAdapter.Listener listener) {
    }

}
