package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

/**
 * Told by a template page fragment when a page's template has been filled with its content.
 */
public interface TemplateGenerationListener {

    void templateGenerated(TemplatePage page, String renderedContent);
}
