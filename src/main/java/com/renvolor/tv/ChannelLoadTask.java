/*
 * Builds the channel list off the UI thread. doInBackground has TvGuideActivity fill its channel
 * items and then returns the activity's adapter. onPostExecute runs on the UI thread, hides the
 * progress bar and refreshes the list from that adapter.
 */
package com.renvolor.tv;

import android.os.AsyncTask;
import android.view.View;

import com.renvolor.adapter.ChannelExpandableAdapter;

class ChannelLoadTask extends AsyncTask<String, Integer, ChannelExpandableAdapter> {
    final TvGuideActivity activity;

    ChannelLoadTask(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ChannelExpandableAdapter doInBackground(String... params) {
        activity.initChannelItems();
        return activity.adapter;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(ChannelExpandableAdapter result) {
        // A null adapter leaves the progress bar visible and nothing is redrawn.
        if (result != null) {
            activity.mProgressBar.setVisibility(View.GONE);
            result.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCancelled() {
    }
}
