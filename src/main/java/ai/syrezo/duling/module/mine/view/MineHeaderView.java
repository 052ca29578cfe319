/*
 * Renders the user header: avatar, nickname, formatted user id, skin type, and the last skin test
 * date and score. Taps on the edit area and the skin history area go to a Listener. The
 * constructor inflates the header layout, and bindViews caches the children and wires clicks; the
 * settings and messages icons navigate by route path without going through the listener.
 * handleUserInfo fills every field from a user entity, with fallback text for missing values.
 * initOriginUserInfo resets the same fields to their signed-out defaults.
 */
package ai.syrezo.duling.module.mine.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.entity.UserExtendEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.manager.GlideManager;

/**
 * 个人信息视图
 */
public class MineHeaderView extends LinearLayout {

    ImageView avatarView;
    TextView skinHistoryText;
    TextView userNameText;
    TextView userIdText;
    TextView userSkinTypeText;
    LinearLayout userInfoEditContainer;
    View skinHistoryContainer;
    View skinPreScoreContainer;
    TextView skinPreScoreText;
    View settingsView;
    View messagesView;

    Listener listener;

    public MineHeaderView(Context context) {
        this(context, null);
    }

    public MineHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_mine_header, this);
        this.bindViews(view);
    }

    /**
     * The edit and history containers are used without a null check, so the layout must contain
     * both ids. The settings and messages views are optional and are only wired when present.
     */
    void bindViews(View view) {
        this.avatarView = view.findViewById(R.id.iv_userIcon);
        this.skinHistoryText = view.findViewById(R.id.tv_skinHistory);
        this.userNameText = view.findViewById(R.id.tv_userName);
        this.userIdText = view.findViewById(R.id.tv_user_id);
        this.userSkinTypeText = view.findViewById(R.id.tv_user_skin_type);
        this.userInfoEditContainer = view.findViewById(R.id.iv_userInfoEdit);
        this.skinHistoryContainer = view.findViewById(R.id.rl_skinHistoryContainer);
        this.skinPreScoreContainer = view.findViewById(R.id.ll_skin_pre_score);
        this.skinPreScoreText = view.findViewById(R.id.tv_skin_pre_score);
        this.settingsView = view.findViewById(R.id.iv_mine_settings_view);
        this.messagesView = view.findViewById(R.id.iv_mine_messages_view);

        // The listener is read on each click, so clicks before setListener do nothing.
        this.userInfoEditContainer.setOnClickListener(v -> {
            if (null != listener) {
                this.listener.onClickEditUserInfo();
            }
        });
        this.skinHistoryContainer.setOnClickListener(v -> {
            if (null != listener) {
                this.listener.onClickSkinHistoryInfo();
            }
        });

        if (null != settingsView) {
            settingsView.setOnClickListener(
                    v -> ARouter.getInstance().build("/activity/setting.activity").navigation()
            );
        }
        if (null != messagesView) {
            messagesView.setOnClickListener(
                    v -> ARouter.getInstance().build("/activity/messages.activity").navigation()
            );
        }
    }

    public interface Listener {
        /**
         * 编辑个人信息
         */
        void onClickEditUserInfo();

        /**
         * 皮肤历史
         */
        void onClickSkinHistoryInfo();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    /**
     * A null entity returns early and leaves the previous content on screen. An empty avatar falls
     * back to the launcher icon, and an empty nickname or id falls back to the un-login hint.
     */
    public void handleUserInfo(UserEntity userEntity) {

        if (null == userEntity) {
            return;
        }
        if (TextUtils.isEmpty(userEntity.getAvatar())) {
            GlideManager.loadCircleImg(getResources().getDrawable(R.drawable.ic_launcher), avatarView);
        } else {
            GlideManager.loadCircleImg(userEntity.getAvatar(), avatarView);
        }
        String nickname = userEntity.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = this.getString(R.string.hint_un_login);
        }
        this.userNameText.setText(nickname);

        String userId = userEntity.getId();
        if (TextUtils.isEmpty(userId)) {
            userId = this.getString(R.string.hint_un_login);
        }

        String userSkinType;
        // The skin type is shown raw only when the extension exists, the tested flag is set and
        // the type is non-empty; otherwise the user-info-4 template is filled with the unknown
        // hint. The id line uses the user-info-3 template in both branches.
        UserExtendEntity extend = userEntity.getExtend();
        String unknownHdrValue = this.getString(R.string.hint_unknown);

        // 已经测试皮肤
        if (null != extend && extend.isHasSkinTested() && !TextUtils.isEmpty(extend.getSkinType())) {
            userSkinType = userEntity.getExtend().getSkinType();
            this.userIdText.setText(String.format(getString(R.string.setting_user_info_3), userId));
            this.userSkinTypeText.setText(userSkinType);
        } else {
            this.userIdText.setText(String.format(getString(R.string.setting_user_info_3), userId));
            this.userSkinTypeText.setText(String.format(getString(R.string.setting_user_info_4), unknownHdrValue));
        }


        // The history line has its own check on the last month-day. A user with a skin type but an
        // empty date still gets the no-history text and a hidden score box.
        String skinHistoryHolder = this.getString(R.string.hint_no_skin_history);
        if (null != extend && extend.isHasSkinTested() && !TextUtils.isEmpty(extend.getLastMonthDay())) {

            skinHistoryHolder = String.format(getString(R.string.setting_last_skin_history), extend.getLastMonthDay());
            skinPreScoreContainer.setVisibility(View.VISIBLE);
            // If the last score is 82, the box shows "82".
            skinPreScoreText.setText(String.valueOf(extend.getLastSkinScore()));

        } else {
            skinPreScoreContainer.setVisibility(View.GONE);
        }
        this.skinHistoryText.setText(skinHistoryHolder);

    }

    /**
     * Puts the header into its signed-out state: launcher avatar with a 2-width white border, the
     * un-login hint for name and id, unknown skin type, hidden score box and the no-history text.
     * It sets the same views as handleUserInfo, so either method can follow the other.
     */
    public void initOriginUserInfo() {

        GlideManager.loadCircleBorderImg(getResources().getDrawable(R.drawable.ic_launcher), avatarView, 2, Color.WHITE);

        this.userNameText.setText(R.string.hint_un_login);

        String userId = this.getString(R.string.hint_un_login);

        String userSkinType = this.getString(R.string.hint_unknown);
        this.userIdText.setText(String.format(getString(R.string.setting_user_info_3), userId));
        this.userSkinTypeText.setText(String.format(getString(R.string.setting_user_info_4), userSkinType));
        skinPreScoreContainer.setVisibility(View.GONE);
        this.skinHistoryText.setText(this.getString(R.string.hint_no_skin_history));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

}
