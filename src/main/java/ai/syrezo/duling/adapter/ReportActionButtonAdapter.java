/*
 * Supplies the views of a VerticalBannerView that rotates report action buttons: getView creates
 * one fixed-size button view, and setItem fills it from an ActionEntity. An action with id 0 shows
 * a single text line; any other id shows a second text and up to three rounded thumbnails.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ActionEntity;
import ai.syrezo.duling.widget.BaseBannerAdapter;
import ai.syrezo.duling.widget.VerticalBannerView;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;

import java.util.Arrays;
import java.util.List;

public class ReportActionButtonAdapter extends BaseBannerAdapter<ActionEntity> {

  private List<ActionEntity> mDatas;

  public ReportActionButtonAdapter(List<ActionEntity> mDatas) {
    super(mDatas);
  }

  @Override
  public View getView(VerticalBannerView viewpager) {
    // Inflated without a parent, so the root's XML size is not applied; the code sets 280 by 40 dp
    // in its place.
    View itemView = LayoutInflater.from(viewpager.getContext()).inflate(R.layout.item_report_action_button, null);
    //因为根据宽度填充父布局，所以需要指定itemView宽高
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtil.dp2px(280.0F), SizeUtil.dp2px(40.0F));
    itemView.setLayoutParams(layoutParams);
    // Gravity is set on the same params object the view already holds, so it still takes effect at
    // layout.
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    return itemView;
  }

  @Override
  public void setItem(View view, ActionEntity data) {
    if (data == null || view == null) {
      return;
    }

    TextView tvReportButtonText = view.findViewById(R.id.tv_reportButtonText);
    View llReportButtonText2 = view.findViewById(R.id.ll_reportButtonText2);

    if (data.getMyActionId() == 0) {
      tvReportButtonText.setVisibility(View.VISIBLE);
      llReportButtonText2.setVisibility(View.GONE);

      tvReportButtonText.setText(data.getName());
    } else {
      tvReportButtonText.setVisibility(View.GONE);
      llReportButtonText2.setVisibility(View.VISIBLE);

      TextView tvReportButtonText2 = view.findViewById(R.id.tv_reportButtonText2);
      tvReportButtonText2.setText(data.getName2());

      List<String> images = data.getImages();
      List<Integer> imageViewIds = Arrays.asList(R.id.iv_report_button_image_1, R.id.iv_report_button_image_2, R.id.iv_report_button_image_3);
      if (images != null) {
        int imgSize;
        // Only three image slots exist, so the count is capped: five images load the first three,
        // and two images fill slots one and two while the third is not set here.
        if (images.size() > 3) {
          imgSize = 3;
        } else {
          imgSize = images.size();
        }
        for (int i = 0; i < imgSize; i++) {
          ImageView ivImage = view.findViewById(imageViewIds.get(i));
          if (ivImage != null) {
            GlideManager.loadRoundImg(images.get(i), ivImage);
          }
        }
      }
    }
  }
}
