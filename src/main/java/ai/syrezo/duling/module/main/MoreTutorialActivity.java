/*
 * Screen at route /feed/list that shows a list of tutorials. ARouter fills the title and tag
 * before the view is set up, the title bar shows that title or a default one, and a
 * HomeListFragment for the tag is added to the container.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FragmentUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

/**
 * @Description 更多教程
 */
@Route(path = "/feed/list")
public class MoreTutorialActivity extends FastTitleActivity{
    @Override
    public int getContentLayout() {
        return R.layout.activity_more_tutorial;
    }

    /**
     * Replaced by a default string in setTitleBar when null or empty.
     */
    @Autowired(name = "tutorial_name")
    public String title;

    /**
     * Selects the list content; when it is empty, initView adds no list.
     */
    @Autowired(name = "tag")
    public String tag;



    @Override
    public void beforeInitView(@Nullable Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Injection must happen before setTitleBar and initView, which read the injected fields.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setTitleBar(@NonNull TitleBarView titleBar) {
        if(TextUtils.isEmpty(title))
            title = getString(R.string.title_more_eyebrow_tutorial);

        // The back icon is sized 25dp square, converted to pixels for the screen density.
        titleBar.setTitleMainText(title).setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25)).setLeftTextDrawable(R.drawable.ic_back_black);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no tag, no list fragment is added, so the screen shows only the title bar.
        if(TextUtils.isEmpty(tag)) return;

        HomeListFragment homeListFragment = HomeListFragment.newInstance(tag);
        FragmentUtil.add(getSupportFragmentManager(), homeListFragment, R.id.fl_fragmentContainer);
    }
}
