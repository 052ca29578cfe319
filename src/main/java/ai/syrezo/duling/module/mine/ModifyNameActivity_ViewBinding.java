/*
 * Butter Knife binding for ModifyNameActivity: it finds the xet_nick view in the given root, casts
 * it to XEditText and stores it in the activity's xEditText field; unbind clears that field again.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.repo.XEditText;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
        this.target = target;

        target.xEditText = Utils.findRequiredViewAsType(source, R.id.xet_nick, "field 'xEditText'", XEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyNameActivity target = this.target;
        // Target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xEditText = null;
    }
}
