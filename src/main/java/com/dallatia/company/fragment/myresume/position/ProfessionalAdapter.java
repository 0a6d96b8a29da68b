/*
 * Builds the same two-level tree as CurrentChooseAdapter, which does all the grouping, caching and
 * click reporting; only the nested lists differ, using ProfessionalChildAdapter.
 */
package com.dallatia.company.fragment.myresume.position;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.dallatia.company.adapter.findjob.myresume.ChildEntity;
import com.dallatia.company.adapter.findjob.myresume.ParentEntity;

import java.util.ArrayList;

/**
 * First level of the major tree; its nested lists use ProfessionalChildAdapter.
 */
public class ProfessionalAdapter extends CurrentChooseAdapter {

	public ProfessionalAdapter(Context context, ArrayList<ParentEntity> parents) {
		super(context, parents);
	}

	@Override
	protected BaseExpandableListAdapter createChildAdapter(ArrayList<ChildEntity> childs) {
		return new ProfessionalChildAdapter(mContext, childs);
	}
}
