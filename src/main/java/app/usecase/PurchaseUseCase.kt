package app.usecase

import purchases.PurchaseRepository

/**
 * Holds the PurchaseRepository that loadListings reads purchases from.
 */
class PurchaseUseCase(val repository: PurchaseRepository)
