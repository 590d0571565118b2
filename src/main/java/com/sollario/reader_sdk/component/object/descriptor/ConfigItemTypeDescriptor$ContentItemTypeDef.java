/*
 * Empty marker annotation whose source retention drops it at compilation.
 */
package com.sollario.reader_sdk.component.object.descriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigItemTypeDescriptor$ContentItemTypeDef {}
