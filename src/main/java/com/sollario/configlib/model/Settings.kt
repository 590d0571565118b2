package com.sollario.configlib.model

data class Settings(
    val footer: ToolbarConfig? = null,
    val header: ToolbarConfig? = null,
    val itemGroups: List<ItemGroup>? = null
)
