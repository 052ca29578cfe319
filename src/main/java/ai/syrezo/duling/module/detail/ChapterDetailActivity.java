/*
 * Activity at the "/post/detail" route that shows one chapter: it takes the chapter id from its
 * launch intent and hosts a ChapterDetailFragment built from it inside a shared container layout,
 * under a blank, transparent title bar.
 */
package ai.syrezo.duling.module.detail;

import ai.syrezo.duling.R;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FragmentUtil;
import com.aries.ui.view.title.TitleBarView;

@Route(path = "/post/detail")
public class ChapterDetailActivity extends FastTitleActivity {

    @Autowired(name = "id")
    public String chapterId;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Fills chapterId from the intent's "id" extra; initView passes that field to the
        // fragment, so injection must come first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ChapterDetailFragment fragment = ChapterDetailFragment.newInstance(chapterId);
        FragmentUtil.add(getSupportFragmentManager(), fragment, R.id.fl_fragment_common_container);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("")
                .setBgColor(Color.TRANSPARENT)
                .setLeftTextDrawable(0);
    }

    @Override
    public int getContentLayout() {
        // This layout supplies the fl_fragment_common_container view that the fragment is added
        // to.
        return R.layout.activity_fragment_common_cotainer;
    }
}
