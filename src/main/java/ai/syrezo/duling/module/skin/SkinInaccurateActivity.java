/*
 * Shows a screen, reachable through the router path on its Route annotation, with a fixed layout
 * and title. Tapping the start-test button routes to the skin analysis page. The click is wired up
 * by the matching view-binding class, which calls the package-private handler.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.os.Bundle;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;

@Route(path = "/activity/skin.inaccurate.activity")
public class SkinInaccurateActivity extends FastTitleActivity {
    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_inaccurate;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(R.string.title_skin_inaccurate);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_skinTestStart)
    void onClickSkinTestStart(){
        ARouter.getInstance().build("/skin/analyze").navigation();
    }
}
