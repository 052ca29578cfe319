/*
 * Shows a titled tutorial screen reachable through its ARouter path; it sets only the title and
 * content layout, and initView does nothing.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;

@Route(path = "/activity/skin.tutorial.activity")
public class SkinTutorialActivity extends FastTitleActivity {

  @Override
  public void setTitleBar(TitleBarView titleBar) {
    titleBar.setTitleMainText(R.string.title_skin_tutorial);
  }

  @Override
  public int getContentLayout() {
    return R.layout.activity_skin_tutorial;
  }

  @Override
  public void initView(Bundle savedInstanceState) {

  }
}
