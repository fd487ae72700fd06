package com.ellaren.v3.commonfiles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box whose change is reported through its own OnCheckedChangeListener.onChange, both when
 * the user taps it and when the code sets it. setChecked(checked, animation) takes the animation
 * flag of the screens that call it; the box is drawn plainly either way.
 */
public class AnimCheckBox extends CheckBox {

	public interface OnCheckedChangeListener {
		void onChange(boolean checked);
	}

	public AnimCheckBox(Context context) {
		super(context);
	}

	public AnimCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChecked(boolean checked, boolean animation) {
		setChecked(checked);
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onChange(isChecked);
			}
		});
	}
}
