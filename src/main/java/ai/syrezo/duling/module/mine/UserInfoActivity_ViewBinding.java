/*
 * Binds UserInfoActivity's four profile rows to its fields and sends their clicks to its handler
 * methods, then undoes all of it in unbind. The constructor finds each view by id in the given
 * root, casts it to SuperTextView, stores it in the activity, and keeps its own reference so the
 * listener can be removed later. unbind may run only once; a second call throws.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View avatarView;

  private View nickView;

  private View sexView;

  private View birthdayView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // id is not found.
    view = Utils.findRequiredView(source, R.id.stv_userAvatar, "field 'stvUserAvatar' and method 'OnClickUserAvatar'");
    target.stvUserAvatar = Utils.castView(view, R.id.stv_userAvatar, "field 'stvUserAvatar'", SuperTextView.class);
    avatarView = view;
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUserAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_userNick, "field 'stvUserNick' and method 'onClickUserNick'");
    target.stvUserNick = Utils.castView(view, R.id.stv_userNick, "field 'stvUserNick'", SuperTextView.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserNick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_userSex, "field 'stvUserSex' and method 'onClickUserSex'");
    target.stvUserSex = Utils.castView(view, R.id.stv_userSex, "field 'stvUserSex'", SuperTextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_userBirthday, "field 'stvUserBirthday' and method 'onClickUserBirthday'");
    target.stvUserBirthday = Utils.castView(view, R.id.stv_userBirthday, "field 'stvUserBirthday'", SuperTextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserBirthday();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvUserAvatar = null;
    target.stvUserNick = null;
    target.stvUserSex = null;
    target.stvUserBirthday = null;

    // Removes each click listener so the views stop holding the activity through their handlers.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}
