/*
 * Handles a tap in the brand list. It records the chosen brand, fetches that brand's models for
 * the current device, and then opens either the photo demo or step identification. A static flag
 * blocks further taps until a timer clears it.
 */
package com.renvolor.identify;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.renvolor.data.api.ApiClient;

import java.util.List;
import java.util.Timer;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	private static final Timer RESET_TIMER = new Timer();
	final ChooseBrandFragment fragment;
	BrandItemClickListener(ChooseBrandFragment fragment) { this.fragment = fragment; }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position >= fragment.brandNames.size()) return;
		if(!ChooseBrandFragment.flag){
			ChooseBrandFragment.flag = true;
			fragment.selectedBrand = fragment.brandNames.get(position);
			ApiClient api = new ApiClient();
			List<String> models = api.getModels(fragment.device, fragment.selectedBrand);
			if(models.size()>0&&models.size()<2) {
				if(!fragment.device.equals("AC22"))
					fragment.startTakePhotoDemo();
				else
					fragment.startStepIdentify(fragment.selectedBrand);
			} else {
				if(!fragment.device.equals("AC22"))
					fragment.startTakePhotoDemo();
				else
					fragment.startStepIdentify(fragment.selectedBrand);
			} 
			// The flag is static on ChooseBrandFragment, so the lock covers every listener
			// instance. Any tap within 2000 ms of this one only logs "double click".
			RESET_TIMER.schedule(new ClickResetTask(this), 2000);
		}else{
			Log.e("ChooseBrandFragment : ", "double click");
		}
	}
}
