/*
 * Maps taps on the fixed scene list of ChooseSceneFragment to the room chooser, passing a scene
 * label that is chosen by the row position.
 */
package com.renvolor.scene;

import android.view.View;
import android.widget.AdapterView;

class SceneItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseSceneFragment fragment;

    SceneItemClickListener(ChooseSceneFragment chooseSceneFragment) {
        fragment = chooseSceneFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Rows 0, 1 and 2 give Watch TV, Watch Disk and Online Video; any other position matches
        // no case, so nothing happens.
        switch (position) {

            case 0:

                fragment.openChooseRoom("Watch TV");
                break;
            case 1:
                fragment.openChooseRoom("Watch Disk");
                break;
            case 2:
                fragment.openChooseRoom("Online Video");
                break;
        }
    }
}
