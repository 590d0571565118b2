/*
 * Background-task follow-up for an item. When the task result is true, it posts a fetch request
 * for the item on a new thread. Otherwise it puts the item into the paused-download state.
 */
package com.service;

import android.content.Context;

import unnamed.BackgroundTask;
import unnamed.NewsItem;

class SendOrPauseTask extends BackgroundTask {

	final NewsMagService service;
	final NewsItem item;
	
	SendOrPauseTask (NewsMagService service, Context context, NewsItem item) {
		super(context);
		this.service = service;
		this.item = item;
	}

	private void processResult (Boolean ok, NewsItem item) {
		
		if (ok) {
			service.postParams (item, service.createFetchTask (item));
		} else {
			// The state is changed on the worker thread, and nothing here publishes the change.
			item.setState(NewsItem.State.pauseDownload);
		}
	}
	
	protected void onResult (Boolean success) {
		
		NewsItem item = this.item;
		new Thread (() -> processResult (success, item)).start();
	}

	@Override
	protected void onPostExecute (Object result) {
		onResult ((Boolean) result);
	}
	
}
