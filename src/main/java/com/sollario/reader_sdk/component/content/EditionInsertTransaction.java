/*
 * Work done inside the database transaction started by EditionInsertTask. It downloads the
 * edition's pages and saves pages and links. For template editions it also saves sections and
 * pullouts. It then records the new hash, caches the collection and delivers it.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

public class EditionInsertTransaction implements Runnable {

    public final EditionInsertTask task;

    public EditionInsertTransaction(EditionInsertTask task){
        this.task = task;
    }

    @Override
    public void run() {

        // No listener is given to this or the save steps below.
        task.contentManager.downloadPages(task.collection, null);

        task.contentManager.savePagesAndLinks(task.pages, task.pageType, null);

        if(task.collection instanceof TemplateEdition) {
            task.contentManager.saveTemplateSections(((TemplateEdition) task.collection).getTemplateSections(), null);
            task.contentManager.saveTemplatePullouts(((TemplateEdition) task.collection).getTemplatePullouts(), null);
        }

        //update hash info after the insert
        task.contentManager.editionHashManager.updateHash(task.collection.getId(), task.pageType, task.collection);

        // Hash update, caching and delivery happen only after every save above returned without
        // throwing, so a failed save leaves the hash untouched.
        task.contentManager.contentCache.putContent(task.collection.getId() + task.pageType, task.collection);

        task.contentManager.deliverIfNotPending(task.collection, task.listener);

        task.contentManager.notifyContentDelivered(task.collection.getId(), task.collection, null);
    }

}
