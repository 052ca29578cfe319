/*
 * Hosts the skin-solution screen. ARouter first fills partType from the launching Intent. The
 * activity then adds a SkinSolutionFragment built from partType into the layout's container. The
 * page's lifetime is bracketed by start and end statistics calls under one key.
 */
package ai.syrezo.duling.module.solution;

import ai.syrezo.duling.R;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FragmentUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;

@Route(path = "/skin/solution")
public class SkinSolutionActivity extends FastTitleActivity {

    @Autowired(name = "tab_index")
    int tabIndex;
    @Autowired(name = "reportId")
    public String reportId;
    @Autowired(name = "partType")
    public String partType;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Injection happens here, before initView, so partType is already set when the fragment is
        // created from it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_solution;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pairs with setPageEnd in onDestroy, so both calls must keep the same key.
        ZMStatManager.getInstance().setPageStart("skinsolution_avgreadtime");

        SkinSolutionFragment skinSolutionFragment = SkinSolutionFragment.newInstance(partType);
        FragmentUtil.add(getSupportFragmentManager(), skinSolutionFragment, R.id.fl_fragment_common_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZMStatManager.getInstance().setPageEnd("skinsolution_avgreadtime");
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // The activity's own bar is blanked and made transparent, with no back icon.
        titleBarView.setTitleMainText("").setBgColor(Color.TRANSPARENT).setLeftTextDrawable(0);
    }
}
