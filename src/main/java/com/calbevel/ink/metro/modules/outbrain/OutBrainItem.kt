package com.calbevel.ink.metro.modules.outbrain

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * used to display the section on RecyclerView
 */
interface OutBrainItem : SectionEntity
