/*
 * Called with the tapped view and the Slice whose link was tapped, so one handler can serve
 * several slices.
 */
package com.lanlevio.platfrom.view.ui.textview.callback;

import android.view.View;

import com.lanlevio.platfrom.view.ui.textview.Slice;

public interface OnTextClick {
    void onTextClick(View view, Slice slice);
}
