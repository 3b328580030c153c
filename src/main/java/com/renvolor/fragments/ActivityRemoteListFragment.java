/*
 * Shows the stored input profiles as a tappable list and routes each tap by the profile's key. The
 * TV entry opens either device selection or the TV guide. The online video and disc entries open
 * their scene only when both of their sources exist, and otherwise show a confirm dialog asking to
 * add the missing device. newInstance fills mSceneList from the local store before any view
 * exists, initValue hands that list to the adapter, and onResume rebuilds it from the store on
 * each later return. When the rebuilt list is empty, the list view is hidden and the warning
 * layout is shown instead.
 */
package com.renvolor.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.ActivityAdapter;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputProfile;
import com.renvolor.scene.BaseSceneActivity;
import com.renvolor.scene.ChooseDeviceListActivity;
import com.renvolor.tv.TvGuideActivity;
import com.renvolor.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.normelor.lib.base.BaseV4Fragment;

public class ActivityRemoteListFragment extends BaseV4Fragment implements AdapterView.OnItemClickListener
{
    private ListView mListView;
    private ActivityAdapter mListViewAdapter;
	private RelativeLayout warnLayout;
    
    /**
     * Profiles in display order; onItemClick indexes this list directly by the clicked position,
     * so it must stay in the same order as the adapter's items.
     */
    private List<InputProfile> mSceneList;

    /**
     * Each of these three helpers shows the same confirm dialog with a different prompt string and
     * a pair of listeners bound to this fragment; onItemClick picks one by which source slot is
     * still empty.
     */
    private void OpenAddBoxPage() {
        ConfirmDialog.show(RemoteRegistry.appContext, getString(R.string.please_add_box), new NetboxAddClickListener(this), new NetboxEmptyClickListener(this));
    }

    private void OpenAddDvdPage() {
        ConfirmDialog.show(RemoteRegistry.appContext, getString(R.string.please_add_dvd), new DvdAddClickListener(this), new DvdEmptyClickListener(this));
    }

    private void OpenAddTvPage() {
        ConfirmDialog.show(RemoteRegistry.appContext, getString(R.string.please_add_tv), new TvAddClickListener(this), new TvEmptyClickListener(this));
    }

