/* Stand-in for OmegaCenterIconButton: a plain Button; the icon is not re-centred with the text. */
package com.omega_r.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class OmegaCenterIconButton extends Button {

    public OmegaCenterIconButton(Context context) {
        super(context);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
