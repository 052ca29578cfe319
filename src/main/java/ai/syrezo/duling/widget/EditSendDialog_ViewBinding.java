/*
 * Fills EditSendDialog's editText and textCounter from a view tree and clears them again in
 * unbind. The one-argument constructor searches the dialog window's decor view, and
 * findRequiredViewAsType throws if a view is missing or of the wrong type, naming the field in its
 * message. unbind can succeed only once; a second call throws IllegalStateException because target
 * has already been nulled.
 */
package ai.syrezo.duling.widget;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditSendDialog_ViewBinding implements Unbinder {

    private EditSendDialog target;

    @UiThread
    public EditSendDialog_ViewBinding(EditSendDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSendDialog_ViewBinding(EditSendDialog target, View source) {
        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_add_real_comment, "field 'editText'", EditText.class);
        target.textCounter = Utils.findRequiredViewAsType(source, R.id.edit_text_num_counter, "field 'textCounter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSendDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.textCounter = null;

    }

}
