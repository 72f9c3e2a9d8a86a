package com.eldaNia.mobilecircle;

import android.os.AsyncTask;

/**
 * Re-applies a loader's current item list on the UI thread. onPostExecute runs there after the
 * background step and passes loader.items back into updateItems.
 */
class RefreshTask extends AsyncTask<Void,Void,Void> {
        final ArticleLoader.Refresher refresher;
        RefreshTask(ArticleLoader.Refresher refresher) {
            this.refresher = refresher;
        }
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            refresher.loader.updateItems(refresher.loader.items);
        }
    }
