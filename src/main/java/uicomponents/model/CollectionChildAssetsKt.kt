package uicomponents.model
