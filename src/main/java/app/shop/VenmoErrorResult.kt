package app.shop

// Error from the Venmo flow
data class VenmoErrorResult(
    val error: Exception
) : VenmoResult() {
    /**
     * Overrides the generated toString to print "Error" instead of the class name.
     */
    override fun toString(): String = "Error(error=$error)"
}
