/*
 * Sets the view held in its field to GONE on every click.
 */
package ai.syrezo.duling.util;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    View view;

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
