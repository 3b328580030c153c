/*
 * Turns a tap in the common DVD brand list into the next step. A position inside famousBrands
 * selects that brand and opens the photo demo, while any later position opens the full brand
 * chooser.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

class DvdBrandClickListener implements AdapterView.OnItemClickListener {

	final ChooseCommonDvdBrandFragment fragment;

	DvdBrandClickListener(ChooseCommonDvdBrandFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < fragment.famousBrands.length) {
			fragment.selectedBrand = fragment.famousBrands[position];
			fragment.startTakePhotoDemo();
		} else {
			fragment.showBrandChooser();
		}
	}

}