    public static ActivityRemoteListFragment newInstance()
    {
        ActivityRemoteListFragment fragment = new ActivityRemoteListFragment();
        fragment.buildData(ServiceProvider.getInstance().getLocalStore());
		Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Private overload of startActivity(Intent) that wraps a profile in the scene intent built by
     * BaseSceneActivity; getActivity() is dereferenced, so the fragment must be attached.
     */
    private void  startActivity(InputProfile profile)
    {
        startActivity(BaseSceneActivity.createSceneIntent(profile,
                getActivity().getApplicationContext()));
    }

    /**
     * Collects every schedule under one fixed room key, then walks the room names in order and
     * appends the schedules of any name equal to that key. Example: names ["A", fixed key] with
     * three schedules give a list of those three, while names ["A"] alone give an empty list
     * because no name matches.
     */
    void buildData(DeviceManager deviceManager)
    {
        List<String> roomNames = deviceManager.listDeviceNames();
        List<InputProfile> schedules = deviceManager.getSchedules();
        mSceneList = new ArrayList<InputProfile>();

        // Put every schedule under the default room name.
        Map<String, List<InputProfile>> roomToSchedulesMap = new LinkedHashMap<String, List<InputProfile>>();
        for (InputProfile schedule : schedules)
        {
            if (!roomToSchedulesMap.containsKey("客厅"))
            {
                List<InputProfile> roomSchedules =  new ArrayList<InputProfile>();
                roomSchedules.add(schedule);
                roomToSchedulesMap.put("客厅", roomSchedules);
            }
            else
            {
                roomToSchedulesMap.get("客厅").add(schedule);
            }
        }

        // If no names, then create a placeholder.
        if (roomNames.size() == 0) {
            // An empty name list gets the fixed key added, so schedules still appear when no names
            // are stored; this adds to the very list returned by the device manager.
            roomNames.add("客厅");
        }

        // build child info.
        for (String roomName : roomNames) {
            if (roomToSchedulesMap.get(roomName) != null) {
                mSceneList.addAll(roomToSchedulesMap.get(roomName));
            }
            else {
                List<InputProfile> schedulesForRoom =  new ArrayList<InputProfile>();
                mSceneList.addAll(schedulesForRoom);
            }
        }

        // Runs after the schedules were read, so the list just built reflects the store as it was
        // before purging.
        deviceManager.purgeDeleted();
    }



    @Override
    public int contentView()
    {
        return R.layout.main_activity_list_fragment;
    }

    @Override
    public void findViewsById()
    {
        mListView = (ListView) findViewById(R.id.expandableListView);
		warnLayout = (RelativeLayout) findViewById(R.id.warn_layout);
    }

    @Override
    public void initListener()
    {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initValue()
    {
    	
        mListViewAdapter = new ActivityAdapter(getActivity(), mSceneList);
        mListView.setAdapter(mListViewAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	System.out.println("-----当前选中的是:"+position);
    	InputProfile profile = mSceneList.get(position);
    	
    	// The key comparisons are exact, and a profile with any other key matches none of the
    	// three branches, so tapping it does nothing; a null key throws here.
    	if (profile.getKey().equals("Watch TV"))
    	{
			// An incomplete profile whose name is one of the brands registered for its key goes to
			// device selection instead of the guide, and the method returns early.
			if (!profile.isComplete()) {
				List<String> brands = RemoteRegistry.getBrandsForActivity(profile.getKey());
				
				boolean isExecuteBuild = false;
				
				for (int i = 0; i < brands.size(); i++) {
					String name = brands.get(i);
					if(profile.getName().equals(name))
					{
						isExecuteBuild = true;
						break;
					}
				}
				if(isExecuteBuild)
	    		{
	    			final Intent intent = new Intent(getActivity(), ChooseDeviceListActivity.class);
	    			intent.putExtra("activity_type",profile.getKey());
	        		intent.putExtra("scene",profile.getName());
	        		startActivity(intent);
	        		return;
	    		}
			}
    		Intent i = new Intent(getActivity().getApplicationContext(),TvGuideActivity.class);
    		// A complete profile passes its own id; an incomplete one passes its cable source id
    		// when present, and neither extra otherwise.
    		if(profile.isComplete()){
    			i.putExtra("scene_id",profile.getId());
    		}else{
    			if(profile.getCableSource() != null){
    				i.putExtra("device_id",profile.getCableSource().getId());
    			}
    		}
    		//保存原始音量
    		AudioManager audioManager = (AudioManager) RemoteRegistry.appContext.getSystemService(Context.AUDIO_SERVICE);
    		// The current music stream volume travels with the intent under this exact key, so the
    		// reading side must use the same spelling.
    		int current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		i.putExtra("saved_musci_volume",current_volume);
    		startActivity(i);
    	} 
    	else if (profile.getKey().equals("Online Video"))
    	{
    		// Slot 0 is checked first, so with both slots empty only the TV prompt appears; the
    		// box is asked for on a later tap.
    		if (profile.getSource(0) == null) {
    			OpenAddTvPage();
			} else if (profile.getSource(1) == null) {
				OpenAddBoxPage();
			} else {
				startActivity(profile);
			}
    	} 
    	else if (profile.getKey().equals("Watch Disk"))
    	{
			// Same order as the online video branch, with the DVD prompt for slot 1.
			if (profile.getSource(0) == null) {
				OpenAddTvPage();
			} else if (profile.getSource(1) == null) {
				OpenAddDvdPage();
			} else {
				startActivity(profile);
			}
    	}
    }
    
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// The adapter is null until initValue has run, so the first resume after creation skips
		// the rebuild and keeps the list from newInstance.
		if (mListViewAdapter != null)
		{
			buildData(ServiceProvider.getInstance().getLocalStore());
			// On an empty list the adapter is not handed the new list, so it keeps its previous
			// items while hidden behind the warning layout.
			if (mSceneList.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				warnLayout.setVisibility(View.GONE);
				mListViewAdapter.setItems(mSceneList);
				mListViewAdapter.notifyDataSetChanged();
			} else {
				mListView.setVisibility(View.GONE);
				warnLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
