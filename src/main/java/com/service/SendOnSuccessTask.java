/*
 * Background-task follow-up for an item. When the task result is true, it posts the item's request
 * to the service using a fetch task on a new thread. Any other result does nothing.
 */
package com.service;

import android.content.Context;

import unnamed.BackgroundTask;
import unnamed.NewsItem;

class SendOnSuccessTask extends BackgroundTask {

	final NewsMagService service;
	final NewsItem item;
	
	SendOnSuccessTask (NewsMagService service, Context context, NewsItem item) {
		super(context);
		this.service = service;
		this.item = item;
	}

	private void processResult (Boolean ok, NewsItem item) {
		if (ok) {
			service.postParams (item, service.createFetchTask (item));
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
