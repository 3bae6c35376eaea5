/*
 * Presenter with no model: initModel returns null and nothing else is overridden.
 */
package com.q1.sdk.common.persenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;

public class ConfirmAndCancelP extends BasePresenter {
	
	@Override
	public IBaseModel initModel() {
		return null;
	}
}
