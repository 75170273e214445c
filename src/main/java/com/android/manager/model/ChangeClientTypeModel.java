package com.android.manager.model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;

/**
 * The model that changes a customer's type; the follow-up screen holds one but sends nothing
 * through it.
 */
public class ChangeClientTypeModel extends BaseModel {

	/**
	 * Only the base model's setup; there are no requests of its own.
	 */
	public ChangeClientTypeModel(Context context) {
		super(context);
	}
}
