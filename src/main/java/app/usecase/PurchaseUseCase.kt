package app.usecase

import purchases.PurchaseRepository

/**
 * Holds a PurchaseRepository and declares no members of its own.
 */
class PurchaseUseCase(private val purchaseRepository: PurchaseRepository)
