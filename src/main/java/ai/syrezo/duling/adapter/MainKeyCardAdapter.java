/*
 * Fills main key cards from MKCardItemEntity: title and its colour, two count texts, a formatted
 * main count, button text and background, and an animated image, with colours, backgrounds and the
 * image given as resource ids. Both the button and the whole card forward a click to the same
 * MKCardListener callback with the bound item.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.MKCardItemEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainKeyCardAdapter extends BaseQuickAdapter<MKCardItemEntity, BaseViewHolder> {

  public static final String TAG = "MainKeyCardAdapter";
  /**
   * Null until setMkCardListener is called. Clicks are dropped while it is null. The click lambdas
   * read it at click time, so a listener set after binding still receives clicks.
   */
  MKCardListener mkCardListener;

  public MainKeyCardAdapter() {
    super(R.layout.item_main_key_card);
    closeLoadAnimation();
  }

  @Override
  protected void convert(BaseViewHolder holder,MKCardItemEntity item) {

    if (holder == null || item == null){
      return;
    }

    holder.setText(R.id.tv_mk_card_title,item.getTitle());
    holder.setText(R.id.tv_mk_card_count_1,item.getMkCardCount1());
    holder.setText(R.id.tv_mk_card_count_2,item.getMkCardCount2());
    // A count of zero or less leaves the field blank instead of showing 0.
    if (item.getMkCardCount() <= 0){
      holder.setText(R.id.tv_mk_card_count,"");
    } else {
      holder.setText(R.id.tv_mk_card_count, PubFuncUtil.toWestNumFormat(item.getMkCardCount()));
    }
    holder.setText(R.id.tv_mk_card_button_text,item.getBtnText());

    // The item carries a colour resource id, resolved here through the application context.
    holder.setTextColor(R.id.tv_mk_card_title, ContextCompat.getColor(App.getContext(), item.getTitleColorResId()));
    holder.setBackgroundRes(R.id.tv_mk_card_button, item.getBtnBGResId());

    ImageView ivMKCardImage = holder.getView(R.id.iv_mk_card_image);
    GlideManager.loadGif(item.getMkCardImageResId(),ivMKCardImage);

    View tvButton = holder.getView(R.id.tv_mk_card_button);
    if (tvButton != null){
      tvButton.setOnClickListener(v->{
        if (mkCardListener != null) {
          mkCardListener.onClickedCardButton(item);
        }
      });
    }

    View flMainKeyCardView = holder.getView(R.id.fl_main_key_card_view);
    if (flMainKeyCardView != null){
      flMainKeyCardView.setOnClickListener(v->{
        if (mkCardListener != null) {
          mkCardListener.onClickedCardButton(item);
        }
      });
    }

  }

  public void setMkCardListener(MKCardListener mkCardListener) {
    this.mkCardListener = mkCardListener;
  }

  public interface MKCardListener {

    /**
     * 按钮点击
     * @param item
     */
    void onClickedCardButton(MKCardItemEntity item);
  }

}
