package uicomponents.model

/**
 * The stock-search part of a search answer; the app reads none of its fields.
 */
class FinancialStockSearch
