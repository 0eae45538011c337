/*
 * Inflates the layout for the first page of the onboarding guide and returns it, with no other
 * logic.
 */
package com.talvalor.office.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;

// 首次使用指导的第一页
public class Guide01Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_guide_01, container, false);
	}
}
