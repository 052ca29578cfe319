/*
 * Lets the user edit a nickname and hands it back to the calling screen. The current name arrives
 * as the "nick_name" extra before the views are built. It is shown in the XEditText, or the hint
 * is shown when it is blank. The title bar's right-hand finish text then checks the entry. A name
 * of at least MIN_NUM characters goes back under the same "nick_name" key with RESULT_OK; shorter
 * input either closes the screen or shows a toast.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.xw.repo.XEditText;

/**
 * @description：修改名字
 */
@Route(path = "/activity/modify.name.activity")
public class ModifyNameActivity extends FastTitleActivity {
    /**
     * Compared against String.length(), so it counts UTF-16 units, not visible characters.
     */
    public static final int MIN_NUM = 2;//昵称不得少于2位数

    @BindView(R.id.xet_nick)
    XEditText xEditText;

    private String nickName;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Read here, before initView, so the field is set by the time the edit box is filled; it
        // stays null when the caller passes no extra.
        nickName = getIntent().getStringExtra("nick_name");
    }

    @Override
    public void initView(Bundle bundle) {
        if (!TextUtils.isEmpty(nickName)) {
            xEditText.setTextEx(nickName);
        } else {
            xEditText.setHint(R.string.hint_modify_name);
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.title_person_name)
                .setRightText(R.string.bt_finish)
                .setRightTextColor(getResources().getColor(R.color.colorTextBold))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = xEditText.getTextEx();
                        //为空直接关闭，少于2位Toast提示
                        if (TextUtils.isEmpty(s) || s.length() < MIN_NUM) {
                            // Inside this branch only an empty entry passes the test. Empty input
                            // closes with no result set, which the caller receives as
                            // RESULT_CANCELED. A one-character entry such as "A" (length 1, not
                            // empty, below 2) falls through to the toast instead.
                            if (TextUtils.isEmpty(s) || s.length() <= 0 || s.length() >= MIN_NUM) {
                                finish();
                            } else {
                                ToastUtil.show(R.string.hint_modify_name);
                            }
                        } else {
                            //直接将nick_name 传回
                            Intent intent = new Intent();
                            // Same key as the incoming extra, so the caller reads the new name
                            // back the way it sent the old one.
                            intent.putExtra("nick_name", s);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 布局 id
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_modify_name;
    }
}
