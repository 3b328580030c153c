/*
 * Handles clicks inside the clock dialog. The three lead-time options act like radio buttons by
 * toggling activated state and recording the choice in owner.selectedView. OK maps that choice to
 * 5, 10 or 15 minutes, stores it in DeviceSettings, asks the owner to schedule the alarm, then
 * closes the dialog.
 */
package com.renvolor.widget.classifylistview;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.data.DeviceSettings;

class ClockClickListener implements View.OnClickListener {
	
	final ClassifyListView owner;
	
	ClockClickListener(final ClassifyListView owner){
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		if(v.getId() == R.id.clock_set1||v.getId() == R.id.clock_set2||v.getId() == R.id.clock_set3){
			
			if (owner.selectedView != null) owner.selectedView.setActivated(false);
			v.setActivated(true);
			owner.selectedView = v;
		}else if(v.getId() == R.id.ok_btn){
			DeviceSettings device = new DeviceSettings();
			// The lead time is set before setWakeUp so the alarm is moved that many minutes
			// earlier: option 2 gives 10 minutes, 600,000 ms.
			if(owner.selectedView.getId() == R.id.clock_set1){
				DeviceSettings.setForeMinutes(5);
				owner.setWakeUp(device);
				
			}else if(owner.selectedView.getId() == R.id.clock_set2){
				DeviceSettings.setForeMinutes(10);
				owner.setWakeUp(device);
				
			}else if(owner.selectedView.getId() == R.id.clock_set3){
				DeviceSettings.setForeMinutes(15);
				owner.setWakeUp(device);
				
			}
			
			// attach() runs whether or not an option branch matched.
			device.attach();
			
			// cancel() also dismisses the dialog, which triggers the owner's DismissListener.
			owner.dialog.cancel();
  		}
		
	}

}
