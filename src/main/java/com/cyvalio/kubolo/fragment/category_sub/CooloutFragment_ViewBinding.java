/*
 * Binds CooloutFragment's mListview from the inflated view and clears that field, along with the
 * target, on unbind.
 */
package com.cyvalio.kubolo.fragment.category_sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class CooloutFragment_ViewBinding<T extends CooloutFragment> implements Unbinder {
	protected T target;

	@UiThread
	public CooloutFragment_ViewBinding(T target, View source) {
		this.target = target;

		// ButterKnife throws when no view with id mListView exists or when that view is not a
		// SonListview.
		target.mListview = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListview'", SonListview.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared at the end of this method, so a second unbind fails here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mListview = null;

		this.target = null;
	}
}
